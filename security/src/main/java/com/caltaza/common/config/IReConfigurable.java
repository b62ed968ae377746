package com.caltaza.common.config;

import com.caltaza.common.exception.Ex;

/**
 * Adds reloading to IConfigurable. With no argument, the implementation chooses the source.
 */
public interface IReConfigurable extends IConfigurable{

	/** Get IChange from configfile.
	 * @param configFile Configuration file.
	 * @throws Ex
	 */
	public void reconfig(String configFile) throws Ex;

	/** Get IChange from configfile.
	 * @throws Ex
	 */
    public void reconfig() throws Ex ;

}
