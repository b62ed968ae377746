package com.caltaza.common.logs;

import com.caltaza.common.logs.util.LogCachce;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;
import net.sf.json.JSONSerializer;
import net.sf.json.util.JSONUtils;

import org.apache.commons.beanutils.BeanUtils;

/**
 * One mutable log record. Callers set fields, then a logging method stamps level, date and message
 * and hands the record to the LogCachce as bytes. Several JSON and text layouts exist, and only
 * toStringAuditJSO feeds toByteArrays.
 */
public class LogHelper
{
    public LogCachce m_loger;
  

	public boolean isM_bPrivate()
	{
		return m_bPrivate;
	}

	public void setM_bPrivate(boolean m_bPrivate)
	{
		this.m_bPrivate = m_bPrivate;
	}

	public LogCachce getM_loger()
	{
		return m_loger;
	}

	public void setM_loger(LogCachce m_loger)
	{
		this.m_loger = m_loger;
	}

    public String level="info";
    public String appType="";
    public String appName="";
    public boolean m_bPrivate;
    public String ip="";
    public String souORDes="s";
    public String tableName="";
    /**
     * Allowed values of souORDes: source side "s" and destination side "d".
     */
    public static final String Str_souORDes_Source="s";
    public static final String Str_souORDes_Dest="d";
    /**
     * Gives 19-character timestamps such as yyyy-MM-dd HH:mm:ss with each letter a digit. They
     * sort correctly as text.
     */
    public static final String dateFormat="yyyy-MM-dd HH:mm:ss";
    /**
     * Used for both encoding and decoding. Writer and reader must agree, or stored non-ASCII
     * messages will not decode.
     */
    public static final String Str_CharacterSet="gbk";
    public String dbName="";
    public String recordCount="0";
    public String network;
    public String statusCode="";
    public String message="";
    public String filename="";
    public String pk_id="";
    public String dest_url="";
    public String operType="";
    public String userName="";
    public String client_ip;
    public String client_mac;
    public String source_id;
    public String source_ip;
    public String source_port;
    public String dest_id;
    public String dest_ip;
    public String dest_port;
    public String protocol ;
    public String flux="0";
    public String maxconnect;
    public String curconnect;
    public String date;

    
	public String getNetwork()
	{
		return network;
	}

	public void setNetwork(String network)
	{
		this.network = network;
	}

	public String getLevel()
	{
		return level;
	}

	public void setLevel(String level)
	{
		this.level = level;
	}
	public String getDate()
	{
		return date;
	}

	public void setDate(String date)
	{
		this.date = date;
	}
	
	public String getFlux()
	{
	  return flux;
	}

	public void setFlux(String flux)
	{
	  this.flux = flux;
	}

	public String getClient_ip()
	{
		return client_ip;
	}

	public void setClient_ip(String client_ip)
	{
		this.client_ip = client_ip;
	}

	public String getClient_mac()
	{
		return client_mac;
	}

	public void setClient_mac(String client_mac)
	{
		this.client_mac = client_mac;
	}

    /**
     * Second spelling of the client MAC setter. Both write client_mac.
     */
    public void setClinet_MAC(String clinet_mac)
	{
		this.client_mac = clinet_mac;
	}

	public String getSource_id()
	{
		return source_id;
	}

	public void setSource_id(String source_id)
	{
		this.source_id = source_id;
	}

	public String getSource_ip()
	{
		return source_ip;
	}

	public void setSource_ip(String source_ip)
	{
		this.source_ip = source_ip;
	}

	public String getDest_id()
	{
		return dest_id;
	}

	public void setDest_id(String dest_id)
	{
		this.dest_id = dest_id;
	}

	public String getSource_port()
	{
		return source_port;
	}

	public void setSource_port(String source_port)
	{
		this.source_port = source_port;
	}

	public String getDest_ip()
	{
		return dest_ip;
	}

	public void setDest_ip(String dest_ip)
	{
		this.dest_ip = dest_ip;
	}

	public String getDest_port()
	{
		return dest_port;
	}

	public void setDest_port(String dest_port)
	{
		this.dest_port = dest_port;
	}

	public String getCurconnect()
	{
		return curconnect;
	}

	public void setCurconnect(String curconnect)
	{
		this.curconnect = curconnect;
	}

	public String getMaxconnect()
	{
		return maxconnect;
	}

	public void setMaxconnect(String maxconnect)
	{
		this.maxconnect = maxconnect;
	}

	public String getProtocol()
	{
		return protocol;
	}

	public void setProtocol(String protocol)
	{
		this.protocol = protocol;
	}
	
	public String getFilename()
	{
		return filename;
	}

	public void setFilename(String filename)
	{
		this.filename = filename;
	}
	/**
	 * Same effect as setM_loger. Required before info, debug, warn or error on instances made with
	 * the no-arg constructor.
	 */
	public void setLogCachce(LogCachce logcachce)
    {
        m_loger=logcachce;
    }
    public void setIp(String ip)
    {
    	this.ip=ip;
    }
	public String getUserName()
	{
		return userName;
	}

	public void setUserName(String userName)
	{
		this.userName = userName;
	}
    public String getPk_id()
	{
		return pk_id;
	}

	public void setPk_id(String pk_id)
	{
		this.pk_id = pk_id;
	}
    public String getDest_url()
	{
		return dest_url;
	}

	public void setDest_url(String dest_url)
	{
		this.dest_url = dest_url;
	}
    public String getOperate()
	{
		return operType;
	}

	public void setOperate(String operate)
	{
		this.operType = operate;
	}

    /**
     * Matches the key "opertion" written by toStringSipJSO, so parsing that format still fills
     * operType.
     */
    public void setOpertion(String operate)
    {
        this.operType = operate;
    }
    public String getAppType() {
		return appType;
	}
	public void setAppType(String appType) {
		this.appType = appType;
	}
	/**
	 * Lower-case alias so that a record carrying the key "apptype" (toStringJSO, toStringSipJSO)
	 * maps onto appType when turned back into a bean.
	 */
	public void setapptype(String appType) {
		this.appType = appType;
	}	
	public String getAppName() {
		return appName;
	}
	public void setAppName(String appName) {
		this.appName = appName;
	}
	/**
	 * Lower-case alias for the key "appname" written by the older JSON formats.
	 */
	public void setappname(String appName){
		this.appName=appName;
	}
	public String getSouORDes() {
		return souORDes;
	}
	public void setSouORDes(String souORDes) {
		this.souORDes = souORDes;
	}
	public String getTableName() {
		return tableName;
	}
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
	public String getDbName() {
		return dbName;
	}
	public void setDbName(String dbName) {
		this.dbName = dbName;
	}
    public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getOperType() {
		return operType;
	}
	public void setOperType(String operType) {
		this.operType = operType;
	}
	public String getRecordCount() {
		return recordCount;
	}
	/**
	 * Null or empty becomes "0". toStringJSO and toStringNewJSO write recordcount unquoted, so the
	 * value must stay numeric text.
	 */
	public void setRecordCount(String recordCount) {
		if(recordCount==null||recordCount.equals(""))
			recordCount="0";
		this.recordCount = recordCount;
	}
	public String getStatusCode() {
		return statusCode;
	}
	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}
	 /**
	  * Matches the key "status" used by the older JSON formats, so parsing them fills statusCode.
	  */
	 public void setStatus(String statusCode) {
			this.statusCode = statusCode;
	   }
    
    
    /**
     * 带参数的构造函数，清空各字段并记录当前时间
     * @param bprivate
     * @param m_cachce
     */
    protected LogHelper(boolean bprivate,LogCachce m_cachce)
    {
    	// Every optional field is nulled, overriding the declared defaults, so the audit and
    	// plain-text formats leave out anything the caller never set. ip comes from the factory's
    	// static value. protocol, maxconnect and curconnect start from fixed values instead.
    	this.m_loger=m_cachce;
        this.m_bPrivate=bprivate;
    	this.ip=LogHelperFactory.m_ip;
    	this.appType=null;
    	this.appName=null;
    	this.souORDes=null;
    	this.tableName=null;
    	this.dbName=null;
    	this.recordCount=null;
    	this.level=null;
    	this.statusCode=null;
    	this.message=null;
        this.m_bPrivate=bprivate;
        this.m_loger=m_cachce;
        this.filename=null;
        this.pk_id=null;
        this.dest_url=null;
        this.operType=null;
        this.userName=null;
        this.client_ip=null;
        this.client_mac=null;
        this.source_id=null;
        this.source_ip=null;
        this.source_port=null;
        this.dest_id=null;
        this.dest_ip=null;
        this.dest_port=null;
        this.protocol ="change";
        this.maxconnect="0";
        this.curconnect="0";
      
        String daStr=new SimpleDateFormat(LogHelper.dateFormat).format(new Date(System.currentTimeMillis()));  
        this.date=daStr;
    }

    /**
     * Bean tools (BeanUtils.cloneBean, JSON toBean/toList) need a public no-arg constructor.
     * Instances built this way keep the declared defaults and have no LogCachce, so setLogCachce
     * must be called before any logging method.
     */
    public LogHelper()
    {
    	
    }

    /**
     * Each logging method overwrites level, date and message on this instance, and these values
     * remain for every later serialisation. The date set here is replaced again when
     * toStringAuditJSO runs inside toByteArrays.
     */
    public void info(String message)
    {
        this.level="info";
        this.date=new SimpleDateFormat(LogHelper.dateFormat).format(new Date(System.currentTimeMillis()));
        this.message=message;
        m_loger.cachceLog(toByteArrays());
    }

    /**
     * throwable must be non-null. Only its toString text is appended directly after message, with
     * no separator and no stack trace.
     */
    public void info(String message,Throwable throwable)
    {
        this.level="info";
        this.date=new SimpleDateFormat(LogHelper.dateFormat).format(new Date(System.currentTimeMillis()));
    	this.message=message+throwable.toString();
        m_loger.cachceLog(toByteArrays());
    }

   
    public void debug(String message)
    {
        this.level="debug";
        this.date=new SimpleDateFormat(LogHelper.dateFormat).format(new Date(System.currentTimeMillis()));
        this.message=message;
        m_loger.cachceLog(toByteArrays());
    }

    public void debug(String message,Throwable throwable)
    {
        this.level="debug";
        this.date=new SimpleDateFormat(LogHelper.dateFormat).format(new Date(System.currentTimeMillis()));
    	this.message=message+throwable.toString();
        m_loger.cachceLog(toByteArrays());
    }

    public void warn(String message)
    {
        this.level="warn";
        this.date=new SimpleDateFormat(LogHelper.dateFormat).format(new Date(System.currentTimeMillis()));
        this.message=message;
        m_loger.cachceLog(toByteArrays());
    }

    public void warn(String message,Throwable throwable)
    {
        this.level="warn";
        this.date=new SimpleDateFormat(LogHelper.dateFormat).format(new Date(System.currentTimeMillis()));
    	this.message=message+throwable.toString();
        m_loger.cachceLog(toByteArrays());
    }

    public void error(String message)
    {
        this.level="error";
        this.message=message;
        this.date=new SimpleDateFormat(LogHelper.dateFormat).format(new Date(System.currentTimeMillis()));
        m_loger.cachceLog(toByteArrays());
    }

    public void error(String message,Throwable throwable)
    {
        this.level="error";
        this.date=new SimpleDateFormat(LogHelper.dateFormat).format(new Date(System.currentTimeMillis()));
    	this.message=message+throwable.toString();
        m_loger.cachceLog(toByteArrays());
    }

   /**
    * Plain-text form "date;level=..;apptype=..;...;app_info=message". Null optional fields are
    * skipped, and the message comes last with no trailing ';'.
    */
   public String toooString()
   {
	   StringBuffer buff=new StringBuffer();
	   // Every serializer resets date to the current time, so output always shows serialisation
	   // time. A record read back and written again loses its stored date.
	   this.date=new SimpleDateFormat(LogHelper.dateFormat).format(new Date(System.currentTimeMillis()));
	   buff.append(this.date);
       buff.append(";");
       
       buff.append("level=");
       buff.append(this.level);
       buff.append(";");
       
       buff.append("apptype=");
       buff.append(this.appType);
       buff.append(";");
       
       buff.append("appname=");
       buff.append(this.appName);
       buff.append(";");
       buff.append("network=");
       if(this.m_bPrivate)
       {
    	   buff.append("t");
       }
       else
       {
    	   buff.append("f");
       }
      
       buff.append(";");
       
       buff.append("ip=");
       buff.append(this.ip);
       buff.append(";");
       
       if(this.souORDes!=null)
       {
           buff.append("sourcedest=");
           buff.append(this.souORDes);
           buff.append(";");
       }
       
       if(this.dbName!=null)
       {
           buff.append("dbname=");
           buff.append(this.dbName);
           buff.append(";");
           
       }
       
       if(this.tableName!=null)
       {
           buff.append("tablename=");
           buff.append(this.tableName);
           buff.append(";");
       }
       
       if(this.statusCode!=null)
       {
           buff.append("statuscode=");
           buff.append(this.statusCode);
           buff.append(";");      
       }
       
       if(this.recordCount!=null)
       {
           buff.append("recordnount=");
           buff.append(this.recordCount);
           buff.append(";");      
       }
       
       if(this.message!=null)
       {
    	   buff.append("app_info=");
           buff.append(this.message);   
       }
	   
	   return buff.toString();
   }
   
   /**
    * Values are written as is, not escaped, unlike toStringAuditJSO. status and recordcount are
    * unquoted, so they must hold numeric text.
    */
   public String toStringJSO()
   {
	   StringBuffer buff=new StringBuffer();
	   buff.append("{");
	   buff.append("\"date\":");
	   buff.append("\"");
	   this.date=new SimpleDateFormat(LogHelper.dateFormat).format(new Date(System.currentTimeMillis()));
	   buff.append(this.date);
	   buff.append("\"");
       buff.append(",");
       
       buff.append("\"level\":");
       buff.append("\"");
       buff.append(this.level);
       buff.append("\"");
       buff.append(",");
       
       buff.append("\"apptype\":");
       buff.append("\"");
       buff.append(this.appType);
       buff.append("\"");
       buff.append(",");
       
       buff.append("\"appname\":");
       buff.append("\"");
       buff.append(this.appName);
       buff.append("\"");
       buff.append(",");
       buff.append("\"network\":");
       if(this.m_bPrivate)
       {
    	   buff.append("\"");
    	   buff.append("t");
    	   buff.append("\"");
       }
       else
       {
    	   buff.append("\"");
    	   buff.append("f");
    	   buff.append("\"");
       }
      
       buff.append(",");
       
       buff.append("\"ip\":");
       buff.append("\"");
       buff.append(this.ip);
       buff.append("\"");
       buff.append(",");
       
       if(this.souORDes!=null)
       {
           buff.append("\"souordes\":");
           buff.append("\"");
           buff.append(this.souORDes);
           buff.append("\"");
           buff.append(",");
       }
       
       if(this.dbName!=null)
       {
           buff.append("\"database\":");
           buff.append("\"");
           buff.append(this.dbName);
           buff.append("\"");
           buff.append(",");
       }
       
       if(this.tableName!=null)
       {
           buff.append("\"table\":");
           buff.append("\"");
           buff.append(this.tableName);
           buff.append("\"");
           buff.append(",");
       }
       
       if(this.statusCode!=null)
       {
           buff.append("\"status\":");
           buff.append(this.statusCode);
           buff.append(",");      
       }
       
       if(this.recordCount!=null)
       {
           buff.append("\"recordcount\":");
           buff.append(this.recordCount);
           buff.append(",");      
       }
       
       if(this.message!=null)
       {
    	   buff.append("\"appinfo\":");
    	   buff.append("\"");
           buff.append(this.message); 
           buff.append("\""); 
       }
       
	   buff.append("}");
	  
	   return buff.toString();
   }

   /**
    * Unlike the other formats, this one writes every field and replaces nulls with "" or "0" in
    * the fields themselves. After one call those fields are no longer null, and later calls to
    * toStringJSO, toooString or toStringAuditJSO include them.
    */
   public String toStringNewJSO()
   {
	   StringBuffer buff=new StringBuffer();
	   buff.append("{");
	  
	   buff.append("\"appname\":");
       buff.append("\"");
       buff.append(this.appName);
       buff.append("\"");
       buff.append(",");
       
       buff.append("\"apptype\":");
       buff.append("\"");
       buff.append(this.appType);
       buff.append("\"");
       buff.append(",");
       
       buff.append("\"network\":");
       if(this.m_bPrivate)
       {
    	   buff.append("\"");
    	   buff.append("t");
    	   buff.append("\"");
       }
       else
       {
    	   buff.append("\"");
    	   buff.append("f");
    	   buff.append("\"");
       }
      
       buff.append(",");
       
       buff.append("\"auditlevel\":");
       buff.append("\"");
       buff.append(this.level);
       buff.append("\"");
       buff.append(",");
       
       buff.append("\"ip\":");
       buff.append("\"");
       buff.append(this.ip);
       buff.append("\"");
       buff.append(",");
      
	   buff.append("\"date\":");
	   buff.append("\"");
	   this.date=new SimpleDateFormat(LogHelper.dateFormat).format(new Date(System.currentTimeMillis()));
	   buff.append(this.date);
	   buff.append("\"");
       buff.append(",");
       
       // Replaced in the field itself, not only in the output.
       if(this.souORDes==null)
    	   this.souORDes="";
       buff.append("\"sourcedest\":");
       buff.append("\"");
       buff.append(this.souORDes);
       buff.append("\"");
       buff.append(",");
       
       if(this.dbName==null)
           this.dbName="";
       buff.append("\"databasename\":");
       buff.append("\"");
       buff.append(this.dbName);
       buff.append("\"");
       buff.append(",");
       
       if(this.tableName==null)
    	   this.tableName="";
       buff.append("\"tablename\":");
       buff.append("\"");
       buff.append(this.tableName);
       buff.append("\"");
       buff.append(",");
 
       
       if(this.statusCode==null)
    	   this.statusCode="0";
       buff.append("\"status\":");
       buff.append(this.statusCode);
       buff.append(",");      
       
       
       if(this.recordCount==null)
    	   this.recordCount="0";
       buff.append("\"recordcount\":");
       buff.append(this.recordCount);
       buff.append(",");      
       
       if(this.message==null)
    	   this.message="";
       buff.append("\"appinfo\":");
       buff.append("\"");
       buff.append(this.message); 
       buff.append("\","); 
  
       if(this.dest_url==null)
    	   this.dest_url="";
       buff.append("\"desturl\":");
       buff.append("\"");
       buff.append(this.dest_url);
       buff.append("\","); 
       
       if(this.userName==null)
    	   this.userName="";
       buff.append("\"username\":");
       buff.append("\"");
       buff.append(this.userName);
       buff.append("\","); 
       
       if(this.operType==null)
    	   this.operType="";
       buff.append("\"opertype\":");
       buff.append("\"");
       buff.append(this.operType);
       buff.append("\","); 
       
       if(this.filename==null)
    	   this.filename="";
       buff.append("\"filename\":");
       buff.append("\"");
       buff.append(this.filename);
       buff.append("\","); 
       
       if(this.pk_id==null)
    	   this.pk_id="";
       buff.append("\"pkid\":");
       buff.append("\"");
       buff.append(this.pk_id);
       buff.append("\""); 
       
	   buff.append("}");
	  
	   return buff.toString();
   }

   /**
    * Null fields are filled in place as in toStringNewJSO: appType becomes "sip" and source_ip
    * becomes "0".
    */
   public String toStringSipJSO()
   {
	   StringBuffer buff=new StringBuffer();
	   buff.append("{");
	   
	   buff.append("\"date\":");
	   buff.append("\"");
	   this.date=new SimpleDateFormat(LogHelper.dateFormat).format(new Date(System.currentTimeMillis()));
	   buff.append(this.date);
	   buff.append("\"");
       buff.append(",");
       
       buff.append("\"level\":");
       buff.append("\"");
       buff.append(this.level);
       buff.append("\"");
       buff.append(",");
       
       buff.append("\"apptype\":");
       buff.append("\"");
       if(this.appType==null)
    	   appType="sip";
       buff.append(this.appType);
       buff.append("\"");
       buff.append(",");
       
       buff.append("\"appname\":");
       buff.append("\"");
       buff.append(this.appName);
       buff.append("\"");
       buff.append(",");
       
       buff.append("\"network\":");
       if(this.m_bPrivate)
       {
    	   buff.append("\"");
    	   buff.append("t");
    	   buff.append("\"");
       }
       else
       {
    	   buff.append("\"");
    	   buff.append("f");
    	   buff.append("\"");
       }
      
       buff.append(",");
       
       if(this.client_ip==null)
    	   this.client_ip="";
       buff.append("\"clientip\":");
       buff.append("\"");
       buff.append(this.client_ip);
       buff.append("\"");
       buff.append(",");
       
       if(this.client_mac==null)
    	   this.client_mac="";
       buff.append("\"clientmac\":");
       buff.append("\"");
       buff.append(this.client_mac);
       buff.append("\"");
       buff.append(",");
       
       if(this.tableName==null)
    	   this.tableName="";
       buff.append("\"sourceid\":");
       buff.append("\"");
       buff.append(this.source_id);
       buff.append("\"");
       buff.append(",");
 
       
       if(this.source_ip==null)
    	   this.source_ip="0";
       buff.append("\"sourceip\":");
       buff.append("\"");
       buff.append(this.source_ip);
       buff.append("\"");
       buff.append(",");      
 
       if(this.source_port==null)
    	   this.source_port="";
       buff.append("\"sourceport\":");
       buff.append("\"");
       buff.append(this.source_port);
       buff.append("\"");
       buff.append(",");      
       
       if(this.dest_id==null)
    	   this.dest_id="";
       buff.append("\"destid\":");
       buff.append("\"");
       buff.append(this.dest_id); 
       buff.append("\""); 
  
       if(this.dest_ip==null)
    	   this.dest_ip="";
       buff.append(",");
       buff.append("\"destip\":");
       buff.append("\"");
       buff.append(this.dest_ip);
       buff.append("\""); 
       
       if(this.dest_port==null)
    	   this.dest_port="";
       buff.append(",");
       buff.append("\"destport\":");
       buff.append("\"");
       buff.append(this.dest_port);
       buff.append("\""); 
       
       if(this.protocol==null)
    	   this.protocol="";
       buff.append(",");
       buff.append("\"protocol\":");
       buff.append("\"");
       buff.append(this.protocol);
       buff.append("\""); 
       
       if(this.operType==null)
    	   this.operType="";
       buff.append(",");
       buff.append("\"opertion\":");
       buff.append("\"");
       buff.append(this.operType);
       buff.append("\""); 
       
      
       if(this.statusCode==null)
    	   this.statusCode="0";
       buff.append(",");
       buff.append("\"status\":");
       buff.append("\"");
       buff.append(this.statusCode);
       buff.append("\""); 
       
       buff.append(",");
       // The closing quote of flux depends on the branch below. With a message it becomes
       // "flux":"N","appinfo":"..." and without one it becomes "flux":"N".
       buff.append("\"flux\":");
       buff.append("\"");
       buff.append(this.flux);
       
       if(this.message!=null)
       {
    	   buff.append("\",\"appinfo\":");
    	   buff.append("\"");
           buff.append(this.message); 
           buff.append("\""); 
       }
       else
       {
           buff.append("\""); 
       }
	     
	   buff.append("}");
	  
	   
	   return buff.toString();
   }
   
   public String toStringAuditJSO()
   {
	   StringBuffer buff=new StringBuffer();
	   buff.append("{");
	   
	   buff.append("\"date\":");
	   this.date=new SimpleDateFormat(LogHelper.dateFormat).format(new Date(System.currentTimeMillis()));
       // The keys below match this class's bean property names (dbName, tableName, client_ip,
       // operType...), so JSONArray.toList in getLogHelper can set them back through the setters.
       // Renaming a key here or a setter elsewhere breaks reading of stored records.
       buff.append(JSONUtils.valueToString(this.date));
       
       buff.append(",");
       buff.append("\"level\":");
       buff.append(JSONUtils.valueToString(this.level));
       
       if(this.appType==null)
    	   appType="";
       buff.append(",\"appType\":");
       buff.append(JSONUtils.valueToString(this.appType));
       
       buff.append(",\"appName\":");
       buff.append(JSONUtils.valueToString(this.appName));
       
       buff.append(",\"network\":");
       
       // Network is written by hand as the one-letter string "t" (m_bPrivate true) or "f".
       if(this.m_bPrivate)
       {
    	   buff.append("\"t");
       }
       else
       {
    	   buff.append("\"f");
       }
      
       buff.append("\"");
       
       if(souORDes==null)
    	   souORDes="";
       buff.append(",\"souORDes\":");
       buff.append(JSONUtils.valueToString(this.souORDes));
       
       buff.append(",\"maxconnect\":");
       buff.append(JSONUtils.valueToString(this.maxconnect));
       
       buff.append(",\"curconnect\":");
       buff.append(JSONUtils.valueToString(this.curconnect));
       
       if(this.dbName!=null)
       {
           buff.append(",\"dbName\":");
           buff.append(JSONUtils.valueToString(this.dbName));
       }

       if(this.tableName!=null)
       {
           buff.append(",\"tableName\":");
           buff.append(JSONUtils.valueToString(this.tableName));
       }
       
       if(this.client_ip!=null)
       {
           buff.append(",\"client_ip\":");
           buff.append(JSONUtils.valueToString(this.client_ip));
       }
       // Optional fields are omitted when null. The constructor nulls them so that only values set
       // by the caller appear.
       if(this.source_id!=null)
       {
           buff.append(",\"source_id\":");
           buff.append(JSONUtils.valueToString(this.source_id));
       }
       if(this.source_ip!=null)
       {
           buff.append(",\"source_ip\":");
           buff.append(JSONUtils.valueToString(this.source_ip));
       }
       if(this.source_port!=null)
       {
           buff.append(",\"source_port\":");
           buff.append(JSONUtils.valueToString(this.source_port));
       }
       if(this.dest_id!=null)
       {
           buff.append(",\"dest_id\":");
           buff.append(JSONUtils.valueToString(this.dest_id));
       }
       if(this.dest_ip!=null)
       {
           buff.append(",\"dest_ip\":");
           buff.append(JSONUtils.valueToString(this.dest_ip));
       }
       if(this.pk_id!=null)
       {
           buff.append(",\"pk_id\":");
           buff.append(JSONUtils.valueToString(this.pk_id));
       }
       if(this.dest_port!=null)
       {
           buff.append(",\"dest_port\":");
           buff.append(JSONUtils.valueToString(this.dest_port));
       }
       if(this.userName!=null)
       {
           buff.append(",\"userName\":");
           buff.append(JSONUtils.valueToString(this.userName));
       }
       if(this.filename!=null)
       {
          buff.append(",\"filename\":");
          buff.append(JSONUtils.valueToString(this.filename));
       }
       if(this.operType!=null)
       {
           buff.append(",\"operType\":");
           buff.append(JSONUtils.valueToString(this.operType));
       }
       if(this.recordCount!=null)
       {
           buff.append(",\"recordCount\":");
           buff.append(JSONUtils.valueToString(this.recordCount));
       }
       // Writes "0" back into the field, so statusCode is never null after this call.
       if(this.statusCode==null)
    	   statusCode="0";
       buff.append(",\"statusCode\":");
       buff.append(JSONUtils.valueToString(this.statusCode));
       
       buff.append(",\"flux\":");
       buff.append(JSONUtils.valueToString(this.flux));
       
       if(this.message!=null)
       {
    	   buff.append(",\"message\":");
           buff.append(JSONUtils.valueToString(this.message));
       }

	   buff.append("}");
	  
	   
	   return buff.toString();
   }
   
   /**
    * Copies through getters and setters, so only properties readable and writable as bean
    * properties are carried over. ip has a setter but no getter here. If cloning fails, the result
    * is a fresh no-arg instance rather than null.
    */
   public static LogHelper getCopyObject(LogHelper src)
   {
	   LogHelper result=new LogHelper();
	   try {
		result=(LogHelper) BeanUtils.cloneBean(src);
	} catch (IllegalAccessException e) {
		e.printStackTrace();
	} catch (InvocationTargetException e) {
		e.printStackTrace();
	} catch (NoSuchMethodException e) {
		e.printStackTrace();
	} catch (InstantiationException e) {
		e.printStackTrace();
	}
	return result;
   }
   
   /**
    * Wire framing for the log cache: one toStringAuditJSO object followed by a comma, encoded in
    * Str_CharacterSet. getLogHelper depends on this trailing comma and on the same charset.
    * Returns null if the charset is unsupported.
    */
   public byte[] toByteArrays()
   {
	   byte [] result=null;
	   StringBuffer buff=new StringBuffer();
	   
	   buff.append(this.toStringAuditJSO());
	   buff.append(",");
	   try
		{
		   result=buff.toString().getBytes(LogHelper.Str_CharacterSet);
		}
		catch (UnsupportedEncodingException e)
		{
			System.err.println("不能处理的字符集");
			result=null;
		}
	   return result;
   }
   
   /**
    * Serialises a bean copy with json-lib instead of toStringAuditJSO. Keys then follow the getter
    * names. It keeps the same "{...}," framing and charset.
    */
   public byte[] toByteArrays_old()
   {
	   byte [] result=null;
	   JSONObject jsonObject = (JSONObject) JSONSerializer.toJSON( getCopyObject(this) );
	   StringBuffer buff=new StringBuffer();
	   buff.append(jsonObject.toString());
	   buff.append(",");
	   
	   try
		{
		    result=buff.toString().getBytes(LogHelper.Str_CharacterSet);
		}
		catch (UnsupportedEncodingException e)
		{
			System.err.println("不能处理的字符集");
			result=null;
		}
		return result;
   }
   
   /**
    * Reverses toByteArrays. The writer emits records framed as "{...}," so a buffer of two records
    * reads "{a},{b},". Unless the text is already a bracketed array, it is cut after the last '}'
    * and wrapped, giving "[{a},{b}]". With no '}' at all, lastIndexOf gives -1, the cut leaves "",
    * and the result is "[]", an empty array. Empty input also returns an empty array, never null.
    */
   public static LogHelper[] getLogHelper(byte[] logs)
   {
	   List result=null;
	   
	   String audit_info = null;
	try
	{
		audit_info = new String(logs,LogHelper.Str_CharacterSet);
	}
	catch (UnsupportedEncodingException e)
	{
		System.err.println("不能处理的字符集");
	}
    // audit_info is null only when the charset is unsupported.
    if(!audit_info.equals(""))
    {
    	// 截到最后一个'}'并包成JSON数组
    	if(!audit_info.endsWith("]")||!audit_info.startsWith("["))
    	{
    		// Text already in "[...]" form is parsed unchanged.
    		String temp=audit_info;
    		int last_index=temp.lastIndexOf('}');
    		temp=temp.substring(0, last_index+1);
    		audit_info="["+temp+"]";
    	}
        JSONArray json = JSONArray.fromObject(audit_info);
        result=(List) JSONArray.toList(json, LogHelper.class);
    }
    if(result==null)
    	return new LogHelper[0];
    
    return (LogHelper[]) result.toArray(new LogHelper[0]);
   }
   
   /**
    * Expects exactly one JSON object in Str_CharacterSet. Empty input returns null.
    */
   public static LogHelper getOneLogHelper(byte[] logs)
   {
	   LogHelper result=null;
	   
	   String audit_info = null;
	try
	{
		audit_info = new String(logs,LogHelper.Str_CharacterSet);
	}
	catch (UnsupportedEncodingException e)
	{
		System.err.println("不能处理的字符集");
	}
    if(!audit_info.equals(""))
    {
        JSONObject json = JSONObject.fromObject(audit_info);
        result=(LogHelper) JSONObject.toBean(json, LogHelper.class);
    }
    
    return  result;
   }
   
   public static void main(String [] args)
   {
	   // ASCII-only sample, so getBytes with the platform charset decodes identically under gbk.
	   String ss="{\"date\":\"2013-01-18 21:56:04\",\"level\":\"info\",\"apptype\":\"IChange FileChange\",\"appname\":\"smb\",\"network\":\"t\",\"souordes\":\"d\",\"maxconnect\":\"0\",\"curconnect\":\"0\",\"dest_ip\":\"172.16.2.6\",\"destport\":\"445\",\"username\":\"guest\",\"filename\":\"/test.txt\",\"opertion\":\"SyncFile\",\"status\":\"0\",\"flux\":\"342\"}";
	   LogHelper log=LogHelper.getOneLogHelper(ss.getBytes());
	   // The re-encoded output uses the toStringAuditJSO keys and a fresh date, followed by the
	   // framing comma.
	   System.out.println(new String(log.toByteArrays()));
   }

}
