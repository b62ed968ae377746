/*
 * Has only a public no-argument constructor, with no state or behaviour.
 */
package com.caltaza.common.security.filter;

public class FilterFactory {
    public FilterFactory() {
    }
}
