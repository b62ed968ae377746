/*
 * Ex subtype whose implicit constructor starts it as E_Unknown.
 */
package com.caltaza.common.logs.exception;

import com.caltaza.common.exception.Ex;

public class LogException extends Ex {

}
