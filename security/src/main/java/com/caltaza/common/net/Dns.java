/*
 * Declares an empty public class in the net package, with no members.
 */
package com.caltaza.common.net;

public class Dns {

}
