package com.caltaza.common.config.stp;

import com.caltaza.common.exception.Ex;

/**
 * Provide configuration to a component.
 */
public interface IConfigurable {

    /** Config the component.
	 * @param configFile Configuration file.
	 * @throws Ex
	 */
    public void config(String configFile) throws Ex;

	/** Tell if the component is properly configured.
	 * @return Whether the component is properly configured.
	 */
	public boolean configured();

}
