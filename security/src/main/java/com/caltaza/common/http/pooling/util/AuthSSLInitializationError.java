package com.caltaza.common.http.pooling.util;

/**
 * Signals fatal error during initialization of the custom authentication SSL context
 * 
 */
public class AuthSSLInitializationError extends Error {

    /**
     * As an Error it is unchecked, so callers need no throws clause to pass it on.
     */
    public AuthSSLInitializationError() {
        super();
    }

    public AuthSSLInitializationError(final String message) {
        super(message);
    }

}
