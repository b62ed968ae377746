/*
 * Builds one audit log record per instance and hands it to a LogCachce as bytes. The logging
 * methods set level, date and message, render the public fields as JSON through toByteArrays and
 * toStringAuditJSO (GBK text with a trailing comma), and pass the bytes to m_loger.cachceLog.
 * info(String) also merges "transferred" records: it adds their flux to a copied accumulator
 * instance and writes that instance out after 2000 additions, or when a later non-merged info call
 * finds it idle long enough. Other formatters render the same fields as semicolon text or as
 * differently keyed JSON, and most of them overwrite date or write defaults into null fields.
 * Static parsers turn GBK bytes back into instances, either as a list through bracket wrapping or
 * as one object through key lookups that accept alternate spellings.
 */
package com.caltaza.common.logs;

import com.caltaza.common.logs.util.LogCachce;
import com.caltaza.common.logs.util.LogCountThread;
import com.caltaza.common.util.json.JsonUtils;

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
 * Each instance is reused across calls. The logging methods overwrite level, date and message in
 * place, and several formatters write default values back into null fields, so later records see
 * those defaults. Calls on one instance must not overlap.
 */
public class LogHelperNew {
	/**
	 * Accumulator for merged transferred logs: null, or a copy of this instance made by the first
	 * merged call of a batch.
	 */
	private LogHelperNew	 logHelperNew;
	/**
	 * Counts the merged info() calls whose flux has been added to the current accumulator. It
	 * lives on the instance doing the logging, not on the accumulator, and goes back to 0 each
	 * time the accumulator is written out.
	 */
	private int m_count=0;
	//部分字段流量需要重新设定
	private long lflux=0;
	/**
	 * Receives every serialized record. It must be set, by the protected constructor or a setter,
	 * before any logging method runs, because they all call cachceLog on it without a null check.
	 */
	public LogCachce	m_loger;
	/**
	 * Decides the t or f network value in every formatter that writes network. The network string
	 * field is filled only by the setter and the parsers, and no formatter prints it.
	 */
	public boolean 		m_bPrivate;

	public boolean isM_bPrivate() {
		return m_bPrivate;
	}

	public void setM_bPrivate(boolean privates) {
		m_bPrivate = privates;
	}

	public LogCachce getM_loger() {
		return m_loger;
	}

	public void setM_loger(LogCachce loger) {
		this.m_loger = loger;
	}

	public String ip = "";
	public String apptype = "";
	public String appname = "";
	/**
	 * Defaults to the source marker Str_souORDes_Source. The protected constructor clears it to
	 * null, so formatters that skip null fields leave it out until it is set.
	 */
	public String souordes = "s";
	public String tablename = "";
	public static final String Str_souORDes_Source = "s";
	public static final String Str_souORDes_Dest = "d";
	public static final String dateFormat = "yyyy-MM-dd HH:mm:ss";
	/**
	 * Used both by toByteArrays to encode records and by every parser to decode them, so the
	 * writing side and the reading side must agree on it.
	 */
	public static final String Str_CharacterSet = "gbk";

	public String dbname = "";// 数据库名
	/**
	 * The protected constructor sets this to null. setRecordcount turns null or empty input into
	 * "0".
	 */
	public String recordcount = "0";// 插入数据记录数
	public String network;
	/**
	 * Millisecond timestamp set only by info(String). The accumulator's copy marks the last merged
	 * call, and the current call's value is compared against it.
	 */
	private Long time;

	public String level = "info";
	/**
	 * Formatters that always print status substitute "0" when this is null. toStringJSO and
	 * toStringNewJSO print it without quotes, so it must hold a number there for the output to
	 * parse.
	 */
	public String statuscode = "";// 0 正常 其他失败
	public String message = "";
	public String filename = "";// 文件名称
	public String pkid = "";
	public String desturl = "";// 目标URL
	public String opertion = "";
	public String username = "";
	public String clientip;// 客户端IP
	public String clientmac;// 客户端MAC
	public String sourceid;// 源ID
	public String sourceip;// 源IP
	public String sourceport;// 源端口
	public String destid;// 目标ID
	public String destip;// 目标IP
	public String destport;// 目标端口
	public String protocol;// 协议
	/**
	 * Must hold a decimal integer whenever info() merges, because Long.parseLong reads it. A null
	 * or non-numeric value throws NumberFormatException at that point.
	 */
	public String flux = "0";// 流量
	public String maxconnect;// 最大连接数
	public String curconnect;// 当前连接数

	public String pks;// 多主键
	public String destTableName;// 目标表名
	public String sourceTableName;// 源表名

	public String destDbName;// 目标数据库名
	public String sourceDbName;// 源数据库名

	public String date; // 日期

	public String getNetwork() {
		return network;
	}

	public void setNetwork(String network) {
		this.network = network;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getFlux() {
		return flux;
	}

	public void setFlux(String flux) {
		this.flux = flux;
	}

	public String getClientip() {
		return clientip;
	}

	public void setClientip(String clientip) {
		this.clientip = clientip;
	}

	public String getClientmac() {
		return clientmac;
	}

	public void setClientmac(String clientmac) {
		this.clientmac = clientmac;
	}

	/**
	 * Writes the same field as setClientmac.
	 */
	public void setClinet_MAC(String clinet_mac) {
		this.clientmac = clinet_mac;
	}

	public String getSourceid() {
		return sourceid;
	}

	public void setSourceid(String sourceid) {
		this.sourceid = sourceid;
	}

	public String getSourceip() {
		return sourceip;
	}

	public void setSourceip(String sourceip) {
		this.sourceip = sourceip;
	}

	public String getDestid() {
		return destid;
	}

	public void setDestid(String destId) {
		this.destid = destId;
	}

	public String getSourceport() {
		return sourceport;
	}

	public void setSourceport(String sourceport) {
		this.sourceport = sourceport;
	}

	public String getDestip() {
		return destip;
	}

	public void setDestip(String destip) {
		this.destip = destip;
	}

	public String getDestport() {
		return destport;
	}

	public void setDestport(String destport) {
		this.destport = destport;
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
	 * Does the same as setM_loger.
	 */
	public void setLogCachce(LogCachce logcachce) {
		m_loger = logcachce;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPkid() {
		return pkid;
	}

	public void setPkid(String pk_id) {
		this.pkid = pk_id;
	}

	public String getDesturl() {
		return desturl;
	}

	public void setDesturl(String desturl) {
		this.desturl = desturl;
	}

	/**
	 * Returns opertion, the same value as getOpertion.
	 */
	public String getOperate() {
		return opertion;
	}

	public String getApptype() {
		return apptype;
	}

	public void setApptype(String apptype) {
		this.apptype = apptype;
	}

	public String getAppname() {
		return appname;
	}

	public void setAppname(String appname) {
		this.appname = appname;
	}

	public String getSouordes() {
		return souordes;
	}

	public void setSouordes(String souordes) {
		this.souordes = souordes;
	}

	public String getTablename() {
		return tablename;
	}

	public void setTablename(String tablename) {
		this.tablename = tablename;
	}

	public String getDbname() {
		return dbname;
	}

	public void setDbname(String dbname) {
		this.dbname = dbname;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getOpertion() {
		return opertion;
	}

	public void setOpertion(String opertion) {
		this.opertion = opertion;
	}

	public String getRecordcount() {
		return recordcount;
	}

	/**
	 * Null or empty input is stored as "0". For example, setRecordcount("") leaves recordcount at
	 * "0", so the formatters that print it unquoted still get a number.
	 */
	public void setRecordcount(String recordcount) {
		if (recordcount == null || recordcount.equals("")) {
			recordcount = "0";
		}
		this.recordcount = recordcount;
	}

	public String getStatuscode() {
		return statuscode;
	}

	public void setStatuscode(String statuscode) {
		this.statuscode = statuscode;
	}
	
	// 与 setStatuscode 相同
	public void setStatus(String statusCode) {
		this.statuscode = statusCode;
	}

	// bprivate 为 true 时 network 输出 t
	protected LogHelperNew(boolean bprivate, LogCachce m_cachce) {
		m_loger = m_cachce;
		ip = LogHelperFactory.m_ip;
		apptype = null;
		appname = null;
		souordes = null;
		tablename = null;
		dbname = null;
		recordcount = null;
		level = null;
		statuscode = null;
		message = null;
		// 以下属性为空初始化
		this.m_bPrivate = bprivate;
		this.m_loger = m_cachce;
		this.filename = null;
		this.pkid = null;
		this.desturl = null;
		this.opertion = null;
		this.username = null;
		this.clientip = null;
		this.clientmac = null;
		this.sourceid = null;
		this.sourceip = null;
		this.sourceport = null;
		this.destid = null;
		this.destip = null;
		this.destport = null;
		this.protocol = "change";
		this.maxconnect = "0";
		this.curconnect = "0";
		this.date = new SimpleDateFormat(dateFormat).format(new Date(System.currentTimeMillis()));
	}

	/**
	 * getCopyObject and the parsers build instances through this constructor. It keeps the field
	 * initializers (level "info", flux "0", recordcount "0", souordes "s", ip "") and leaves
	 * m_loger null, so such an instance cannot log until a LogCachce is set.
	 */
	public LogHelperNew() {
	}

	// 日志记录Info
	public void info(String message) {
		this.level = "info";
		this.date = new SimpleDateFormat(dateFormat).format(new Date(System.currentTimeMillis()));
		this.time = System.currentTimeMillis();
		this.message = message;
		// 转发日志只累计流量，满 2000 条或超过 1 秒未转发时合并输出一条
		if ("proxy".equalsIgnoreCase(getApptype()) && "transferred".equalsIgnoreCase(getOpertype())||"transferred".equalsIgnoreCase(getOpertion())){
			// The first merged call of a batch copies this instance into the accumulator. The
			// level, date and message just set on it are what the merged record later carries.
			if(logHelperNew==null)
				{logHelperNew=getCopyObject(this);
				logHelperNew.time=this.time;
				}
			// The call that finds m_count at 2000 writes the accumulator, which holds the flux of
			// the previous 2000 calls, and ends the batch. Its own flux is not added, and the next
			// merged call creates a fresh accumulator.
			if(logHelperNew!=null&&m_count>=2000)
				{
				// Example: merged calls with flux "100", "250" and "50" leave lflux at 400, so the
				// merged record carries flux "400".
				logHelperNew.setFlux(String.valueOf(logHelperNew.lflux));
				// toByteArrays renders through toStringAuditJSO, which restamps date with the
				// current time. The written record therefore shows the flush time, not the date of
				// the last merged call.
				m_loger.cachceLog(logHelperNew.toByteArrays());
				m_count=0;
				logHelperNew=null;
				}else {
					// The accumulator takes this call's time and date, so its time always marks
					// the latest merged call and the idle check measures from there.
					logHelperNew.lflux=logHelperNew.lflux+Long.parseLong(this.getFlux());
					logHelperNew.time=time;
					logHelperNew.date=date;
					m_count++;
				}
			}else {
				// On a non-merged call, if merged flux is pending and more than 1000 ms have
				// passed since the last merged call, the merged record is written first and then
				// this call's own record. Otherwise the current record goes out as is. Only info()
				// sets time, so the gap counts info() calls only.
				if(logHelperNew!=null&&logHelperNew.time>0&&time - logHelperNew.time > LogCountThread.I_QuietTime){
					// Same write-out as in the 2000 case, including the reset of m_count, so the
					// next merged call starts a new accumulator.
					logHelperNew.setFlux(String.valueOf(logHelperNew.lflux));
					m_loger.cachceLog(logHelperNew.toByteArrays());
					m_count=0;
					logHelperNew=null;
					// The current call's own record goes to the cache after the merged one, so the
					// two keep call order.
					m_loger.cachceLog(toByteArrays());
				}else {
						m_loger.cachceLog(toByteArrays());
					}
				}
		
	}

	// 日志记录Info 记录异常
	public void info(String message, Throwable throwable) {
		// Goes straight to the cache with no merge check and leaves time unchanged. The throwable
		// text is appended with no separator: "read failed" plus an IOException with message "x"
		// gives "read failedjava.io.IOException: x". A null throwable throws NullPointerException
		// before anything is logged.
		this.level = "info";
		this.date = new SimpleDateFormat(dateFormat).format(new Date(System.currentTimeMillis()));
		this.message = message + throwable.toString();
		m_loger.cachceLog(toByteArrays());
	}

	// 日志记录DeBug
	public void debug(String message) {
		// Like the other methods apart from info(String), this writes the record directly and
		// never writes out a pending merged accumulator.
		this.level = "debug";
		this.date = new SimpleDateFormat(dateFormat).format(new Date(System.currentTimeMillis()));
		this.message = message;
		m_loger.cachceLog(toByteArrays());
	}

	// 日志记录Debug记录异常
	public void debug(String message, Throwable throwable) {
		this.level = "debug";
		this.date = new SimpleDateFormat(dateFormat).format(new Date(System.currentTimeMillis()));
		this.message = message + throwable.toString();
		m_loger.cachceLog(toByteArrays());
	}

	// 日志记录warn
	public void warn(String message) {
		this.level = "warn";
		this.date = new SimpleDateFormat(dateFormat).format(new Date(System.currentTimeMillis()));
		this.message = message;
		m_loger.cachceLog(toByteArrays());
	}

	// 日志记录warn记录异常
	public void warn(String message, Throwable throwable) {
		this.level = "warn";
		this.date = new SimpleDateFormat(dateFormat).format(new Date(System.currentTimeMillis()));
		this.message = message + throwable.toString();
		m_loger.cachceLog(toByteArrays());
	}

	// 日志记录Error
	public void error(String message) {
		this.level = "error";
		this.message = message;
		this.date = new SimpleDateFormat(dateFormat).format(new Date(System.currentTimeMillis()));
		m_loger.cachceLog(toByteArrays());
	}

	// 日志记录Error及异常
	public void error(String message, Throwable throwable) {
		this.level = "error";
		this.date = new SimpleDateFormat(dateFormat).format(new Date(System.currentTimeMillis()));
		this.message = message + throwable.toString();
		m_loger.cachceLog(toByteArrays());
	}

	/**
	 * Renders semicolon-separated key=value text, with date refreshed to now and network taken
	 * from m_bPrivate. The fields from source_dest onward are skipped when null, and app_info
	 * comes last with no trailing semicolon. Values are written as is.
	 */
	public String toooString() {
		StringBuffer buff = new StringBuffer();
		this.date = new SimpleDateFormat(dateFormat).format(new Date(System.currentTimeMillis()));
		buff.append(this.date);
		buff.append(";");
		buff.append("level=");
		buff.append(this.level);
		buff.append(";");
		buff.append("apptype=");
		buff.append(this.apptype);
		buff.append(";");
		buff.append("appname=");
		buff.append(this.appname);
		buff.append(";");
		buff.append("network=");
		if (m_bPrivate) {
			buff.append("t");
		} else {
			buff.append("f");
		}
		buff.append(";");
		buff.append("ip=");
		buff.append(this.ip);
		buff.append(";");
		if (this.souordes != null) {
			buff.append("source_dest=");
			buff.append(this.souordes);
			buff.append(";");
		}
		if (this.dbname != null) {
			buff.append("dbname=");
			buff.append(this.dbname);
			buff.append(";");
		}
		if (this.tablename != null) {
			buff.append("tablename=");
			buff.append(this.tablename);
			buff.append(";");
		}
		if (this.statuscode != null) {
			buff.append("status_code=");
			buff.append(this.statuscode);
			buff.append(";");
		}
		if (this.recordcount != null) {
			buff.append("recordcount=");
			buff.append(this.recordcount);
			buff.append(";");
		}
		if (this.message != null) {
			buff.append("app_info=");
			buff.append(this.message);
		}
		return buff.toString();
	}

	/**
	 * Builds JSON by hand and inserts values unescaped, so field values must not contain double
	 * quotes or backslashes if the output is to parse. status and recordcount are written without
	 * quotes and must hold numbers.
	 */
	public String toStringJSO() {
		StringBuffer buff = new StringBuffer();
		buff.append("{\"date\":\"");
		this.date = new SimpleDateFormat(dateFormat).format(new Date(System.currentTimeMillis()));
		buff.append(this.date);
		buff.append("\",");
		buff.append("\"level\":\"");
		buff.append(	this.level);
		buff.append("\",");
		buff.append("\"apptype\":\"");
		buff.append(this.apptype);
		buff.append("\",");
		buff.append("\"appname\":\"");
		buff.append(this.appname);
		buff.append("\",");
		buff.append("\"network\":\"");
		if (m_bPrivate) {
			buff.append("t\"");
		} else {
			buff.append("f\"");
		}
		buff.append(",");
		buff.append("\"ip\":\"");
		buff.append(this.ip);
		buff.append("\",");
		if (this.souordes != null) {
			buff.append("\"souordes\":\"");
			buff.append(this.souordes);
			buff.append("\",");
		}
		if (this.dbname != null) {
			buff.append("\"database\":\"");
			buff.append(this.dbname);
			buff.append("\",");
		}
		if (this.tablename != null) {
			buff.append("\"table\":\"");
			buff.append(this.tablename);
			buff.append("\",");
		}
		if (this.statuscode != null) {
			buff.append("\"status\":");
			// 统一为数字类型
			buff.append(this.statuscode);
			buff.append(",");
		}
		if (this.recordcount != null) {
			buff.append("\"recordcount\":");
			// 统一为数字类型
			buff.append(this.recordcount);
			buff.append(",");
		}
		if (this.message != null) {
			buff.append("\"app_info\":\"");
			buff.append(this.message);
			buff.append("\"");
		} else {
			// Every earlier piece ends with a comma, so when there is no app_info this removes
			// that trailing comma before the closing brace.
			buff.deleteCharAt(buff.length() - 1);
		}
		buff.append("}");
		return buff.toString();
	}

	/**
	 * Writes every key on each call. Null fields are replaced in the object itself with "", or
	 * with "0" for status and recordcount, so calling this changes what the other formatters see
	 * later. appname, apptype and ip have no such check and print as null inside quotes when
	 * unset. date is restamped.
	 */
	public String toStringNewJSO() {
		StringBuffer buff = new StringBuffer();
		buff.append("{\"appname\":\"");
		buff.append(this.appname);
		buff.append("\",");
		buff.append("\"apptype\":\"");
		buff.append(this.apptype);
		buff.append("\",");
		buff.append("\"network\":\"");
		if (m_bPrivate) {
			buff.append("t\"");
		} else {
			buff.append("f\"");
		}
		buff.append(",");
		buff.append("\"auditlevel\":\"");
		buff.append(this.level);
		buff.append("\",");
		buff.append("\"ip\":\"");
		buff.append(this.ip);
		buff.append("\",");
		buff.append("\"date\":\"");
		this.date = new SimpleDateFormat(dateFormat).format(new Date(System.currentTimeMillis()));
		buff.append(date);
		buff.append("\",");
		if (this.souordes == null) {
			this.souordes = "";
		}
		buff.append("\"sourcedest\":\"");
		buff.append(this.souordes);
		buff.append("\",");
		if (this.dbname == null) {
			this.dbname = "";
		}
		buff.append("\"databasename\":\"");
		buff.append(this.dbname);
		buff.append("\",");
		if (this.tablename == null) {
			this.tablename = "";
		}
		buff.append("\"tablename\":\"");
		buff.append(this.tablename);
		buff.append("\",");
		if (this.statuscode == null) {
			this.statuscode = "0";
		}
		buff.append("\"status\":");
		buff.append(this.statuscode);
		buff.append(",");
		if (this.recordcount == null) {
			this.recordcount = "0";
		}
		buff.append("\"recordcount\":");
		buff.append(this.recordcount);
		buff.append(",");
		if (this.message == null) {
			this.message = "";
		}
		buff.append("\"appInfo\":\"");
		buff.append(this.message);
		buff.append("\",");
		if (this.desturl == null) {
			this.desturl = "";
		}
		buff.append("\"desturl\":\"");
		buff.append(this.desturl);
		buff.append("\",");
		if (this.username == null) {
			this.username = "";
		}
		buff.append("\"username\":\"");
		buff.append(this.username);
		buff.append("\",");
		if (this.opertion == null) {
			this.opertion = "";
		}
		buff.append("\"opertion\":\"");
		buff.append(this.opertion);
		buff.append("\",");
		if (this.filename == null) {
			this.filename = "";
		}
		buff.append("\"filename\":\"");
		buff.append(this.filename);
		buff.append("\",");
		if (this.pkid == null) {
			this.pkid = "";
		}
		buff.append("\"pkid\":\"");
		buff.append(this.pkid);
		buff.append("\"");
		buff.append("}");
		return buff.toString();

	}

	/**
	 * Restamps date, writes a null apptype back as "sip" and a null sourceip as "0", and turns
	 * other null fields into "". Unlike toStringJSO, it writes status inside quotes.
	 */
	public String toStringSipJSO() {
		StringBuffer buff = new StringBuffer();
		buff.append("{\"date\":\"");
		this.date = new SimpleDateFormat(dateFormat).format(new Date(System.currentTimeMillis()));
		buff.append(this.date);
		buff.append("\",");
		buff.append("\"level\":\"");
		buff.append(	this.level);
		buff.append("\",");
		buff.append("\"apptype\":\"");
		if (this.apptype == null) {
			this.apptype = "sip";
		}
		buff.append(this.apptype);
		buff.append("\",");
		buff.append("\"appname\":\"");
		buff.append(this.appname);
		buff.append("\",");
		buff.append("\"network\":\"");
		if (m_bPrivate) {
			buff.append("t\"");
		} else {
			buff.append("f\"");
		}
		buff.append(",");
		if (this.clientip == null) {
			this.clientip = "";
		}
		buff.append("\"clientip\":\"");
		buff.append(this.clientip);
		buff.append("\",");
		if (this.clientmac == null) {
			this.clientmac = "";
		}
		buff.append("\"clientmac\":\"");
		buff.append(this.clientmac);
		buff.append("\",");
		if (this.sourceid == null) {
			this.sourceid = "";
		}
		buff.append("\"sourceid\":\"");
		buff.append(this.sourceid);
		buff.append("\",");
		if (this.sourceip == null) {
			this.sourceip = "0";
		}
		buff.append("\"sourceip\":\"");
		buff.append(this.sourceip);
		buff.append("\",");
		if (this.sourceport == null) {
			this.sourceport = "";
		}
		buff.append("\"sourceport\":\"");
		buff.append(this.sourceport);
		buff.append("\",");
		if (this.destid == null) {
			this.destid = "";
		}
		buff.append("\"destid\":\"");
		buff.append(this.destid);
		buff.append("\",");
		if (this.destip == null) {
			this.destip = "";
		}
		buff.append("\"destip\":\"");
		buff.append(this.destip);
		buff.append("\",");
		if (this.destport == null) {
			this.destport = "";
		}
		buff.append("\"destport\":\"");
		buff.append(this.destport);
		buff.append("\",");
		if (this.protocol == null) {
			this.protocol = "";
		}
		buff.append("\"protocol\":\"");
		buff.append(this.protocol);
		buff.append("\",");
		if (this.opertion == null) {
			this.opertion = "";
		}
		buff.append("\"opertion\":\"");
		buff.append(this.opertion);
		buff.append("\",");
		if (this.statuscode == null) {
			this.statuscode = "0";
		}
		buff.append("\"status\":\"");
		buff.append(this.statuscode);
		buff.append("\",");
		// flux has no null check. Its closing quote comes from whichever branch below runs.
		buff.append("\"flux\":\"");
		buff.append(this.flux);
		if (this.message != null) {
			buff.append("\",\"app_info\":\"");
			buff.append(this.message);
			buff.append("\"");
		} else {
			buff.append("\"");
		}
		buff.append("}");
		return buff.toString();
	}

	/**
	 * SIp代理日志
	 */
	public String toStringSipJSOSyslog() {
		// Unlike the other JSON formatters, this keeps the existing date instead of restamping it
		// and only turns null into "". appname and sourceid have no null check and print as null
		// inside quotes when unset. network is not written.
		StringBuffer buff = new StringBuffer();
		buff.append("{\"appname\":\"");
		buff.append(this.appname);
		buff.append("\",");
		if (this.apptype == null) {
			this.apptype = "";
		}
		buff.append("\"apptype\":\"");
		buff.append(this.apptype);
		buff.append("\",");
		if (this.clientip == null) {
			this.clientip = "";
		}
		buff.append("\"clientip\":\"");
		buff.append(this.clientip);
		buff.append("\",");		
		buff.append("\"sourceid\":\"");
		buff.append(this.sourceid);
		buff.append("\",");
		if (this.opertion == null) {
			this.opertion = "";
		}
		buff.append("\"opertion\":\"");
		buff.append(this.opertion);
		buff.append("\",");
		if (this.date == null) {
			this.date = "";
		}
		buff.append("\"date\":\"");
		buff.append(this.date);
		buff.append("\",");
		if (this.sourceip == null) {
			this.sourceip = "";
		}
		buff.append("\"sourceip\":\"");
		buff.append(this.sourceip);
		buff.append("\",");
		if (this.sourceport == null) {
			this.sourceport = "";
		}
		buff.append("\"sourceport\":\"");
		buff.append(this.sourceport);
		buff.append("\",");
		if (this.destip == null) {
			this.destip = "";
		}
		buff.append("\"destip\":\"");
		buff.append(this.destip);
		buff.append("\",");
		if (this.destport == null) {
			this.destport = "";
		}
		buff.append("\"destport\":\"");
		buff.append(this.destport);
		buff.append("\",");
		if (this.username == null) {
			this.username = "";
		}
		buff.append("\"username\":\"");
		buff.append(this.username);
		buff.append("\",");
		if (this.level == null) {
			this.level = "";
		}
		buff.append("\"level\":\"");
		buff.append(this.level);
		buff.append("\",");
		if (this.recordcount == null) {
			this.recordcount = "";
		}
		buff.append("\"recordcount\":\"");
		buff.append(this.recordcount);
		buff.append("\",");
		if (this.curconnect == null) {
			this.curconnect = "";
		}
		buff.append("\"curconnect\":\"");
		buff.append(this.curconnect);
		buff.append("\",");
		if (this.statuscode == null) {
			this.statuscode = "0";
		}
		buff.append("\"status\":\"");
		buff.append(this.statuscode);
		buff.append("\"}");
		return buff.toString();
	}

	/**
	 * 返回审计日志的所有JSON字段
	 */
	public String toStringAuditJSO() {
		// Every cached record uses this format, through toByteArrays. Values pass through
		// JSONUtils.valueToString, which quotes and escapes strings, so message text with quotes
		// keeps the output parseable, unlike the hand-built formatters.
		StringBuffer buff = new StringBuffer();
		buff.append("{\"date\":");
		this.date = new SimpleDateFormat(dateFormat).format(new Date(System.currentTimeMillis()));
		buff.append(JSONUtils.valueToString(this.date));
		buff.append(",\"level\":");
		buff.append(JSONUtils.valueToString(this.level));
		// apptype 为空时输出空串
		if (this.apptype == null) {
			this.apptype = "";
		}
		buff.append(",\"apptype\":");
		buff.append(JSONUtils.valueToString(this.apptype));
		buff.append(",\"appname\":");
		buff.append(JSONUtils.valueToString(this.appname));
		buff.append(",\"network\":\"");
		if (m_bPrivate) {
			buff.append("t\"");
		} else {
			buff.append("f\"");
		}
		if (this.souordes == null) {
			this.souordes = "";
		}
		buff.append(",\"souordes\":");
		buff.append(JSONUtils.valueToString(this.souordes));
		buff.append(",\"maxconnect\":");
		buff.append(JSONUtils.valueToString(this.maxconnect));
		buff.append(",\"curconnect\":");
		buff.append(JSONUtils.valueToString(this.curconnect));
		if (this.dbname != null) {
			buff.append(",\"dbname\":");
			buff.append(JSONUtils.valueToString(this.dbname));
		}
		if (this.tablename != null) {
			buff.append(",\"tablename\":");
			buff.append(JSONUtils.valueToString(this.tablename));
		}
		if (this.clientip != null) {
			buff.append(",\"clientip\":");
			buff.append(JSONUtils.valueToString(this.clientip));
		}
		if (this.sourceid != null) {
			buff.append(",\"sourceid\":");
			buff.append(JSONUtils.valueToString(this.sourceid));
		}
		if (this.sourceip != null) {
			buff.append(",\"sourceip\":");
			buff.append(JSONUtils.valueToString(this.sourceip));
		}
		if (this.sourceport != null) {
			buff.append(",\"sourceport\":");
			buff.append(JSONUtils.valueToString(this.sourceport));
		}

		if (this.sourceDbName != null) {
			buff.append(",\"sourceDbName\":");
			buff.append(JSONUtils.valueToString(this.sourceDbName));
		}
		if (this.sourceTableName != null) {
			buff.append(",\"sourceTableName\":");
			buff.append(JSONUtils.valueToString(this.sourceTableName));
		}
		if (this.destDbName != null) {
			buff.append(",\"destDbName\":");
			buff.append(JSONUtils.valueToString(this.destDbName));
		}
		if (this.destTableName != null) {
			buff.append(",\"destTableName\":");
			buff.append(JSONUtils.valueToString(this.destTableName));
		}
		if (this.pks != null) {
			buff.append(",\"pks\":");
			buff.append(JSONUtils.valueToString(this.pks));
		}
		if (this.destid != null) {
			buff.append(",\"destid\":");
			buff.append(JSONUtils.valueToString(this.destid));
		}
		if (this.destip != null) {
			buff.append(",\"destip\":");
			buff.append(JSONUtils.valueToString(this.destip));
		}
		if (this.destport != null) {
			buff.append(",\"destport\":");
			buff.append(JSONUtils.valueToString(this.destport));
		}
		if (this.username != null) {
			buff.append(",\"username\":");
			buff.append(JSONUtils.valueToString(this.username));
		}
		if (this.opertion != null) {
			buff.append(",\"opertion\":");
			buff.append(JSONUtils.valueToString(this.opertion));
		}
		if (this.recordcount != null) {
			buff.append(",\"recordcount\":");
			buff.append(JSONUtils.valueToString(this.recordcount));
		}
		if (this.statuscode == null) {
			this.statuscode = "0";
		}
		buff.append(",\"status\":");
		buff.append(JSONUtils.valueToString(this.statuscode));

		buff.append(",\"flux\":");
		buff.append(JSONUtils.valueToString(this.flux));
		// The message is written under the key message, which both getLogHelperObject parsers
		// read. The app_info key from toStringJSO is read by neither.
		if (this.message != null) {
			buff.append(",\"message\":");
			buff.append(JSONUtils.valueToString(this.message));
		}
		buff.append("}");
		return buff.toString();
	}

	/**
	 * 复制一个 LogHelperNew 实例
	 * @param src
	 */

	public static LogHelperNew getCopyObject(LogHelperNew src) {
		// BeanUtils.cloneBean builds a new instance and copies its bean properties. If one of the
		// caught reflection exceptions occurs, the stack trace is printed and the
		// default-constructed instance is returned instead of null, so info() still gets an
		// accumulator.
		LogHelperNew result = new LogHelperNew();
		try {
			result = (LogHelperNew) BeanUtils.cloneBean(src);
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * json对象转换为字节数组 当前Json标准格式 json数组格式 json中文字符 序列化
	 * 
	 * @return 字节流
	 */
	public byte[] toByteArrays() {
		// Each record ends with a comma, so records appended one after another form a
		// comma-separated list that getLogHelper can wrap in brackets. Returns null if the GBK
		// charset is unsupported.
		byte[] result = null;
		StringBuffer buff = new StringBuffer();
		buff.append(toStringAuditJSO());
		buff.append(",");
		try {
			result = buff.toString().getBytes(Str_CharacterSet);
		} catch (UnsupportedEncodingException e) {
			System.err.println("不能处理的字符集");
		}
		return result;
	}
	
	/**
	 * JSON对象转换为字节数组 推送syslog使用
	 * @param charset
	 */
	public String toByteArraysOfSyslog(String charset)
	{
		// Returns a String, not bytes: the syslog JSON from toStringSipJSOSyslog followed by a
		// comma.
		byte[] result = null;
		String text = null;
		StringBuffer buff = new StringBuffer();
		buff.append(toStringSipJSOSyslog());
		buff.append(",");
		try {
			result = buff.toString().getBytes(charset);
			// Encodes and decodes with charset, so the text comes back unchanged as far as charset
			// can hold it. Returns null if charset is unsupported.
			text = new String(result, charset);
		} catch (UnsupportedEncodingException e) {
			System.err.println("不能处理的字符集");
		}
		return text;
	}
	/**
	 * json对象转换为字节数组 使用 JSONSerializer 序列化对象副本
	 * 
	 * @return 字节流
	 */
	public byte[] toByteArrays_old() {
		byte[] result = null;
		// Serializes a copy through JSONSerializer, so the output keys are the bean property
		// names, not the chosen keys of toStringAuditJSO.
		JSONObject jsonObject = (JSONObject) JSONSerializer.toJSON(getCopyObject(this));
		StringBuffer buff = new StringBuffer();
		buff.append(jsonObject.toString());
		buff.append(",");
		try {
			result = buff.toString().getBytes(Str_CharacterSet);
		} catch (UnsupportedEncodingException e) {
			System.err.println("不能处理的字符集");
		}
		return result;
	}

	/**
	 * 字节数组(Json格式)另一种方法解析
	 * 
	 * @return json数组
	 */
	public static LogHelperNew[] getLogHelper(byte[] logs) {
		List result = null;
		String audit_info = null;
		try {
			// Decodes with the same GBK charset that toByteArrays encodes with.
			audit_info = new String(logs, Str_CharacterSet);
		} catch (UnsupportedEncodingException e) {
			System.err.println("不能处理的字符集");
		}
		if (!audit_info.equals("")) {
			if (!(audit_info.endsWith("]") && audit_info.startsWith("["))) {

				// Drops everything after the last closing brace, including the trailing comma from
				// toByteArrays, and wraps the rest in brackets: {"a":1},{"b":2}, becomes
				// [{"a":1},{"b":2}]. Text with no closing brace becomes [].
				audit_info = "[" + audit_info.substring(0, audit_info.lastIndexOf('}') + 1) + "]";
			}
			JSONArray json=JSONArray.fromObject( audit_info);
			result = JSONArray.toList(json, LogHelperNew.class);
		}
		// The returned array comes from JsonUtils.getList4Json applied to the normalized text.
		// Empty input is passed on unchanged.
		return (LogHelperNew[]) JsonUtils.getList4Json(audit_info, LogHelperNew.class).toArray(new LogHelperNew[0]);
	}

	/**
	 * 字节数组（JsonObject）转换为LogHelperNew 处理Json前期格式
	 */

	public static LogHelperNew getLogHelperObject_old(byte[] logs) {
		String audit_info = null;
		try {
			audit_info = new String(logs, Str_CharacterSet);
		} catch (UnsupportedEncodingException e) {
			System.err.println("不能处理的字符集");
		}
		if (!audit_info.equals("")) {
			// Strips one pair of surrounding brackets and then one trailing comma, so
			// [{"level":"warn"},] and {"level":"warn"}, both reduce to the single object
			// {"level":"warn"}.
			if (audit_info.endsWith("]") && audit_info.startsWith("[")) {

				audit_info = audit_info.substring(1, audit_info.length() - 1);
			}
			if (audit_info.endsWith(",")) {
				audit_info = audit_info.substring(0, audit_info.length() - 1);
			}
		}
		// Unlike getLogHelperObject, this reads only the lowercase keys and does not read opertype.
		JSONObject json = JSONObject.fromObject(audit_info);
		// json解析开始
		LogHelperNew result = new LogHelperNew();

		// A key missing from the JSON leaves the default-constructor value in place, such as level
		// "info" or flux "0".
		if (json.containsKey("date") && json.getString("date") != null) {
			result.setDate(json.getString("date"));
		}
		if (json.containsKey("level") && json.getString("level") != null) {
			result.setLevel(json.getString("level"));
		}
		if (json.containsKey("apptype") && json.getString("apptype") != null) {
			result.setApptype(json.getString("apptype"));
		}
		if (json.containsKey("appname") && json.getString("appname") != null) {
			result.setAppname(json.getString("appname"));
		}
		if (json.containsKey("network") && json.getString("network") != null) {
			result.setNetwork(json.getString("network"));
		}
		if (json.containsKey("souordes") && json.getString("souordes") != null) {
			result.setSouordes(json.getString("souordes"));
		}
		if (json.containsKey("maxconnect") && json.getString("maxconnect") != null) {
			result.setMaxconnect(json.getString("maxconnect"));
		}
		if (json.containsKey("curconnect") && json.getString("curconnect") != null) {
			result.setCurconnect(json.getString("curconnect"));
		}
		if (json.containsKey("dbname") && json.getString("dbname") != null) {
			result.setDbname(json.getString("dbname"));
		}
		if (json.containsKey("tablename") && json.getString("tablename") != null) {
			result.setTablename(json.getString("tablename"));
		}
		if (json.containsKey("sourceid") && json.getString("sourceid") != null) {
			result.setSourceid(json.getString("sourceid"));
		}
		if (json.containsKey("sourceip") && json.getString("sourceip") != null) {
			result.setSourceip(json.getString("sourceip"));
		}
		if (json.containsKey("sourceport") && json.getString("sourceport") != null) {
			result.setSourceport(json.getString("sourceport"));
		}
		if (json.containsKey("username") && json.getString("username") != null) {
			result.setUsername(json.getString("username"));
		}
		if (json.containsKey("clientip") && json.getString("clientip") != null) {
			result.setClientip(json.getString("clientip"));
		}
		if (json.containsKey("destid") && json.getString("destid") != null) {
			result.setDestid(json.getString("destid"));
		}
		if (json.containsKey("destip") && json.getString("destip") != null) {
			result.setDestip(json.getString("destip"));
		}
		if (json.containsKey("destport") && json.getString("destport") != null) {
			result.setDestport(json.getString("destport"));
		}
		if (json.containsKey("opertion") && json.getString("opertion") != null) {
			result.setOpertion(json.getString("opertion"));
		}
		if (json.containsKey("status") && json.getString("status") != null) {
			result.setStatus(json.getString("status"));
		}
		if (json.containsKey("flux") && json.getString("flux") != null) {
			result.setFlux(json.getString("flux"));
		}
		if (json.containsKey("message") && json.getString("message") != null) {
			result.setMessage(json.getString("message"));
		}
		// statuscode is read after status, so when both keys are present statuscode wins.
		if (json.containsKey("statuscode") && json.getString("statuscode") != null) {
			result.setStatus(json.getString("statuscode"));
		}
		// Goes through setRecordcount, so an empty value is stored as "0".
		if (json.containsKey("recordcount") && json.getString("recordcount") != null) {
			result.setRecordcount(json.getString("recordcount"));
		}

		return result;
	}

	/**
	 * 字节数组（JsonObject）转换为LogHelperNew
	 */

	public static LogHelperNew getLogHelperObject(byte[] logs) {
		String audit_info = null;
		try {
			audit_info = new String(logs, Str_CharacterSet);
		} catch (UnsupportedEncodingException e) {
			System.err.println("不能处理的字符集");
		}
		// Uses the same bracket and trailing-comma stripping as getLogHelperObject_old and reads
		// one record.
		if (!audit_info.equals("")) {
			if (audit_info.endsWith("]") && audit_info.startsWith("[")) {
				audit_info = audit_info.substring(1, audit_info.length() - 1);
			}
			if (audit_info.endsWith(",")) {
				audit_info = audit_info.substring(0, audit_info.length() - 1);
			}
		}
		JSONObject json = JSONObject.fromObject(audit_info);
		// json解析开始
		LogHelperNew result = new LogHelperNew();
		if (json.containsKey("date") && json.getString("date") != null) {
			result.setDate(json.getString("date"));
		}
		if (json.containsKey("level") && json.getString("level") != null) {
			result.setLevel(json.getString("level"));
		}
		if (json.containsKey("apptype") && json.getString("apptype") != null) {
			// For each field with two spellings, the lowercase key is tried first and the
			// alternate only when it is absent. When both are present, the lowercase value is
			// used.
			result.setApptype(json.getString("apptype"));
		} else if (json.containsKey("appType") && json.getString("appType") != null) {
			result.setApptype(json.getString("appType"));
		}
		if (json.containsKey("appname") && json.getString("appname") != null) {
			result.setAppname(json.getString("appname"));
		} else if (json.containsKey("appName") && json.getString("appName") != null) {
			result.setAppname(json.getString("appName"));
		}
		if (json.containsKey("network") && json.getString("network") != null) {
			result.setNetwork(json.getString("network"));
		}
		if (json.containsKey("souordes") && json.getString("souordes") != null) {
			result.setSouordes(json.getString("souordes"));
		} else if (json.containsKey("souORDes") && json.getString("souORDes") != null) {
			result.setSouordes(json.getString("souORDes"));
		}
		if (json.containsKey("maxconnect") && json.getString("maxconnect") != null) {
			result.setMaxconnect(json.getString("maxconnect"));
		}
		if (json.containsKey("curconnect") && json.getString("curconnect") != null) {
			result.setCurconnect(json.getString("curconnect"));
		}
		if (json.containsKey("dbname") && json.getString("dbname") != null) {
			result.setDbname(json.getString("dbname"));
		}
		if (json.containsKey("tablename") && json.getString("tablename") != null) {
			result.setTablename(json.getString("tablename"));
		}
		if (json.containsKey("sourceid") && json.getString("sourceid") != null) {
			result.setSourceid(json.getString("sourceid"));
		} else if (json.containsKey("source_id") && json.getString("source_id") != null) {
			result.setSourceid(json.getString("source_id"));
		}

		if (json.containsKey("sourceip") && json.getString("sourceip") != null) {
			result.setSourceip(json.getString("sourceip"));
		} else if (json.containsKey("source_ip") && json.getString("source_ip") != null) {
			result.setSourceip(json.getString("source_ip"));
		}

		if (json.containsKey("sourceport") && json.getString("sourceport") != null) {
			result.setSourceport(json.getString("sourceport"));
		} else if (json.containsKey("source_port") && json.getString("source_port") != null) {
			result.setSourceport(json.getString("source_port"));
		}
		if (json.containsKey("username") && json.getString("username") != null) {
			result.setUsername(json.getString("username"));
		}
		if (json.containsKey("clientip") && json.getString("clientip") != null) {
			result.setClientip(json.getString("clientip"));
		}
		if (json.containsKey("destid") && json.getString("destid") != null) {
			result.setDestid(json.getString("destid"));
		} else if (json.containsKey("dest_id") && json.getString("dest_id") != null) {
			result.setDestid(json.getString("dest_id"));
		}

		if (json.containsKey("destip") && json.getString("destip") != null) {
			result.setDestip(json.getString("destip"));
		} else if (json.containsKey("dest_ip") && json.getString("dest_ip") != null) {
			result.setDestip(json.getString("dest_ip"));
		}

		if (json.containsKey("destport") && json.getString("destport") != null) {
			result.setDestport(json.getString("destport"));
		} else if (json.containsKey("dest_port") && json.getString("dest_port") != null) {
			result.setDestport(json.getString("dest_port"));
		}

		if (json.containsKey("opertion") && json.getString("opertion") != null) {
			result.setOpertion(json.getString("opertion"));
		}
		if (json.containsKey("status") && json.getString("status") != null) {
			result.setStatus(json.getString("status"));
		}
		if (json.containsKey("flux") && json.getString("flux") != null) {
			result.setFlux(json.getString("flux"));
		}
		if (json.containsKey("message") && json.getString("message") != null) {
			result.setMessage(json.getString("message"));
		}
		// As in the older parser, statuscode or statusCode overrides status when present.
		if (json.containsKey("statuscode") && json.getString("statuscode") != null) {
			result.setStatus(json.getString("statuscode"));
		} else if (json.containsKey("statusCode") && json.getString("statusCode") != null) {
			result.setStatus(json.getString("statusCode"));
		}
		if (json.containsKey("recordcount") && json.getString("recordcount") != null) {
			result.setRecordcount(json.getString("recordcount"));
		}
		// 操作类型字段
		if (json.containsKey("opertype") && json.getString("opertype") != null) {
			result.setOpertype(json.getString("opertype"));
		} else if (json.containsKey("operType") && json.getString("operType") != null) {
			result.setOpertype(json.getString("operType"));
		}
		return result;
	}

	/**
	 * Operation type that info(String) checks in the proxy merge case. None of the formatters
	 * writes it, so it does not survive a round trip through toByteArrays.
	 */
	public String opertype;
	
	public String getOpertype() {
		return opertype;
	}
	public void setOpertype(String opertype) {
		this.opertype = opertype;
	}
}
