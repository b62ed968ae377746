/*
 * Log sink contract accepting its configuration through config and messages as an InputStream or
 * byte array.
 */
package com.caltaza.common.logs;

import com.caltaza.common.logs.util.AppenderConfig;

import java.io.InputStream;

public interface Appender
{
    /**
     * appender所需的配置项
     */
    public void config(AppenderConfig ac);
    
    public boolean configurated();

    public void appender(InputStream message);
    public void appender(byte[] message);
}
