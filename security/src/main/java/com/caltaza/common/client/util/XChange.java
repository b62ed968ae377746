package com.caltaza.common.client.util;

import com.caltaza.common.exception.ErrorCode;
import com.caltaza.common.exception.Ex;
import com.caltaza.common.i18n.Message;

/**
 * Narrows the return type of both set overloads. A call such as new XChange().set(...) then yields
 * an XChange that can be thrown directly.
 */
public class XChange extends Ex {
    /**
     * Set the exception state.
     *
     * @param errcode error code
     * @param nested  Another throwable caused this one.
     * @param message Default error message.
     * @return this exception
     */
    @Override
    public XChange set(ErrorCode errcode, Throwable nested,
                       Message message) {
        super.set(errcode, nested, message);
        return this;
    }

    /**
     * Set the exception state.
     *
     * @param errcode error code
     * @param message Default error message.
     * @return this exception
     */
    @Override
    public XChange set(ErrorCode errcode, Message message) {
        super.set(errcode, message);
        return this;
    }
}
