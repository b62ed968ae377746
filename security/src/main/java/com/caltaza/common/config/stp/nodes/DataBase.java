/*
 * Holds one database's sync settings and its tables, keyed by table name. The numeric and boolean
 * setters take attribute text, convert it through the BasicNode getters, and on a format error
 * throw a new ExConfig carrying only a code. Null text keeps the stated default instead:
 * maxRecords 100, interval 1 and the flags false. Tables are added one at a time through setTable
 * and read back by name, as an array, or as the map's key set.
 */
package com.caltaza.common.config.stp.nodes;

import com.caltaza.common.config.stp.EConfig;
import com.caltaza.common.config.stp.ExConfig;
import com.caltaza.common.exception.Ex;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DataBase extends BasicNode{
    /**
     * Operation names for comparing against getOperation; setOperation itself stores any string.
     */
    public static final String Str_DeleteOperation = "delete";
    public static final String Str_TriggerOperation = "trigger";
    public static final String Str_AddTriggerOperation = "addtrigger";
    public static final String Str_AllTableOperation = "entirely";
    public static final String Str_FlagOperation = "flag";
    public static final String Str_TimeSyncOperation = "timesync";
	private String  dbName = null;
	private String  status = null;
    private boolean isOldStep = false;
    private String  operation = null;
	private int	 maxRecords = 100;
	private int     interval  = 1;
	private boolean isEnable = false;
    private String tempTable = null;
    private String tempTableOld = null;
	private Map tables = new HashMap();
    private boolean twoway = false;
	public String getDbName() {
		return dbName;
	}    
	public void setDbName(String dbName) {
		this.dbName = dbName;
	}    
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public int getInterval() {
		return interval;
	}
	public void setInterval(String interval) throws Ex{
        try
        {
		// getInt gives 1 only for null text; values such as "0" or "-5" are stored as parsed, and
		// the catch rethrows with E_InvalidFormat alone, without the message naming the text.
		this.interval = getInt(interval, 1);			
        }
        catch (Ex ex)
        {
            throw new ExConfig()
               .set(EConfig.E_InvalidFormat);
        }
	}
	public boolean isEnable() {
		return isEnable;
	}
	public void setEnable(String enable) throws Ex{
        try
        {
		this.isEnable = getBoolean(enable, false);
        }
        catch (Ex ex)
        {
            throw new ExConfig()
               .set(EConfig.E_InvalidFormat);
        }
	}
    public boolean isOldStep()
    {
        return isOldStep;
    }
    public void setOldStep(String oldStep) throws Ex
    {
        try {
            this.isOldStep = getBoolean(oldStep, false);
        }
        catch (Ex ex)
        {
            throw new ExConfig()
            .set(EConfig.E_InvalidFormat);
        }
    }
	public int getMaxRecords() {
		return maxRecords;
	}
	public void setMaxRecords(String maxRecords) throws Ex{
        try
        {
		this.maxRecords = getInt(maxRecords, 100);
        }
        catch (Ex ex)
        {
            throw new ExConfig()
               .set(EConfig.E_InvalidFormat);
        }
	}
	public String getOperation() {
		return operation;
	}
	public void setOperation(String operation) {
		this.operation = operation;
	}
    public String getTempTable() {
        return tempTable;
    }
    public void setTempTable(String tempTable) {
        this.tempTable = tempTable;
    }
    public String getTempTableOld() {
        return tempTableOld;
    }
    public void setTempTableOld(String tempTableOld) {
        this.tempTableOld = tempTableOld;
    }
    public Table getTable(String name) {
		return (Table)tables.get(name);
	}
	public void setTable(Table table) {
		// A table with the same name replaces the earlier one, and a null name becomes a single
		// null key in the HashMap.
		tables.put(table.getTableName(), table);
	}
	/**
	 * @return Returns the tables.
	 */
	public Table[] getAllTables() {
		// Order follows the HashMap, not the order of setTable calls.
		return ( Table[])tables.values().toArray(new Table[0]); 
	}
	/**
	 * @return Returns the table names.
	 */
	public Set getTableNames() {
		// This is the map's own key set, so removing a name from it also removes that table from
		// this node.
		return tables.keySet(); 
	}
    public boolean isTwoway()
    {
        return twoway;
    }
    public void setTwoway(String twoway) throws Ex
    {
        try {
            this.twoway = getBoolean(twoway, false);
        }
        catch (Ex ex)
        {
            // A bad twoway string is reported as E_ConfigAttributeNotFound, and the caught
            // exception is passed to set as well.
            throw new ExConfig()
                    .set(EConfig.E_ConfigAttributeNotFound, ex);
        }
    }
}
