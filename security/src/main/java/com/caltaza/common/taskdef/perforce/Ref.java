package com.caltaza.common.taskdef.perforce;

/**
 * Used with the special ref directory in the root of a project
 * 
 * 
 */
public class Ref extends Lib {

}
