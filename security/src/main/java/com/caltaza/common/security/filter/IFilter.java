/*
 * Declares an interface with no members, so implementing it adds no methods.
 */
package com.caltaza.common.security.filter;

public interface IFilter {
}
