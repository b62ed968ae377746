/*
 * Holds one mutable audit record as public fields and pushes it, as gbk text, into the queue of
 * the attached LogCachce each time a level method (info, debug, warn, error) is called. Every
 * level method overwrites level and message on the same object, then serializes through
 * toByteArrays, which wraps toStringAuditJSO and appends a separating comma. Only info(String)
 * batches proxy "transferred" records: a bean copy in logHelperNew sums their flux, m_count counts
 * them, and a LogCountThread built on this instance is started with the first one. The static
 * getLogHelper and getOneLogHelper parse such text back into beans via json-lib.
 */
package com.caltaza.common.logs;

import com.caltaza.common.logs.util.LogCachce;
import com.caltaza.common.logs.util.LogCountThread;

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
import org.apache.log4j.Logger;

/**
 * 此类实现记录日志
 */

public class LogHelper
{
   private Logger logger = Logger.getLogger(LogHelper.class);
    
    /**
     * Every level method offers the serialized record to this cache's query without a null check,
     * so it must be set by the protected constructor, setM_loger or setLogCachce before anything
     * is logged.
     */
    public LogCachce m_loger; //缓存
    /**
     * Bean copy made on the first proxy "transferred" info call; afterwards only its lflux and
     * time fields are used, as the running flux total and the time of the last accumulated record.
     * It stays null for a helper that never logs such a record.
     */
    public LogHelper logHelperNew;

    /**
     * Built with this instance during field initialization, for beans from either constructor, but
     * started only from info(String), when logHelperNew is first created.
     */
    private LogCountThread logThread = new LogCountThread(this);
    /**
     * Proxy transfer records accumulated since the last flush; info(String) flushes once it has
     * reached 2000 and then resets it to 0.
     */
    public int m_count = 0;
    /**
     * Running flux sum; info(String) reads and writes it only on logHelperNew, never on this
     * instance.
     */
    public long lflux = 0;
    /**
     * Millisecond timestamp of the latest info(String) call; on logHelperNew it is the time of the
     * last accumulated proxy record, which later calls compare against LogCountThread.I_QuietTime.
     */
    public Long time;


    
    /**
     * 是否内网线程
     * @return 内网线程标志
     */
    public boolean isM_bPrivate()
    {
        return m_bPrivate;
    }
    /**
     * 是否内网线程
     */
    public boolean m_bPrivate;
    /**
     * 设置是否内网线程
     * @param b 内网线程标志
     */
    public void setM_bPrivate(boolean b)
    {
        m_bPrivate = b;
    }
    /**
     * 获取投递LOG线程使用的缓存
     * @return 缓存
     */
    public LogCachce getM_loger()
    {
        return m_loger;
    }
    /**
     * 设置投递LOG线程使用的缓存
     * @param l 缓存
     */
    public void setM_loger(LogCachce l)
    {
        m_loger = l;
    }


    /**
     * Log所在机器的IP
     */
    public String ip = "";
    /** 应用类型
     */
    public String appType = "";
    /** 应用名称
     */
    public String appName = "";
    /** 操作类型：源操作或者是目的操作
     */
    public String souORDes = "s";
    /** 表名
     */
    public String tableName = "";
    /** 用于操作源的情况
     */
    public static final String Str_souORDes_Source = "s";
    /** 用于操作目的的情况
     */
    public static final String Str_souORDes_Dest = "d";
    /** 日志记录的时间格式
     */
    public static final String dateFormat = "yyyy-MM-dd HH:mm:ss";
    /** 日志中字符的格式
     */

    public static final String Str_CharacterSet = "gbk";

   
    /** 数据库名称
     */
    public String dbName = "";
    /** 操作的记录数量
     */
    public String recordCount = "0";
    /**
     * No serializer reads this field; the network key they write comes from m_bPrivate.
     */
    public String network;
    /** 级别：info,warn,error
     */
    public String level = "info";
    /** 操作的状态
     */
    public String statusCode = "";

    /** message
     */
    public String message = "";

    /**
     * filename and pk_id appear in toStringAuditJSO only when non-null; dest_url is written only
     * by toStringNewJSO.
     */
    public String filename = "";
    public String pk_id = "";
    public String dest_url = "";
    /** 操作类型：新增、修改、删除
     */
    public String operType = "";
    /** 用户名
     */
    public String userName = "";

    /** 客户端ip
     */
    public String client_ip;
    /** 客户端mac
     */
    public String client_mac;

    /** 源id
     */
    public String source_id;
    /** 源ip
     */
    public String source_ip;
    /** 源port
     */
    public String source_port;
    /** 目的id
     */
    public String dest_id;
    /** 目的ip
     */
    public String dest_ip;
    /** 目的port
     */
    public String dest_port;
    /** 协议
     */
    public String protocol;
    /** 流量
     */
    public String flux = "0";
    /** 同时最大连接数
     */
    public String maxconnect;
    /** 当前连接数
     */
    public String curconnect;
    /** 记录的时间
     */
    public String date;

    /**
     * Neither constructor sets these five, so they stay null, and are left out of toooString,
     * toStringJSO and toStringAuditJSO, until a setter or a parsed record fills them.
     */
    public String pks;
    public String destTableName;
    public String sourceTableName;
    public String destDbName;//目的库
    public String sourceDbName;
    
    public String getSourceDbName()
    {
        return sourceDbName;
    }

    public void setSourceDbName(String sourceDbName)
    {
        this.sourceDbName = sourceDbName;
    }

    public String getDestTableName()
    {
        return destTableName;
    }

    public void setDestTableName(String destTableName)
    {
        this.destTableName = destTableName;
    }

    public String getPks()
    {
        return pks;
    }

    public void setPks(String pks)
    {
        this.pks = pks;
    }

    public String getDestDbName()
    {
        return destDbName;
    }

    public void setDestDbName(String destDbName)
    {
        this.destDbName = destDbName;
    }

    public String getSourceTableName()
    {
        return sourceTableName;
    }

    public void setSourceTableName(String sourceTableName)
    {
        this.sourceTableName = sourceTableName;
    }
    
    /**
     * Keeps the field initializers, unlike the protected constructor: a bean made here serializes
     * dbname, tablename and filename as empty strings, souordes as "s" and recordcount as "0".
     * BeanUtils.cloneBean in getCopyObject and json-lib in getLogHelper and getOneLogHelper create
     * instances through this constructor.
     */
    public LogHelper(){
        
    }
    
    
    public String getNetwork()
    {
        return network;
    }

    /**
     * Setting this leaves m_bPrivate unchanged, so a record parsed with "network":"t" is still
     * written back with "f".
     */
    public void setNetwork(String network)
    {
        this.network = network;
    }
    public String getLevel()
    {
        return level;
    }
    /**
     * @param l 级别
     */
    public void setLevel(String l)
    {
        this.level = l;
    }
    public String getDate()
    {
        return date;
    }
    public void setDate(String d)
    {
        this.date = d;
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
    public void setClient_ip(String ip)
    {
        this.client_ip = ip;
    }
    /**
     * Gives the bean property name clientip, the key toStringAuditJSO writes, so parsing a record
     * through json-lib fills client_ip from that key.
     */
    public void setClientip(String ip)
    {
        this.client_ip = ip;
    }
    public String getClient_mac()
    {
        return client_mac;
    }
    public void setClient_mac(String mac)
    {
        this.client_mac = mac;
    }
    public void setClinet_MAC(String mac)
    {
        this.client_mac = mac;
    }
    public String getSource_id()
    {
        return source_id;
    }
    public void setSource_id(String sid)
    {
        this.source_id = sid;
    }
    /**
     * Same aliasing, for the sourceid key.
     */
    public void setSourceid(String sid)
    {
        this.source_id = sid;
    }
    public String getSource_ip()
    {
        return source_ip;
    }
    public void setSource_ip(String sip)
    {
        this.source_ip = sip;
    }
    /**
     * Same aliasing, for the sourceip key.
     */
    public void setSourceip(String sip)
    {
        this.source_ip = sip;
    }

    public String getDest_id()
    {
        return dest_id;
    }
    public void setDest_id(String did)
    {
        this.dest_id = did;
    }
    /**
     * Same aliasing, for the destid key.
     */
    public void setDestid(String did)
    {
        this.dest_id = did;
    }

    public String getSource_port()
    {
        return source_port;
    }
    public void setSource_port(String s)
    {
        source_port = s;
    }
    /**
     * Same aliasing, for the sourceport key.
     */
    public void setSourceport(String s)
    {
        source_port = s;
    }

    public String getDest_ip()
    {
        return dest_ip;
    }
    public void setDest_ip(String dip)
    {
        this.dest_ip = dip;
    }
    /**
     * Same aliasing, for the destip key.
     */
    public void setDestip(String dip)
    {
        this.dest_ip = dip;
    }


    public String getDest_port()
    {
        return dest_port;
    }
    public void setDest_port(String s)
    {
        dest_port = s;
    }
    /**
     * Same aliasing, for the destport key.
     */
    public void setDestport(String s)
    {
        dest_port = s;
    }



    public String getCurconnect() {
        return curconnect;
    }

    public void setCurconnect(String curconnect) {
        this.curconnect = curconnect;
    }

    public String getMaxconnect() {
        return maxconnect;
    }

    public void setMaxconnect(String maxconnect) {
        this.maxconnect = maxconnect;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    /**
     * 设置Log发送的方式
     * @param log LogCachce
     */
    public void setLogCachce(LogCachce log)
    {
       // Same effect as setM_loger.
       m_loger = log;
    }

    /**
     * 设置记录Log的机器的IP
     * @param ip 机器的IP
     */
    public void setIp(String ip)
    {
        this.ip = ip;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Same aliasing, for the username key.
     */
    public void setusername(String username) {
        this.userName = username;
    }

    public String getPk_id() {
        return pk_id;
    }

    public void setPk_id(String pk_id) {
        this.pk_id = pk_id;
    }

    public String getDest_url() {
        return dest_url;
    }

    public void setDest_url(String dest_url) {
        this.dest_url = dest_url;
    }

    /**
     * getOperate and setOperate expose operType under a second property name, operate;
     * info(String) reads operType through getOperate.
     */
    public String getOperate() {
        return operType;
    }

    public void setOperate(String operate) {
        this.operType = operate;
    }

    /**
     * Same aliasing, for the opertion key that toStringAuditJSO and toStringSipJSO write.
     */
    public void setOpertion(String operate) {
        this.operType = operate;
    }
    /**
     * 获取应用类型
     * @return 应用类型
     */
    public String getAppType() {
        return appType;
    }

    /**
     * 设置应用类型
     * @param a 应用类型
     */
    public void setAppType(String a) {
        this.appType = a;
    }

    /**
     * Same aliasing, for the apptype key.
     */
    public void setapptype(String apptype) {
        this.appType = apptype;
    }
    /**
     * 获取应用名称
     * @return 应用名称
     */
    public String getAppName() {
        return appName;
    }
    /**
     * 设置应用名称
     * @param a 应用名称
     */
    public void setAppName(String a) {
        this.appName = a;
    }

    /**
     * Same aliasing, for the appname key.
     */
    public void setappname(String appname) {
        this.appName = appname;
    }
    /**
     * 获取操作的源或者目的
     * @return 操作的源或者目的
     */
    public String getSouORDes() {
        return souORDes;
    }
    /**
     * 设置操作的源或者目的
     * @param s 操作的源或者目的
     */
    public void setSouORDes(String s) {
        this.souORDes = s;
    }
    /**
     * Same aliasing, for the souordes key.
     */
    public void setsouordes(String s) {
        this.souORDes = s;
    }
    /**
     * 获取表名
     * @return 表名
     */
    public String getTableName() {
        return tableName;
    }
    /**
     * 设置表名
     * @param tn 表名
     */
    public void setTableName(String tn) {
        this.tableName = tn;
    }

    /**
     * Same aliasing, for the tablename key.
     */
    public void setTablename(String name) {
        this.tableName = name;
    }
    /**
     * 获取数据库名称
     * @return 数据库名称
     */
    public String getDbName() {
        return dbName;
    }
    /**
     * 设置数据库名称
     * @param dn 数据库名称
     */
    public void setDbName(String dn) {
        this.dbName = dn;
    }
    /**
     * Same aliasing, for the dbname key.
     */
    public void setDbname(String dbname) {
        this.dbName = dbname;
    }

    /**
     * 获取message
     * @return message
     */
    public String getMessage() {
        return message;
    }
    /**
     * 设置message
     * @param m message
     */
    public void setMessage(String m) {
        this.message = m;
    }

    /**
     * 获取操作类型
     * @return 操作类型
     */
    public String getOperType() {
        return operType;
    }
    /**
     * 设置操作类型
     * @param m 操作类型
     */
    public void setOperType(String m) {
        this.operType = m;
    }

    /**
     * 获取操作的记录数量
     * @return 操作的记录的数量
     */
    public String getRecordCount() {
        return recordCount;
    }
    /**
     * 设置操作的记录的数量
     * @param rc 操作的记录数量
     */
    public void setRecordCount(String rc) {
        // Null or empty input becomes "0", so setRecordCount("") stores "0"; any other text,
        // numeric or not, is stored unchanged.
        if (rc == null || rc.equals(""))
            rc = "0";
        this.recordCount = rc;
    }
    /**
     * Property recordcount, the parsed key, with the same null or empty to "0" rule.
     */
    public void setRecordcount(String recordcount) {
        if (recordcount == null || recordcount.equals(""))
            recordcount = "0";
        this.recordCount = recordcount;
    }
    /**
     * 获取操作的状态
     * @return 操作的状态
     */
    public String getStatusCode() {
        return statusCode;
    }
    /**
     * 设置操作的状态
     * @param s 操作的状态
     */
    public void setStatusCode(String s) {
        this.statusCode = s;
    }
    /**
     * Property status, the key the JSON formats use for statusCode.
     */
    public void setStatus(String status) {
        this.statusCode = status;
    }


    /**
     * Most descriptive fields are set to null so that toStringAuditJSO leaves their keys out until
     * they are set. ip comes from LogHelperFactory.m_ip, protocol starts as "change", both
     * connection counts as "0", and date holds the creation time. level stays null, which
     * toStringAuditJSO writes as info.
     */
    protected LogHelper(boolean bPrivate, LogCachce logchache) {
        m_loger = logchache;

        ip = LogHelperFactory.m_ip;
        appType = null;
        appName = null;
        souORDes = null;
        tableName = null;
        dbName = null;
        recordCount = null;
        level = null;
        statusCode = null;
        message = null;
        m_bPrivate = bPrivate;
        m_loger = logchache;
        filename = null;
        pk_id    = null;
        dest_url = null;
        operType = null;
        userName = null;
        client_ip = null;
        client_mac = null;
        source_id = null;
        source_ip = null;
        source_port = null;
        dest_id  = null;
        dest_ip = null;
        dest_port = null;
        protocol = "change";
        maxconnect="0";
        curconnect="0";
        date = new SimpleDateFormat(dateFormat)
                .format(new Date(System.currentTimeMillis()));

    }

    /**
     * 普通信息
     * @param msg 普通信息
     */
    public synchronized void info(String msg) {
      // Runs under this instance's lock while it updates m_count, logHelperNew and flux.
      level = "info";
      date = new SimpleDateFormat(dateFormat)
      .format(new Date(System.currentTimeMillis()));
      message = msg;
      // Compared with logHelperNew.time below to measure the gap since the last accumulated proxy
      // record.
      time = System.currentTimeMillis();
        // Only proxy records whose operation is "transferred" are batched. appType and operType
        // may be null, as the protected constructor leaves them.
        if ("proxy".equalsIgnoreCase(this.getAppType()) && "transferred".equalsIgnoreCase(this.getOperate())) {
            //首次记录时，复制一个对象并开启线程统计流量
            if(logHelperNew==null){
                // The copy carries only bean properties, so plain fields such as time are not
                // copied and time is set on it next. getCopyObject never returns null, so this
                // block, and with it logThread.start(), runs at most once unless logHelperNew is
                // reset from outside.
                logHelperNew=LogHelper.getCopyObject(this);
                logHelperNew.time=time;
                logThread.start();
            }

            // Flush case, reached on the call after 2000 accumulated records: this record's flux
            // is added, the total replaces this.flux for the one record offered, then the count,
            // the total and flux are reset. Example: 2000 records with flux "100" leave lflux at
            // 200000, and the next one with "100" is offered with flux "200100". getFlux must hold
            // a decimal long, or parseLong throws.
            if(logHelperNew!=null && m_count>=2000){
                    logHelperNew.lflux+=Long.parseLong(getFlux());
                    setFlux(String.valueOf((logHelperNew.lflux)));
                    try {
                        m_loger.query.offer(new String(toByteArrays(), Str_CharacterSet));
                    }
                    catch (UnsupportedEncodingException  e) {
                    }
                    m_count=0;
                    logHelperNew.lflux=0;
                    setFlux("0");
                }else{
                      // Accumulation only: nothing is offered, and logHelperNew takes this
                      // record's time and date. The first proxy record also lands here, since
                      // m_count starts at 0. this.flux is left as it is, so a caller that does not
                      // set flux for each record adds the same value again.
                      logHelperNew.lflux+=Long.parseLong(getFlux());
                      logHelperNew.time=time;
                      logHelperNew.date = date;
                      m_count++;
                }
            }
        //如果产生日志的组件为数据库，并且间隔在1秒以上，带上累计流量放入队列
        else if("db".equalsIgnoreCase(getAppType())){
            // logHelperNew exists only once a proxy transfer has been logged. If more than
            // LogCountThread.I_QuietTime, compared in milliseconds, has passed since the last
            // accumulated record, this record is offered with the accumulated proxy flux in place
            // of its own, and the total is cleared. logHelperNew.time is not refreshed here, so
            // later calls keep taking this branch, with a total of 0 until more proxy flux
            // arrives.
            if(logHelperNew!=null && logHelperNew.time>0 && time-logHelperNew.time > LogCountThread.I_QuietTime){
                    setFlux(String.valueOf((logHelperNew.lflux)));
                    try {
                        m_loger.query.offer(new String(toByteArrays(), Str_CharacterSet));
                    }
                    catch (UnsupportedEncodingException  e) {
                    }
                    m_count=0;
                    logHelperNew.lflux=0;
                    setFlux("0");

             }else{
                
                    try {
                        // Otherwise the record is offered with its own flux unchanged.
                        m_loger.query.offer(new String(toByteArrays(), Str_CharacterSet));
                    }
                    catch (UnsupportedEncodingException  e) {
                    }
            }

        }

        else{
               // Same handling as the db branch; every other case lands here, including proxy
               // records with another operation and a null appType.
               if(logHelperNew!=null && logHelperNew.time>0 && time-logHelperNew.time > LogCountThread.I_QuietTime){
                    setFlux(String.valueOf((logHelperNew.lflux)));
                    try {
                        m_loger.query.offer(new String(toByteArrays(), Str_CharacterSet));
                    }
                     catch (UnsupportedEncodingException  e) {
                    }
                    m_count=0;
                    logHelperNew.lflux=0;
                    setFlux("0");

                }else{
                    try {
                            m_loger.query.offer(new String(toByteArrays(), Str_CharacterSet));
                    }
                    catch (UnsupportedEncodingException  e) {
                    }
                }
            }

    }
    /**
     * 普通信息
     * @param msg 普通信息
     * @param e 异常信息
     */
    public void info(String msg, Throwable e) {
    	 // Not synchronized and outside the proxy batching, so the record is always offered at
    	 // once. e must be non-null, and e.toString() is appended with no separator: "copy failed"
    	 // with IOException("disk full") gives "copy failedjava.io.IOException: disk full".
    	 level = "info";
        date = new SimpleDateFormat(dateFormat)
                .format(new Date(System.currentTimeMillis()));
        message = msg + e.toString();
        try {
            // The gbk bytes are decoded with the same charset, so the offered string is the audit
            // JSON followed by its separating comma.
            m_loger.query.offer(new String(toByteArrays(), Str_CharacterSet));
        }
        catch (UnsupportedEncodingException  uee) {
        }
    }
    /**
     * 调试信息
     * @param msg 调试信息
     */
    public void debug(String msg) {
    	 // Sets level to debug and offers at once; level is plain text, and nothing here filters
    	 // records by it.
    	 level = "debug";
        date = new SimpleDateFormat(dateFormat)
                .format(new Date(System.currentTimeMillis()));
        message = msg;
        try {
            m_loger.query.offer(new String(toByteArrays(), Str_CharacterSet));
        }
        catch (UnsupportedEncodingException  uee) {
        }
    }
    /**
     * 调试信息
     * @param msg 调试信息
     * @param e 异常信息
     */
    public void debug(String msg, Throwable e) {
    	 // Same as debug(String), with e.toString() appended to msg; e must be non-null.
    	 level = "debug";
        date = new SimpleDateFormat(dateFormat)
                .format(new Date(System.currentTimeMillis()));
        message = msg + e.toString();

        try {
            m_loger.query.offer(new String(toByteArrays(), Str_CharacterSet));
        }
        catch (UnsupportedEncodingException  uee) {
        }

    }
    /**
     * 提示性信息
     * @param msg 提示性信息
     */
    public void warn(String msg) {
    	level = "warn";
        date = new SimpleDateFormat(dateFormat)
                .format(new Date(System.currentTimeMillis()));
        message = msg;

        try {
            m_loger.query.offer(new String(toByteArrays(), Str_CharacterSet));
        }
        catch (UnsupportedEncodingException  uee) {
        }
    }
    /**
     * 提示性信息
     * @param msg 提示性信息
     * @param e 异常信息
     */
    public void warn(String msg, Throwable e) {
    	 // Same pattern as info(String, Throwable), with level warn.
    	 level = "warn";
        date = new SimpleDateFormat(dateFormat)
                .format(new Date(System.currentTimeMillis()));
        message = msg + e.toString();
        try {
            m_loger.query.offer(new String(toByteArrays(), Str_CharacterSet));
        }
        catch (UnsupportedEncodingException  uee) {
        }
    }
    /**
     * 错误信息
     * @param msg 错误信息
     */
    public void error(String msg) {
    	// Sets message before date, unlike the other level methods; the order has no effect
    	// because serialization happens only afterwards.
    	level = "error";

        message = msg;

        date = new SimpleDateFormat(dateFormat)
                .format(new Date(System.currentTimeMillis()));
        try {
            m_loger.query.offer(new String(toByteArrays(), Str_CharacterSet));
        }
        catch (UnsupportedEncodingException  uee) {
        }
    }
    /**
     * 错误信息
     * @param msg 错误信息
     * @param e 异常信息
     */
    public void error(String msg, Throwable e) {
    	 // Same pattern as info(String, Throwable), with level error.
    	 level = "error";
        date = new SimpleDateFormat(dateFormat)
                .format(new Date(System.currentTimeMillis()));
        message = msg + e.toString();
        try {
            m_loger.query.offer(new String(toByteArrays(), Str_CharacterSet));
        }
        catch (UnsupportedEncodingException  uee) {
        }
    }
    /**
     * 实例的字符串信息
     * @return 实例的字符串信息
     */
    public String toooString() {

        // Builds a semicolon-separated key=value line. Fields from sourcedest onward are skipped
        // when null, and app_info, when present, ends the line with no trailing semicolon.
        StringBuffer buff = new StringBuffer();

        // Restamps date on every call, so the field changes as a side effect.
        date = new SimpleDateFormat(dateFormat)
                .format(new Date(System.currentTimeMillis()));
        buff.append(date);
        buff.append(";");
        buff.append("level=");
        buff.append(level);
        buff.append(";");
        buff.append("apptype=");
        buff.append(appType);
        buff.append(";");
        buff.append("appname=");
        buff.append(appName);
        buff.append(";");
        buff.append("network=");
        // network is derived from m_bPrivate: t when true, f otherwise.
        if (m_bPrivate == true)
            buff.append("t");
        else
            buff.append("f");
        buff.append(";");
        buff.append("ip=");
        buff.append(ip);
        buff.append(";");
        if (souORDes != null) {
            buff.append("sourcedest=");
            buff.append(souORDes);
            buff.append(";");
        }
        if (dbName != null) {
            buff.append("dbname=");
            buff.append(dbName);
            buff.append(";");
        }
        if (tableName != null) {
            buff.append("tablename=");
            buff.append(tableName);
            buff.append(";");
        }
        if (sourceDbName != null) {
            buff.append("sourceDbName='");
            buff.append(sourceDbName);
            buff.append("';");
        }
        if (sourceTableName != null) {
            buff.append("sourceTableName='");
            buff.append(sourceTableName);
            buff.append("';");
        }
        if (destDbName != null) {
            buff.append("destDbName='");
            buff.append(destDbName);
            buff.append("';");
        }
        if (destTableName != null) {
            buff.append("destTableName='");
            buff.append(destTableName);
            buff.append("';");
        }
        if (pks != null) {
            buff.append("pks='");
            buff.append(pks);
            buff.append("';");
        }
        
        if (statusCode != null) {
            buff.append("statuscode=");
            buff.append(statusCode);
            buff.append(";");
        }
        if (recordCount != null) {
            buff.append("recordnount=");
            buff.append(recordCount);
            buff.append(";");
        }
        if (message != null) {
            buff.append("app_info=");
            buff.append(message);
        }
        return buff.toString();
    }

    /**
     * Hand-built JSON with the same rule as toooString for optional fields. Values are appended as
     * they stand rather than through JSONUtils quoting, and status and recordcount are written
     * unquoted, as JSON numbers.
     */
    public String toStringJSO() {
        StringBuffer buff = new StringBuffer();

        buff.append("{\"date\":\"");
        date = new SimpleDateFormat(dateFormat)
                .format(new Date(System.currentTimeMillis()));
        buff.append(date);
        buff.append("\",");
        buff.append("\"level\":\"");
        buff.append(level);
        buff.append("\",");
        buff.append("\"apptype\":\"");
        buff.append(appType);
        buff.append("\",");
        buff.append("\"appname\":\"");
        buff.append(appName);
        buff.append("\",");
        buff.append("\"network\":\"");
        if (m_bPrivate == true)
            buff.append("t\"");
        else
            buff.append("f\"");
        buff.append(",");
        buff.append("\"ip\":\"");
        buff.append(ip);
        buff.append("\",");
        if (souORDes != null) {
            buff.append("\"souordes\":\"");
            buff.append(souORDes);
            buff.append("\",");
        }
        if (dbName != null) {
            buff.append("\"database\":\"");
            buff.append(dbName);
            buff.append("\",");
        }
        if (tableName != null) {
            buff.append("\"table\":\"");
            buff.append(tableName);
            buff.append("\",");
        }
        if (sourceDbName != null) {
            buff.append("\"sourceDbName\":\"");
            buff.append(sourceDbName);
            buff.append("\",");
        }
        if (sourceTableName != null) {
            buff.append("\"sourceTableName\":\"");
            buff.append(sourceTableName);
            buff.append("\",");
        }
        if (destDbName != null) {
            buff.append("\"destDbName\":\"");
            buff.append(destDbName);
            buff.append("\",");
        }
        if (destTableName != null) {
            buff.append("\"destTableName\":\"");
            buff.append(destTableName);
            buff.append("\",");
        }
        if (pks != null) {
            buff.append("\"pks\":\"");
            buff.append(pks);
            buff.append("\",");
        }
        if (statusCode != null) {
            buff.append("\"status\":");
            buff.append(statusCode);
            buff.append(",");
        }
        if (recordCount != null) {
            buff.append("\"recordcount\":");
            buff.append(recordCount);
            buff.append(",");
        }
        if (message != null) {
            buff.append("\"appinfo\":\"");
            buff.append(message);
            buff.append("\"");
        } else {
            // With no message, the last field written has left a trailing comma, and deleting the
            // final character removes it. The ip field always ends with a comma, so there is
            // always one to delete.
            buff.deleteCharAt(buff.length() - 1);
        }
        buff.append("}");

        return buff.toString();
    }

    /**
     * Writes every key in a fixed order, using auditlevel for level and keys such as databasename,
     * desturl and pkid that the other formats do not use. Null fields are replaced in the object
     * itself ("" for text, "0" for status and recordcount), so a later toStringAuditJSO call
     * writes those keys instead of leaving them out.
     */
    public String toStringNewJSO() {
        StringBuffer buff = new StringBuffer();

        buff.append("{\"appname\":\"");
        buff.append(appName);
        buff.append("\",");

        buff.append("\"apptype\":\"");
        buff.append(appType);
        buff.append("\",");

        buff.append("\"network\":\"");
        if (m_bPrivate == true)
            buff.append("t\"");
        else
            buff.append("f\"");
        buff.append(",");

        buff.append("\"auditlevel\":\"");
        buff.append(level);
        buff.append("\",");

        buff.append("\"ip\":\"");
        buff.append(ip);
        buff.append("\",");

        buff.append("\"date\":\"");
        date = new SimpleDateFormat(dateFormat)
                .format(new Date(System.currentTimeMillis()));
        buff.append(date);
        buff.append("\",");

        if (souORDes == null) {
            souORDes = "";
        }
        buff.append("\"sourcedest\":\"");
        buff.append(souORDes);
        buff.append("\",");

        if (dbName == null) {
            dbName = "";
        }
        buff.append("\"databasename\":\"");
        buff.append(dbName);
        buff.append("\",");

        if (tableName == null) {
            tableName = "";
        }
        buff.append("\"tablename\":\"");
        buff.append(tableName);
        buff.append("\",");

        if (statusCode == null) {
            statusCode = "0";
        }
        buff.append("\"status\":");
        buff.append(statusCode);
        buff.append(",");

        if (recordCount == null) {
            recordCount = "0";
        }
        buff.append("\"recordcount\":");
        buff.append(recordCount);
        buff.append(",");

        if (message == null) {
            message = "";
        }
        buff.append("\"appinfo\":\"");
        buff.append(message);
        buff.append("\",");

        if (dest_url == null) {
            dest_url = "";
        }
        buff.append("\"desturl\":\"");
        buff.append(dest_url);
        buff.append("\",");

        if (userName == null) {
            userName = "";
        }
        buff.append("\"username\":\"");
        buff.append(userName);
        buff.append("\",");

        if (operType == null) {
            operType = "";
        }
        buff.append("\"opertype\":\"");
        buff.append(operType);
        buff.append("\",");

        if (filename == null) {
            filename = "";
        }
        buff.append("\"filename\":\"");
        buff.append(filename);
        buff.append("\",");

        if (pk_id == null) {
            pk_id = "";
        }
        buff.append("\"pkid\":\"");
        buff.append(pk_id);
        // pkid is the last key, so it closes without a comma.
        buff.append("\"");

        buff.append("}");

        return buff.toString();
    }
    /**
     * Endpoint-oriented format covering client, source and destination addresses, protocol,
     * operation and flux. Like toStringNewJSO, it fills nulls in the fields themselves: appType
     * becomes "sip", source_ip "0", statusCode "0" and the other text fields "".
     */
    public String toStringSipJSO() {
        StringBuffer buff = new StringBuffer();

        buff.append("{\"date\":\"");
        date = new SimpleDateFormat(dateFormat)
                .format(new Date(System.currentTimeMillis()));
        buff.append(date);
        buff.append("\",");
        buff.append("\"level\":\"");
        buff.append(level);
        buff.append("\",");
        buff.append("\"apptype\":\"");
        if (appType == null)
            appType = "sip";
        buff.append(appType);
        buff.append("\",");
        buff.append("\"appname\":\"");
        buff.append(appName);
        buff.append("\",");
        buff.append("\"network\":\"");
        if (m_bPrivate == true)
            buff.append("t\"");
        else
            buff.append("f\"");
        buff.append(",");
        if (client_ip == null) {
            client_ip = "";
        }
        buff.append("\"clientip\":\"");
        buff.append(client_ip);
        buff.append("\",");
        if (client_mac == null) {
            client_mac = "";
        }
        buff.append("\"clientmac\":\"");
        buff.append(client_mac);
        buff.append("\",");
        if (source_id == null) {
            source_id = "";
        }
        buff.append("\"sourceid\":\"");
        buff.append(source_id);
        buff.append("\",");
        if (source_ip == null) {
            source_ip = "0";
        }
        buff.append("\"sourceip\":\"");
        buff.append(source_ip);
        buff.append("\",");
        if (source_port == null) {
            source_port = "";
        }
        buff.append("\"sourceport\":\"");
        buff.append(source_port);
        buff.append("\",");
        if (dest_id == null) {
            dest_id = "";
        }
        buff.append("\"destid\":\"");
        buff.append(dest_id);
        buff.append("\",");
        if (dest_ip == null) {
            dest_ip = "";
        }
        buff.append("\"destip\":\"");
        buff.append(dest_ip);
        buff.append("\",");
        if (dest_port == null) {
            dest_port = "";
        }
        buff.append("\"destport\":\"");
        buff.append(dest_port);
        buff.append("\",");
        if (protocol == null) {
            protocol = "";
        }
        buff.append("\"protocol\":\"");
        buff.append(protocol);
        buff.append("\",");
        if (operType == null) {
            operType = "";
        }
        buff.append("\"opertion\":\"");
        buff.append(operType);
        buff.append("\",");
        if (statusCode == null) {
            statusCode = "0";
        }
        buff.append("\"status\":\"");
        buff.append(statusCode);
        buff.append("\",");
        buff.append("\"flux\":\"");
        buff.append(flux);
        // The flux value's quote is left open here, so with no message the output ends
        // "flux":"342"} and with one it ends "flux":"342","appinfo":"..."}.
        if (message != null) {
            buff.append("\",\"appinfo\":\"");
            buff.append(message);
            buff.append("\"");
        }else{
            buff.append("\"");
        }
        buff.append("}");
        return buff.toString();
    }
    /**
     * Format that toByteArrays uses for every queued record. Each value except network goes
     * through JSONUtils.valueToString, which quotes and escapes strings. level, apptype, appname,
     * network, souordes, maxconnect, curconnect, status and flux are always written; dbname
     * through recordcount, and message, appear only when non-null.
     */
    public String toStringAuditJSO() {
        // A level that was never set is written as "info", and the field keeps that value
        // afterwards; error(), warn() and debug() records keep their own level.
        if (level == null) {
            level = "info";
        }
        StringBuffer buff = new StringBuffer();

        buff.append("{\"date\":");
        // date is reset here, so the written date is the time of serialization, not the time the
        // level method ran.
        date = new SimpleDateFormat(dateFormat)
                .format(new Date(System.currentTimeMillis()));
        buff.append(JSONUtils.valueToString(this.date));
        buff.append(",\"level\":");
        buff.append(JSONUtils.valueToString(level));

        // appType and souORDes are set to "" in the object itself when null, so they stay non-null
        // afterwards.
        if (appType == null) {
            appType = "";
        }
        buff.append(",\"apptype\":");
        buff.append(JSONUtils.valueToString(appType));
        buff.append(",\"appname\":");
        buff.append(JSONUtils.valueToString(appName));
        buff.append(",\"network\":\"");
        if (m_bPrivate == true)
            buff.append("t\"");
        else
            buff.append("f\"");

         if (souORDes == null) {
            souORDes = "";
         }
         buff.append(",\"souordes\":");
         buff.append(JSONUtils.valueToString(souORDes));

        buff.append(",\"maxconnect\":");
        buff.append(JSONUtils.valueToString(this.maxconnect));
        buff.append(",\"curconnect\":");
        buff.append(JSONUtils.valueToString(this.curconnect));

        if (dbName != null) {
            buff.append(",\"dbname\":");
            buff.append(JSONUtils.valueToString(dbName));
        }

        if (filename != null) {
            buff.append(",\"filename\":");
            buff.append(JSONUtils.valueToString(filename));
        }
        if (tableName != null) {
            buff.append(",\"tablename\":");
            buff.append(JSONUtils.valueToString(tableName));
        }

        if (pk_id != null) {
            buff.append(",\"pk_id\":");
            buff.append(JSONUtils.valueToString(pk_id));
        }

        if (client_ip != null) {
            buff.append(",\"clientip\":");
            buff.append(JSONUtils.valueToString(client_ip));
        }
        if (source_id != null) {
            buff.append(",\"sourceid\":");
            buff.append(JSONUtils.valueToString(source_id));
        }
        if (source_ip != null) {
            buff.append(",\"sourceip\":");
            buff.append(JSONUtils.valueToString(source_ip));
        }
        if (source_port != null) {
            buff.append(",\"sourceport\":");
            buff.append(JSONUtils.valueToString(source_port));
        }
        if (sourceDbName != null) {
            buff.append(",\"sourceDbName\":");
            buff.append(JSONUtils.valueToString(sourceDbName));
        }
        if (sourceTableName != null) {
            buff.append(",\"sourceTableName\":");
            buff.append(JSONUtils.valueToString(sourceTableName));
        }
        if (destDbName != null) {
            buff.append(",\"destDbName\":");
            buff.append(JSONUtils.valueToString(destDbName));
        }
        if (destTableName != null) {
            buff.append(",\"destTableName\":");
            buff.append(JSONUtils.valueToString(destTableName));
        }
        if (pks != null) {
            buff.append(",\"pks\":");
            buff.append(JSONUtils.valueToString(pks));
        }
        
        if (dest_id != null) {
            buff.append(",\"destid\":");
            buff.append(JSONUtils.valueToString(dest_id));
        }
        if (dest_ip != null) {
            buff.append(",\"destip\":");
            buff.append(JSONUtils.valueToString(dest_ip));
        }
        if (dest_port != null) {
            buff.append(",\"destport\":");
            buff.append(JSONUtils.valueToString(dest_port));
        }
        if (userName != null) {
            buff.append(",\"username\":");
            buff.append(JSONUtils.valueToString(userName));
        }
        if (operType != null) {
            buff.append(",\"opertion\":");
            buff.append(JSONUtils.valueToString(operType));
        }
        if (recordCount != null) {
            buff.append(",\"recordcount\":");
            buff.append(JSONUtils.valueToString(recordCount));
        }

        // A null statusCode is stored as "0" and written as the string "0".
        if (statusCode == null) {
            statusCode = "0";
        }
        buff.append(",\"status\":");
        buff.append(JSONUtils.valueToString(statusCode));
        buff.append(",\"flux\":");
        buff.append(JSONUtils.valueToString(flux));
        if (message != null) {
            buff.append(",\"message\":");
            buff.append(JSONUtils.valueToString(message));
        }

        buff.append("}");

        return buff.toString();
    }
    

    /**
     * 克隆一个已有的logHelper对象
     * @return logHelper新对象
     */
    public static LogHelper getCopyObject(LogHelper src){  
            // cloneBean copies only properties readable on the source and writable on the copy, so
            // public fields without both accessors, such as ip, time, lflux and m_count, keep
            // their defaults in the copy. If cloning throws, the stack trace is printed and the
            // default bean created on this line is returned, so the result is never null.
            LogHelper result = new LogHelper();
            try {
                result = (LogHelper)BeanUtils.cloneBean(src);
            }
           catch (InvocationTargetException e) {
               e.printStackTrace();
           }
           catch (NoSuchMethodException e) {
               e.printStackTrace();
           }
           catch (InstantiationException e) {
               e.printStackTrace();
           }
           catch (IllegalAccessException e) {
               e.printStackTrace();
           }
           return result;
    }  
    
    /**
     * The comma after the JSON object lets successive records be concatenated into one stream,
     * which getLogHelper later wraps in brackets. Returns null if gbk is not available.
     */
    public byte[] toByteArrays(){
        byte[] result = null;
        StringBuffer buff = new StringBuffer();
        
        buff.append(toStringAuditJSO());

        buff.append(",");
        try {
            result = buff.toString().getBytes(Str_CharacterSet);
        }
        catch (UnsupportedEncodingException e1) {
            System.err.println("不能处理的字符集");
        }
        return result;
    }
    /**
     * Alternative serializer: json-lib turns a bean copy into JSON keyed by bean property names,
     * so its keys differ from toStringAuditJSO (appType rather than apptype), and fields the copy
     * lacks, such as ip, have their defaults.
     */
    public byte[] toByteArrays_old(){
        byte[] result = null;

        JSONObject jsonObject = (JSONObject) JSONSerializer.toJSON(LogHelper.getCopyObject(this));

        StringBuffer buff = new StringBuffer();
        
        buff.append(jsonObject.toString());

        buff.append(",");

        try {
            result = buff.toString().getBytes(Str_CharacterSet);
        }
        catch (UnsupportedEncodingException e1) {
            System.err.println("不能处理的字符集");
        }
        return result;
    }
    
    /**
     * Parses a stream of comma-terminated records, such as concatenated toByteArrays output, into
     * beans; empty input gives an empty array.
     */
    public static LogHelper[] getLogHelper(byte[] logs) {
    List result = null;
    String audit_info = null;
    try {
        audit_info = new String(logs,Str_CharacterSet);
    }
    catch (UnsupportedEncodingException e1) {
        System.err.println("不能处理的字符集");
    }
    if(!audit_info.equals(""))
    {
        // Text that is not already a bracketed array is cut after its last closing brace and
        // wrapped in brackets, which drops the final separator comma and any partly written
        // record. Example: {"level":"info"},{"level":"warn"},{"lev becomes
        // [{"level":"info"},{"level":"warn"}]; text with no brace at all becomes [].
        if(!audit_info.endsWith("]") || !audit_info.startsWith("["))
        {
            //保证最后一条日志记录的完全性
            audit_info = "[" + audit_info.substring(0,audit_info.lastIndexOf('}')+1) +"]";
        }

        JSONArray json = JSONArray.fromObject(audit_info);
        // json-lib fills each element by matching keys to bean property names, so keys such as
        // apptype and opertion reach appType and operType through the lowercase alias setters.
        result = JSONArray.toList(json,LogHelper.class);
    }
    // result stays null only for empty input.
    if (result == null) {
        return new LogHelper[0];
    }
    return (LogHelper[]) result.toArray(new LogHelper[0]);
}

   /**
    * Parses a single JSON object into a bean, without getLogHelper's bracket and trimming step;
    * returns null for empty input.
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
   
   /**
    * Round-trips a sample record by parsing it with getOneLogHelper and printing the toByteArrays
    * output. The printed date is the time of printing, and network comes out as "f", because the
    * input's network key sets the network field, not m_bPrivate. The input's dest_ip key fills
    * dest_ip through setDest_ip and is written back as destip.
    */
   public static void main(String [] args)
   {
	   String record="{\"date\":\"2013-01-18 21:56:04\",\"level\":\"info\",\"apptype\":\"IChange FileChange\",\"appname\":\"smb\",\"network\":\"t\",\"souordes\":\"d\",\"maxconnect\":\"0\",\"curconnect\":\"0\",\"dest_ip\":\"172.16.2.6\",\"destport\":\"445\",\"username\":\"guest\",\"filename\":\"/test.txt\",\"opertion\":\"SyncFile\",\"status\":\"0\",\"flux\":\"342\"}";
	   // record.getBytes() uses the platform charset while getOneLogHelper decodes as gbk; the
	   // sample is plain ASCII, on which common ASCII-compatible charsets agree.
	   LogHelper log=LogHelper.getOneLogHelper(record.getBytes());
	   System.out.println(new String(log.toByteArrays()));
   }

}
