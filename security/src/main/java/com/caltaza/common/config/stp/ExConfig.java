/*
 * Thrown by the node setters, with its details attached afterwards through set.
 */
package com.caltaza.common.config.stp;

import com.caltaza.common.exception.Ex;

public
class ExConfig extends Ex
{
    public
    ExConfig()
    {
        super();
    }
}
