/*
 * Holds the settings of one synchronized table: its name, row condition, target database, sequence
 * number, polling interval, which changes to monitor, the trigger name for each change type, and
 * delete, insert-only and primary-key update rules. Fields and merge tables are kept in maps keyed
 * by their own names, so setting one with an existing name replaces it. Flags and numbers are
 * parsed from strings through inherited helpers. Every setter except setTwoway reports failure
 * with E_InvalidFormat.
 */
package com.caltaza.common.config.nodes;

import com.caltaza.common.config.EConfig;
import com.caltaza.common.config.ExConfig;
import com.caltaza.common.exception.Ex;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/*******************************************************************************
 * Each Table object represents the configuration for a table: its name, the
 * target database, monitoring and trigger settings, its fields and its merge
 * tables.
 */

public class Table extends BasicNode
{
    private String tableName = null;

    private String status = null;
    private String flag = null;

    /**
     * All three monitor flags start false and fall back to false when parsed.
     */
    private boolean isMonitorDelete = false;
    private boolean isMonitorUpdate = false;
    private boolean isMonitorInsert = false;
    
    private String deleteTrigger = null;
    private String updateTrigger = null;
    private String insertTrigger = null;

    /**
     * Starts true, but setDeleteEnable passes false as its fallback.
     */
    private boolean isDeleteEnable = true;
    private boolean isOnlyinsert = false;

    private boolean isUpdatePkValues= true;

    /**
     * Starts as an empty string, not null, so getCondition returns "" until it is set.
     */
    private String condition = "";
    private String targetDb = null;
    private int seqNumber = 1;
    private int interval = 1;
    /**
     * Keyed by Field.getFieldName at insertion time.
     */
    private Map fields = new HashMap();

    /**
     * Keyed by MergeTable.getMergeTableName at insertion time.
     */
    private Map mergeTables = new HashMap();
    
    // EE attribute
    private boolean m_twoway = false;

	public int getInterval() {
		return interval;
	}
	public void setInterval(String interval) throws Ex {
		try {
            // Parses with getInt and a fallback of 1. On failure the previous interval is kept and
            // ExConfig with E_InvalidFormat is thrown.
            this.interval = getInt(interval, 1);
        } catch (Ex e) {
            throw new ExConfig().set(EConfig.E_InvalidFormat);
        }
	}
	public boolean isMonitorDelete() {
		return isMonitorDelete;
	}
	public void setMonitorDelete(String monitorDelete) throws Ex {
		 try {
	            this.isMonitorDelete = getBoolean(monitorDelete, false);
	        } catch (Ex e) {
	            throw new ExConfig().set(EConfig.E_InvalidFormat);
	        }
	    
	}
	public boolean isMonitorInsert() {
		return isMonitorInsert;
	}
	public void setMonitorInsert(String monitorInsert) throws Ex {
		 try {
	            this.isMonitorInsert = getBoolean(monitorInsert, false);
	        } catch (Ex e) {
	            throw new ExConfig().set(EConfig.E_InvalidFormat);
	        }
	   
	}
	public boolean isMonitorUpdate() {
		return isMonitorUpdate;
	}
	public void setMonitorUpdate(String monitorUpdate) throws Ex {
		 try {
	            this.isMonitorUpdate = getBoolean(monitorUpdate, false);
	        } catch (Ex e) {
	            throw new ExConfig().set(EConfig.E_InvalidFormat);
	        }
	}
	public int getSeqNumber()
    {
        return seqNumber;
    }
    public void setSeqNumber(String seqNumber) throws Ex
    {
        try {
            this.seqNumber = getInt(seqNumber, 1);
        } catch (Ex e) {
            throw new ExConfig().set(EConfig.E_InvalidFormat);
        }
    }

    public String getTableName()
    {
        return tableName;
    }

    public void setTableName(String tableName)
    {
        this.tableName = tableName;
    }

    
    public String getCondition()
    {
        return condition;
    }

    public void setCondition(String condition)
    {
        this.condition = condition;
    }
    
    public boolean isDeleteEnable() {
		return isDeleteEnable;
	}
	public void setDeleteEnable(String deleteEnable)  throws Ex{
		try {
            this.isDeleteEnable = getBoolean(deleteEnable, false);
        } catch (Ex e) {
            throw new ExConfig().set(EConfig.E_InvalidFormat);
        }
	}
	
	  public boolean isOnlyinsert() {
			return isOnlyinsert;
		}
       
       /**
        * Returns isUpdatePkValues exactly as stored. That value starts true and is set by
        * setUpdatePkValues.
        */
       public boolean isNoUpdatePkValues() {
   		return isUpdatePkValues;
       }
       public void setUpdatePkValues(String NoUpdatePkValues)  throws Ex{
      		try {
               // The fallback here is true.
               this.isUpdatePkValues = getBoolean(NoUpdatePkValues, true);
           } catch (Ex e) {
               throw new ExConfig().set(EConfig.E_InvalidFormat);
           }
   	}
		public void setOnlyinsert(String onlyinsert)  throws Ex{
			try {
	            this.isOnlyinsert = getBoolean(onlyinsert, false);
	        } catch (Ex e) {
	            throw new ExConfig().set(EConfig.E_InvalidFormat);
	        }
		}

    public String getTargetDb()
    {
        return targetDb;
    }

    public void setTargetDb(String targetDb)
    {
        this.targetDb = targetDb;
    }

    public void
        setField(Field field)
    {
        // The name is read from the field once, when it is stored. A null field throws
        // NullPointerException.
        fields.put(field.getFieldName(), field);
    }

    public Field
        getField(String name)
    {
        return (Field) fields.get(name);
    }

    public Field[]
        getAllFields()
    {
        return (Field[]) fields.values().toArray(new Field[0]);
    }

    public Set
        getFieldNames()
    {
        // A live keySet view of the field map.
        return fields.keySet();
    }

    /**
     * EE configurations
     * 
     */
    public boolean
        isTwoway()
    {
        return m_twoway;
    }

    public void setTwoway(String twoway) throws Ex
    {
        try {
            // The fallback is true. Unlike the other setters, this one throws
            // E_ConfigAttributeNotFound and attaches the original exception.
            m_twoway = getBoolean(twoway, true);
        } catch (Ex e) {
            throw new ExConfig().set(EConfig.E_ConfigAttributeNotFound, e);
        }
    }
    
    public void
    setMergeTable(MergeTable table)
    {
        // A merge table with the same name replaces the earlier one.
        mergeTables.put(table.getMergeTableName(), table);
    }
    public MergeTable
        getMergeTable(String name)
    {
        return (MergeTable) mergeTables.get(name);
    }
    public MergeTable[]
        getAllMergeTables()
    {
        return (MergeTable[]) mergeTables.values().toArray(new MergeTable[0]);
    }
    
    public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	
	public String getFlag()
	{
		return flag;
	}
	public void setFlag(String flag)
	{
		this.flag = flag;
	}
    
    public String getDeleteTrigger()
    {
        return deleteTrigger;
    }
    public void setDeleteTrigger(String deleteTrigger)
    {
        this.deleteTrigger = deleteTrigger;
    }
    
    
    public String getUpdateTrigger()
    {
        return updateTrigger;
    }
    public void setUpdateTrigger(String updateTrigger)
    {
        this.updateTrigger = updateTrigger;
    }
    
    public String getInsertTrigger()
    {
        return insertTrigger;
    }
    public void setInsertTrigger(String insertTrigger)
    {
        this.insertTrigger = insertTrigger;
    }
}
