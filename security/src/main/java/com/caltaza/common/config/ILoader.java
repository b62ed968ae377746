/*
 * Declares load and upload with an isReport flag; both throw Ex.
 */
package com.caltaza.common.config;

import com.caltaza.common.exception.Ex;

public interface ILoader {

    public void load() throws Ex;

    public void upload(boolean isReport) throws Ex;
 
}
