package com.caltaza.common.config;

import com.caltaza.common.exception.Ex;

/**
 * 本地配置相关的异常类
 *
 */
public class ExConfig extends Ex{
}
