/*
 * Holds the settings for one monitored database table, read from configuration text. Text values
 * are stored as given. Boolean and integer values are parsed through the inherited getBoolean and
 * getInt, and an Ex thrown during parsing is replaced by an ExConfig. Fields and merge tables live
 * in two name-keyed maps, so name lookups and bulk listings read the same state. Setters may run
 * in any order, and a member that is never set keeps its field initializer.
 */
package com.caltaza.common.config.stp.nodes;

import com.caltaza.common.config.stp.EConfig;
import com.caltaza.common.config.stp.ExConfig;
import com.caltaza.common.exception.Ex;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class Table extends BasicNode {

	private String tableName = null;
	private String flag = null;
	private String status = null;
	private boolean isMonitorDelete = false;
	private boolean isMonitorUpdate = false;
	private boolean isMonitorInsert = false;

	private String deleteTrigger = null;
	private String updateTrigger = null;
	private String insertTrigger = null;

	private boolean isDeleteEnable = true;
	private boolean isOnlyinsert = false;
	private boolean isUpdatePkValues = true;
	/**
	 * Starts as an empty string rather than null, so getCondition returns "" until setCondition
	 * runs; setCondition stores null if given null.
	 */
	private String condition = "";
	private String targetDb = null;
	private int seqNumber = 1;
	private int interval = 1;//默认值为1
	/**
	 * Raw map from each Field's name to the Field, so getField and getAllFields cast on the way
	 * out.
	 */
	private Map fields = new HashMap();
	private Map mergeTables = new HashMap();
	private boolean m_twoway=false;
	
	public int getInterval() {
		return interval;
	}
	
	/**
	 * Passes 1 as getInt's second argument, and replaces any Ex with a new ExConfig carrying
	 * E_InvalidFormat, without attaching the original exception.
	 */
	public void setInterval(String interval) throws Ex  {
		try {
		    this.interval = getInt(interval, 1);
		}
		catch (Ex ex) {
			throw new ExConfig().set( EConfig.E_InvalidFormat);
		}
	}
	
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public boolean isMonitorDelete() {
		return isMonitorDelete;
	}
	/**
	 * Same wrapping as setInterval, with false as getBoolean's second argument; setMonitorInsert
	 * and setMonitorUpdate follow it exactly.
	 */
	public void setMonitorDelete(String monitorDelete) throws Ex {
		try {
		    this.isMonitorDelete = getBoolean(monitorDelete, false);
		}
		catch (Ex ex) {
			throw new ExConfig().set( EConfig.E_InvalidFormat);
		}
	}

	public boolean isMonitorInsert() {
		return isMonitorInsert;
	}

	public void setMonitorInsert(String monitorInsert) throws Ex {
		try {
		    this.isMonitorInsert = getBoolean(monitorInsert, false);
		}
		catch (Ex ex) {
			throw new ExConfig().set( EConfig.E_InvalidFormat);
		}
	}

	public boolean isMonitorUpdate() {
		return isMonitorUpdate;
	}
	public void setMonitorUpdate(String monitorUpdate) throws Ex {
		try {
		    this.isMonitorUpdate = getBoolean(monitorUpdate, false);
		}
		catch (Ex ex) {
			throw new ExConfig().set( EConfig.E_InvalidFormat);
		}
	}
	public String getDeleteTrigger() {
		return deleteTrigger;
	}
	public void setDeleteTrigger(String deleteTrigger) {
		this.deleteTrigger = deleteTrigger;
	}
	public String getUpdateTrigger() {
		return updateTrigger;
	}
	public void setUpdateTrigger(String updateTrigger) {
		this.updateTrigger = updateTrigger;
	}
	public String getInsertTrigger() {
		return insertTrigger;
	}
	public void setInsertTrigger(String insertTrigger) {
		this.insertTrigger = insertTrigger;
	}
	public int getSeqNumber() {
		return seqNumber;
	}
	public void setSeqNumber(String seqNumber) throws Ex {
		try {
		    this.seqNumber = getInt(seqNumber, 1);
		}
		catch (Ex ex) {
			throw new ExConfig().set( EConfig.E_InvalidFormat);
		}
	}

	public String getTableName() {
		return tableName;
	}


	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getCondition() {
		return condition;
	}
	public void setCondition(String condition) {
		this.condition = condition;
	}
	public boolean isDeleteEnable() {
		return isDeleteEnable;
	}
	/**
	 * The field starts true and keeps that value only until this setter runs; after that the value
	 * comes wholly from getBoolean, which is given false as its second argument.
	 */
	public void setDeleteEnable(String deleteEnable) throws Ex {
		try {
		    this.isDeleteEnable = getBoolean(deleteEnable, false);
		}
		catch (Ex ex) {
			throw new ExConfig().set( EConfig.E_InvalidFormat);
		}
	}
	public boolean isOnlyinsert() {
		return isOnlyinsert;
	}
	/**
	 * Returns the flag that setUpdatePkValues sets; it starts true, and the setter passes true as
	 * getBoolean's second argument.
	 */
	public boolean isNoUpdatePkValues() {
		return isUpdatePkValues;
	}
	public void setUpdatePkValues(String NoUpdatePkValues) throws Ex {
		try {
		    this.isUpdatePkValues = getBoolean(NoUpdatePkValues, true);
		}
		catch (Ex ex) {
			throw new ExConfig().set( EConfig.E_InvalidFormat);
		}
	}

	public void setOnlyinsert(String onlyinsert) throws Ex {
		try {
		    this.isOnlyinsert = getBoolean(onlyinsert, false);
		}
		catch (Ex ex) {
			throw new ExConfig().set( EConfig.E_InvalidFormat);
		}
	}
	public String getTargetDb() {
		return targetDb;
	}
	public void setTargetDb(String targetDb) {
		this.targetDb = targetDb;
	}
	/**
	 * Keys the field by getFieldName(), so a second Field with the same name replaces the first
	 * one.
	 */
	public void setField( Field field) {
		fields.put( field.getFieldName(), field);
	}
	public Field getField( String name) {
		return (Field)fields.get( name);
	}
	/**
	 * Builds a new array from the map values; HashMap keeps no fixed order, so the array need not
	 * follow configuration order.
	 */
	public Field[] getAllFields() {
		return (Field[])fields.values().toArray(new Field[0]);
	}
	/**
	 * Returns the map's live key view, so removing a name from this set also removes its Field.
	 */
	public Set getFieldNames() {
		return fields.keySet();
	}
	public boolean isTwoway() {
		return m_twoway;
	}
	/**
	 * Unlike the other setters, this one wraps failures as E_ConfigAttributeNotFound and keeps the
	 * original Ex as the cause; it passes true to getBoolean while the field starts false.
	 */
	public void setTwoway(String twoway) throws Ex {
		try {
			m_twoway = getBoolean(twoway, true);
		}
		catch (Ex ex) {
			throw new ExConfig().set( EConfig.E_ConfigAttributeNotFound, ex);
		}
	}
	/**
	 * Keyed by getMergeTableName(); a repeated name replaces the earlier entry, and getMergeTable
	 * returns null for an unknown name.
	 */
	public void setMergeTable(MergeTable table) {
		mergeTables.put( table.getMergeTableName(), table);
	}
	public MergeTable getMergeTable( String name) {
		return (MergeTable)mergeTables.get( name);
	}
	public MergeTable[] getAllMergeTables() {
		return (MergeTable[])mergeTables.values().toArray( new MergeTable[0]);
	}
}
