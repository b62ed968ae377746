/*
 * Holds the settings of one database node: its name, an operation string, batch size, interval,
 * enable and two-way flags, temp table names, a status, and a map of Table objects keyed by table
 * name. Setters that take text parse it through BasicNode, so a null argument gives the field's
 * default. Unrecognised text throws ExConfig with E_InvalidFormat and drops the original
 * exception; setTwoway is the only setter that reports E_ConfigAttributeNotFound and keeps the
 * cause.
 */
package com.caltaza.common.config.nodes;

import com.caltaza.common.config.EConfig;
import com.caltaza.common.config.ExConfig;
import com.caltaza.common.exception.Ex;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DataBase extends BasicNode {

	/**
	 * setOperation stores any string without comparing it to these constants.
	 */
	public static final String Str_DeleteOperation="delete";
	public static final String Str_TriggerOperation="trigger";
	public static final String Str_AllTableOperation="entirely";
	public static final String Str_FlagOperation="flag";
	public static final String Str_TimeSyncOperation="timesync";
	public static final String Str_SequenceOperation="sequence";

	private String dbName=null;
	private boolean isOldStep=false;
	private String operation=null;
	/**
	 * The field default of 100 matches the default setMaxRecords applies when given null.
	 */
	private int  maxRecords=100;	
	private int interval=1;
	private boolean isEnable=false;
	private String tempTable=null;
	private Map tables = new HashMap();
	private boolean twoway=false;

	private String status=null;
	private String tempTableOld=null;

	public String getDbName() {
		return dbName;
	}

	public void setDbName(String dbName) {
		this.dbName = dbName;
	}
	public int getInterval() {
		return interval;
	}

	public void setInterval(String interval) throws Ex{
		try {
			// "5" gives 5, null gives 1, and "abc" raises E_InvalidFormat.
			this.interval = getInt(interval,1);
		} catch (Ex exp) {
			throw new ExConfig().set(EConfig.E_InvalidFormat);
		}
	}

	public boolean isEnable() {
		return isEnable;
	}

	public void setEnable(String enable) throws Ex{
		try {
			// Matching is case-insensitive: "yes" and "T" give true, "N" gives false, null gives
			// false, and "1" is rejected.
			this.isEnable = getBoolean(enable,false);
		} catch (Ex exp) {
			throw new ExConfig().set(EConfig.E_InvalidFormat);
		}
	}

	public boolean isOldStep() {
		return isOldStep;
	}

	public void setOldStep(String oldStep) throws Ex{
		try {
			this.isOldStep = getBoolean(oldStep,false);
		} catch (Ex exp) {
			throw new ExConfig().set(EConfig.E_InvalidFormat);
		}
	}

	public int getMaxRecords() {
		return maxRecords;
	}

	public void setMaxRecords(String maxRecords) throws Ex{
		try {
			this.maxRecords = getInt(maxRecords,100);
		} catch (Ex exp) {
			throw new ExConfig().set(EConfig.E_InvalidFormat);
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

	public Table getTable(String name){
		return (Table)this.tables.get(name);
	}

	public void setTable(Table table){
		// The key is the table's own name, so adding a second table with the same name replaces
		// the first.
		this.tables.put(table.getTableName(), table);
	}

	public Table[] getAllTables(){
		// This returns a new array, so changing the array does not change the map.
		return (Table[])tables.values().toArray(new Table[0]);
	}

	public Set getTableNames(){
		// The key set is a live view of the map and reflects later setTable calls.
		return tables.keySet();
	}

	public boolean isTwoway() {
		return twoway;
	}

	public void setTwoway(String twoway) throws Ex{
		try {
			this.twoway = getBoolean(twoway,false);
		} catch (Ex exp) {
			throw new ExConfig().set(EConfig.E_ConfigAttributeNotFound,exp);
		}
	}

	public Map getTables() {
		// This returns the map itself, so changes made through it affect this node.
		return tables;
	}

	public void setTables(Map tables) {
		// After this call, setTable writes into the caller's map.
		this.tables = tables;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTempTableOld() {
		return tempTableOld;
	}

	public void setTempTableOld(String tempTableOld) {
		this.tempTableOld = tempTableOld;
	}
}
