package com.caltaza.common.logs;

import com.caltaza.common.logs.util.LogCachce;
import com.caltaza.common.util.json.JsonUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 *
 * 审计日志，json协议
 *
 */
@SuppressWarnings("unchecked")
public class LogHelperNew {

	/**
	 * One instance holds the state of one audit record at a time. Each log call overwrites level,
	 * date and message on it and then serializes every field, so values set earlier carry over
	 * into later records from the same instance.
	 */
	public LogCachce m_loger;
	public boolean m_bPrivate;

	public boolean isM_bPrivate() {
		return m_bPrivate;
	}

	public void setM_bPrivate(boolean m_bPrivate) {
		this.m_bPrivate = m_bPrivate;
	}

	public LogCachce getM_loger() {
		return m_loger;
	}

	public void setM_loger(LogCachce m_loger) {
		this.m_loger = m_loger;
	}

	public String ip = "";
	public String apptype = "";
	public String appname = "";
	public String souordes = "s"; // 代表来源还是目标 s:source,d:dest
	public String tablename = "";

	public static final String Str_souORDes_Source = "s";
	public static final String Str_souORDes_Dest = "d";

	public static final String dateFormat = "yyyy-MM-dd HH:mm:ss";
	/**
	 * The decoders use this constant, but the encoders spell out "gbk" literally, so both must
	 * change together.
	 */
	public static final String Str_CharacterSet = "gbk";

	public String dbname = "";
	public String recordcount = "0";
	public String network;
	public String level = "info";
	public String statuscode = "";
	public String message = "";
	public String filename = "";
	public String pkid = "";
	public String desturl = "";
	public String opertion = "";
	public String username = "";
	public String clientip;
	public String clientmac;
	public String sourceid;
	public String sourceip;
	public String sourceport;
	public String destid;
	public String destip;
	public String destport;
	public String protocol;
	public String date;
	public String flux = "0";
	public String maxconnect;
	public String curconnect;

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
	 * Alias of setClientmac; both write the same clientmac field.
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

	public void setLogCachce(LogCachce logcachce) {
		this.m_loger = logcachce;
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
	 * Returns the same field as getOpertion.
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
	 * Null or empty input is stored as "0", so this setter never leaves recordcount null or empty.
	 * The constructor below still assigns null directly.
	 */
	public void setRecordcount(String recordcount) {
		if (recordcount == null) {
			recordcount = "0";
		} else if (recordcount.equals("")) {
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

	/**
	 * Alias of setStatuscode. getLogHelperObject uses it for both the "status" and the
	 * "statuscode" key.
	 */
	public void setStatus(String statusCode) {
		this.statuscode = statusCode;
	}

	/**
	 * Field initializers run before this body, so these assignments replace defaults such as level
	 * "info" and recordcount "0". Null fields are left out by the null-checking serializers.
	 * Protocol becomes "change", the connection counts become "0", flux keeps its "0" initializer,
	 * and network stays null.
	 */
	protected LogHelperNew(boolean bprivate, LogCachce logcachce) {
		this.m_loger = logcachce;
		this.m_bPrivate = bprivate;
		this.ip = LogHelperFactory.m_ip;
		this.apptype = null;
		this.appname = null;
		this.souordes = null;
		this.tablename = null;
		this.dbname = null;
		this.recordcount = null;
		this.level = null;
		this.statuscode = null;
		this.message = null;
		this.m_bPrivate = bprivate;
		this.m_loger = logcachce;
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
		String value = new SimpleDateFormat(dateFormat).format(new Date(
				System.currentTimeMillis()));
		this.date = value;
	}

	/**
	 * Keeps only the field initializers and leaves m_loger null. BeanUtils.cloneBean and
	 * json-lib's bean conversion need this public no-arg constructor.
	 */
	public LogHelperNew() {
	}

	public void info(String log) {
		this.level = "info";
		// toByteArrays goes through toStringAuditJSO, which stamps the date again, so the cached
		// record carries the time of serialization.
		String value = new SimpleDateFormat(dateFormat).format(new Date(
				System.currentTimeMillis()));
		this.date = value;
		this.message = log;
		// m_loger must be set before any logging call. An instance built with the no-arg
		// constructor has it null.
		m_loger.cachceLog(this.toByteArrays());
	}

	public void info(String log, Throwable e) {
		this.level = "info";
		String value = new SimpleDateFormat(dateFormat).format(new Date(
				System.currentTimeMillis()));
		this.date = value;
		// The exception text follows the message with no separator, and e must not be null.
		this.message = log + e.toString();
		m_loger.cachceLog(this.toByteArrays());
	}

	public void debug(String log) {
		this.level = "debug";
		String value = new SimpleDateFormat(dateFormat).format(new Date(
				System.currentTimeMillis()));
		this.date = value;
		this.message = log;
		m_loger.cachceLog(this.toByteArrays());
	}

	public void debug(String log, Throwable e) {
		this.level = "debug";
		String value = new SimpleDateFormat(dateFormat).format(new Date(
				System.currentTimeMillis()));
		this.date = value;
		this.message = log + e.toString();
		m_loger.cachceLog(this.toByteArrays());
	}

	public void warn(String log) {
		this.level = "warn";
		String value = new SimpleDateFormat(dateFormat).format(new Date(
				System.currentTimeMillis()));
		this.date = value;
		this.message = log;
		m_loger.cachceLog(this.toByteArrays());
	}

	public void warn(String log, Throwable e) {
		this.level = "warn";
		String value = new SimpleDateFormat(dateFormat).format(new Date(
				System.currentTimeMillis()));
		this.date = value;
		this.message = log + e.toString();
		m_loger.cachceLog(this.toByteArrays());
	}

	public void error(String log) {
		this.level = "error";
		this.message = log;
		String value = new SimpleDateFormat(dateFormat).format(new Date(
				System.currentTimeMillis()));
		this.date = value;
		m_loger.cachceLog(this.toByteArrays());
	}

	public void error(String log, Throwable e) {
		this.level = "error";
		String value = new SimpleDateFormat(dateFormat).format(new Date(
				System.currentTimeMillis()));
		this.date = value;
		this.message = log + e.toString();
		m_loger.cachceLog(this.toByteArrays());
	}

	/**
	 * Produces "time;level=..;apptype=..;appname=..;network=t|f;ip=..;" followed by the optional
	 * parts. Null optional fields are left out. app_info comes last and has no trailing semicolon.
	 */
	public String toooString() {

		StringBuffer buff = new StringBuffer();
		// 记录时间
		String value = new SimpleDateFormat(dateFormat).format(new Date(System
				.currentTimeMillis()));
		this.date = value;
		buff.append(value);
		buff.append(";");

		// 记录级别
		buff.append("level=");
		buff.append(this.level);
		buff.append(";");

		// 应用类型
		buff.append("apptype=");
		buff.append(apptype);
		buff.append(";");

		// 应用名称
		buff.append("appname=");
		buff.append(appname);
		buff.append(";");

		// 是否私有
		buff.append("network=");
		// The t/f flag comes from m_bPrivate, not from the network field.
		if (m_bPrivate) {
			buff.append("t");
		} else
			buff.append("f");
		buff.append(";");

		// ip
		buff.append("ip=");
		buff.append(ip);
		buff.append(";");

		// 来源目标标识

		if (souordes != null) {
			buff.append("source_dest=");
			buff.append(souordes);
			buff.append(";");
		}

		// 库名、表名
		if (dbname != null) {
			buff.append("dbname=");
			buff.append(dbname);
			buff.append(";");
		}
		if (tablename != null) {
			buff.append("tablename=");
			buff.append(tablename);
			buff.append(";");
		}

		if (statuscode != null) {
			// 状态码
			buff.append("status_code=");
			buff.append(statuscode);
			buff.append(";");
		}
		if (recordcount != null) {
			// 影响记录条数
			buff.append("recordcount=");
			buff.append(recordcount);
			buff.append(";");
		}

		// 具体消息
		if (message != null) {
			buff.append("app_info=");
			buff.append(message);
		}

		return buff.toString();
	}

	/**
	 * Values are appended without escaping, so they must not contain double quotes or backslashes.
	 * Status and recordcount are written unquoted, so they must hold numeric text for the output
	 * to parse.
	 */
	public String toStringJSO() {

		StringBuffer buff = new StringBuffer();
		buff.append("{\"date\":");
		// 记录时间
		buff.append("\"");
		String value = new SimpleDateFormat(dateFormat).format(new Date(System
				.currentTimeMillis()));
		this.date = value;
		buff.append(value);
		buff.append("\",");
		// 记录级别
		buff.append("\"level\":\"");
		buff.append(this.level);
		buff.append("\",");

		// 应用类型
		buff.append("\"apptype\":\"");
		buff.append(apptype);
		buff.append("\",");

		// 应用名称
		buff.append("\"appname\":\"");
		buff.append(appname);
		buff.append("\",");

		// 是否私有
		buff.append("\"network\":\"");
		if (m_bPrivate) {
			buff.append("t\"");
		} else
			buff.append("f\"");
		buff.append(",");

		// ip
		buff.append("\"ip\":\"");
		buff.append(ip);
		buff.append("\",");

		// 来源目标标识

		if (souordes != null) {
			buff.append("\"souordes\":\"");
			buff.append(souordes);
			buff.append("\",");
		}

		// 库名、表名
		if (dbname != null) {
			buff.append("\"database\":\"");
			buff.append(dbname);
			buff.append("\",");
		}
		if (tablename != null) {
			buff.append("\"table\":\"");
			buff.append(tablename);
			buff.append("\",");
		}

		if (statuscode != null) {
			// 状态码
			buff.append("\"status\":");
			buff.append(statuscode);
			buff.append(",");
		}
		if (recordcount != null) {
			// 影响记录条数
			buff.append("\"recordcount\":");
			buff.append(recordcount);
			buff.append(",");
		}

		// 具体消息
		if (message != null) {
			buff.append("\"app_info\":\"");
			buff.append(message);
			buff.append("\"");
		}

		buff.append("}");

		return buff.toString();
	}

	/**
	 * Every null field gets a default here, and that default is written back into the field. After
	 * one call these fields are non-null, so later null-omitting serializers include them. Keys
	 * differ from the other formats: auditlevel, sourcedest, databasename, appInfo.
	 */
	public String toStringNewJSO() {

		StringBuffer buff = new StringBuffer();
		// 应用名称
		buff.append("{\"appname\":\"");
		buff.append(appname);
		buff.append("\",");

		// 应用类型
		buff.append("\"apptype\":\"");
		buff.append(apptype);
		buff.append("\",");

		// 是否私有
		buff.append("\"network\":\"");
		if (m_bPrivate) {
			buff.append("t\"");
		} else
			buff.append("f\"");
		buff.append(",");

		buff.append("\"auditlevel\":\"");
		buff.append(this.level);
		buff.append("\",");

		buff.append("\"ip\":\"");
		buff.append(ip);
		buff.append("\",");

		buff.append("\"date\":\"");
		String value = new SimpleDateFormat(dateFormat).format(new Date(System
				.currentTimeMillis()));
		this.date = value;
		buff.append(value);
		buff.append("\",");

		// 来源目标标识

		if (souordes == null) {
			souordes = "";
		}
		buff.append("\"sourcedest\":\"");
		buff.append(souordes);
		buff.append("\",");

		// 库名、表名
		if (dbname == null) {
			dbname = "";
		}
		buff.append("\"databasename\":\"");
		buff.append(dbname);
		buff.append("\",");

		if (tablename == null) {
			tablename = "";
		}
		buff.append("\"tablename\":\"");
		buff.append(tablename);
		buff.append("\",");

		// Status is written unquoted, so a non-numeric statuscode yields invalid JSON.
		if (statuscode == null) {
			statuscode = "0";
		}
		buff.append("\"status\":");
		buff.append(statuscode);
		buff.append(",");

		if (recordcount == null) {
			// 影响记录条数
			recordcount = "0";
		}
		buff.append("\"recordcount\":");
		buff.append(recordcount);
		buff.append(",");

		// 具体消息
		if (message == null) {
			message = "";
		}
		buff.append("\"appInfo\":\"");
		buff.append(message);
		buff.append("\",");

		if (desturl == null) {
			desturl = "";
		}
		buff.append("\"desturl\":\"");
		buff.append(desturl);
		buff.append("\",");

		if (username == null) {
			username = "";
		}
		buff.append("\"username\":\"");
		buff.append(username);
		buff.append("\",");

		if (opertion == null) {
			opertion = "";
		}
		buff.append("\"opertion\":\"");
		buff.append(opertion);
		buff.append("\",");

		if (filename == null) {
			filename = "";
		}
		buff.append("\"filename\":\"");
		buff.append(filename);
		buff.append("\",");
		
		if (pkid == null) {
			pkid = "";
		}

		buff.append("\"pkid\":\"");
		buff.append(pkid);
		buff.append("\"");

		buff.append("}");

		return buff.toString();
	}

	/**
	 * Null apptype defaults to "sip" and null sourceip to "0", while the other null fields become
	 * "". Here status is quoted, unlike in toStringJSO.
	 */
	public String toStringSipJSO() {

		StringBuffer buff = new StringBuffer();
		// 记录时间
		buff.append("{\"date\":\"");
		String value = new SimpleDateFormat(dateFormat).format(new Date(System
				.currentTimeMillis()));
		this.date = value;
		buff.append(value);
		buff.append("\",");
		// 记录级别
		buff.append("\"level\":\"");
		buff.append(this.level);
		buff.append("\",");

		// 应用类型
		buff.append("\"apptype\":\"");
		if (apptype == null) {
			apptype = "sip";
		}
		buff.append(apptype);
		buff.append("\",");

		// 应用名称
		buff.append("\"appname\":\"");
		buff.append(appname);
		buff.append("\",");

		// 是否私有
		buff.append("\"network\":\"");
		if (m_bPrivate) {
			buff.append("t\"");
		} else
			buff.append("f\"");
		buff.append(",");

		// clientip
		if (clientip == null) {
			clientip = "";
		}
		buff.append("\"clientip\":\"");
		buff.append(clientip);
		buff.append("\",");
		// clientmac
		if (clientmac == null) {
			clientmac = "";
		}
		buff.append("\"clientmac\":\"");
		buff.append(clientmac);
		buff.append("\",");

		// sourceid
		if (sourceid == null) {
			sourceid = "";
		}
		buff.append("\"sourceid\":\"");
		buff.append(sourceid);
		buff.append("\",");

		// sourceip
		if (sourceip == null) {
			sourceip = "0";
		}
		buff.append("\"sourceip\":\"");
		buff.append(sourceip);
		buff.append("\",");

		// sourceport
		if (sourceport == null) {
			sourceport = "";
		}
		buff.append("\"sourceport\":\"");
		buff.append(sourceport);
		buff.append("\",");

		// destId
		if (destid == null) {
			destid = "";
		}
		buff.append("\"destId\":\"");
		buff.append(destid);
		buff.append("\",");

		// destip
		if (destip == null) {
			destip = "";
		}
		buff.append("\"destip\":\"");
		buff.append(destip);
		buff.append("\",");

		// destport
		if (destport == null) {
			destport = "";
		}
		buff.append("\"destport\":\"");
		buff.append(destport);
		buff.append("\",");

		// protocol
		if (protocol == null) {
			protocol = "";
		}
		buff.append("\"protocol\":\"");
		buff.append(protocol);
		buff.append("\",");

		// opertion
		if (opertion == null) {
			opertion = "";
		}
		buff.append("\"opertion\":\"");
		buff.append(opertion);
		buff.append("\",");

		// status

		if (statuscode == null) {
			statuscode = "0";
		}
		buff.append("\"status\":\"");
		buff.append(statuscode);
		buff.append("\",");
		// flux
		buff.append("\"flux\":\"");
		// Flux is not null-checked, so a null set through setFlux is written as the text null.
		buff.append(flux);

		// 具体消息
		if (message != null) {
			buff.append("\",\"app_info\":\"");
			buff.append(message);
			buff.append("\"");
		} else
			buff.append("\"");

		buff.append("}");

		return buff.toString();
	}

	/**
	 * Unlike the other serializers, this one does not re-stamp the date; it writes the stored
	 * value. Sourceid is not defaulted and appears as the text null when unset. A null recordcount
	 * becomes "" here rather than "0". The object ends after status with no trailing comma.
	 */
	public String toStringSipJSOSyslog() {

		StringBuffer buff = new StringBuffer();
		// 应用名称
		buff.append("{\"appname\":\"");
		buff.append(appname);
		buff.append("\",");

		if (apptype == null) {
			apptype = "";
		}
		buff.append("\"apptype\":\"");
		buff.append(apptype);
		buff.append("\",");

		// clientip
		if (clientip == null) {
			clientip = "";
		}
		buff.append("\"clientip\":\"");
		buff.append(clientip);
		buff.append("\",");

		// sourceid
		buff.append("\"sourceid\":\"");
		buff.append(sourceid);
		buff.append("\",");
		// opertion
		if (opertion == null) {
			opertion = "";
		}
		buff.append("\"opertion\":\"");
		buff.append(opertion);
		buff.append("\",");
		// date
		if (date == null) {
			date = "";
		}
		buff.append("\"date\":\"");
		buff.append(date);
		buff.append("\",");
		// sourceip
		if (sourceip == null) {
			sourceip = "";
		}
		buff.append("\"sourceip\":\"");
		buff.append(sourceip);
		buff.append("\",");
		// sourceport
		if (sourceport == null) {
			sourceport = "";
		}
		buff.append("\"sourceport\":\"");
		buff.append(sourceport);
		buff.append("\",");
		// destip
		if (destip == null) {
			destip = "";
		}
		buff.append("\"destip\":\"");
		buff.append(destip);
		buff.append("\",");
		// destport
		if (destport == null) {
			destport = "";
		}
		buff.append("\"destport\":\"");
		buff.append(destport);
		buff.append("\",");
		// username
		if (username == null) {
			username = "";
		}
		buff.append("\"username\":\"");
		buff.append(username);
		buff.append("\",");
		// level
		if (this.level == null) {
			this.level = "";
		}
		buff.append("\"level\":\"");
		buff.append(this.level);
		buff.append("\",");
		// recordcount
		if (recordcount == null) {
			// 影响记录条数
			recordcount = "";
		}
		buff.append("\"recordcount\":\"");
		buff.append(recordcount);
		buff.append("\",");
		// curconnect
		if (curconnect == null) {
			curconnect = "";
		}
		buff.append("\"curconnect\":\"");
		buff.append(curconnect);
		buff.append("\",");
		// status

		if (statuscode == null) {
			statuscode = "0";
		}
		buff.append("\"status\":\"");
		buff.append(statuscode);
		buff.append("\"}");

		return buff.toString();
	}

	/**
	 * This is the format toByteArrays writes and getLogHelperObject reads back. Values go through
	 * json-lib's JSONUtils.valueToString, which quotes and escapes strings. Key names here must
	 * match the keys the parser looks up.
	 */
	public String toStringAuditJSO() {

		StringBuffer buff = new StringBuffer();
		buff.append("{\"date\":");
		// 记录时间
		String value = new SimpleDateFormat(dateFormat).format(new Date(System
				.currentTimeMillis()));
		this.date = value;
		buff.append(net.sf.json.util.JSONUtils.valueToString(date));
		// 记录级别
		buff.append(",\"level\":");
		buff.append(net.sf.json.util.JSONUtils.valueToString(level));

		// 应用类型
		if (apptype == null) {
			apptype = "";
		}
		buff.append(",\"apptype\":");
		buff.append(net.sf.json.util.JSONUtils.valueToString(apptype));

		// 应用名称
		buff.append(",\"appname\":");
		buff.append(net.sf.json.util.JSONUtils.valueToString(appname));

		// 是否私有
		buff.append(",\"network\":\"");
		// The network value is written as a literal t or f rather than through valueToString.
		if (m_bPrivate) {
			buff.append("t\"");
		} else
			buff.append("f\"");
		// 来源目标标识
		if (souordes == null) {
			souordes = "";
		}
		buff.append(",\"souordes\":");
		buff.append(net.sf.json.util.JSONUtils.valueToString(souordes));
		// maxconnect
		buff.append(",\"maxconnect\":");
		buff.append(net.sf.json.util.JSONUtils.valueToString(maxconnect));
		// curconnect
		buff.append(",\"curconnect\":");
		buff.append(net.sf.json.util.JSONUtils.valueToString(curconnect));

		// 库名、表名
		if (dbname != null) {
			buff.append(",\"dbname\":");
			buff.append(net.sf.json.util.JSONUtils.valueToString(dbname));
		}
		if (tablename != null) {
			buff.append(",\"tablename\":");
			buff.append(net.sf.json.util.JSONUtils.valueToString(tablename));
		}
		// clientip
		if (clientip != null) {
			buff.append(",\"clientip\":");
			buff.append(net.sf.json.util.JSONUtils.valueToString(clientip));
		}

		// sourceid
		if (sourceid != null) {
			buff.append(",\"sourceid\":");
			buff.append(net.sf.json.util.JSONUtils.valueToString(sourceid));
		}

		// sourceip
		if (sourceip != null) {
			buff.append(",\"sourceip\":");
			buff.append(net.sf.json.util.JSONUtils.valueToString(sourceip));
		}

		// sourceport
		if (sourceport != null) {
			buff.append(",\"sourceport\":");
			buff.append(net.sf.json.util.JSONUtils.valueToString(sourceport));
		}

		// destid
		if (destid != null) {
			buff.append(",\"destId\":");
			buff.append(net.sf.json.util.JSONUtils.valueToString(destid));
		}

		// destip
		if (destip != null) {
			buff.append(",\"destip\":");
			buff.append(net.sf.json.util.JSONUtils.valueToString(destip));
		}

		// destport
		if (destport != null) {
			buff.append(",\"destport\":");
			buff.append(net.sf.json.util.JSONUtils.valueToString(destport));
		}

		// username
		if (username != null) {
			buff.append(",\"username\":");
			buff.append(net.sf.json.util.JSONUtils.valueToString(username));
		}

		// opertion
		if (opertion != null) {
			buff.append(",\"opertion\":");
			buff.append(net.sf.json.util.JSONUtils.valueToString(opertion));
		}


		// recordcount
		if (recordcount != null) {
			// 影响记录条数
			buff.append(",\"recordcount\":");
			buff.append(net.sf.json.util.JSONUtils.valueToString(recordcount));

		}
		// status
		if (statuscode == null) {
			statuscode = "0";
		}
		buff.append(",\"status\":");
		buff.append(net.sf.json.util.JSONUtils.valueToString(statuscode));
		// flux
		buff.append(",\"flux\":");
		buff.append(net.sf.json.util.JSONUtils.valueToString(flux));

		// 具体消息
		if (message != null) {
			buff.append(",\"message\":");
			buff.append(net.sf.json.util.JSONUtils.valueToString(message));
		}

		buff.append("}");

		return buff.toString();
	}

	/**
	 * 
	 * 功能：复制给定对象的属性（浅复制）
	 * 
	 * @param src 源对象
	 * @return 复制得到的对象
	 */
	public static LogHelperNew getCopyObject(LogHelperNew src) {
		// Returned unchanged if cloning throws, so a failed copy yields a default instance rather
		// than src.
		LogHelperNew result = new LogHelperNew();
		try {
			// cloneBean copies only properties that have both a getter and a setter. ip has a
			// setter only, so the copy keeps the "" initializer.
			result = (LogHelperNew) org.apache.commons.beanutils.BeanUtils
					.cloneBean(src);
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
	 * Each record is the audit JSON followed by a comma, so records can be concatenated. For
	 * example, "{..},{..}," becomes "[{..},{..}]" in getLogHelper. Returns null if gbk cannot be
	 * used.
	 */
	public byte[] toByteArrays() {
		byte[] result = null;

		StringBuffer buff = new StringBuffer();

		buff.append(this.toStringAuditJSO());
		buff.append(",");

		try {
			result = buff.toString().getBytes("gbk");
		} catch (UnsupportedEncodingException e) {
			System.err.println("不能处理的字符集");
		}

		return result;
	}

	/**
	 * The text is encoded in gbk and then decoded with the given charset. Non-ASCII characters
	 * therefore read correctly only when charset is gbk. Returns null if either charset is
	 * unsupported.
	 */
	public String toByteArraysOfSyslog(String charset) {
		byte[] result = null;
		String result2 = null;

		StringBuffer buff = new StringBuffer();
		buff.append(this.toStringSipJSOSyslog());
		buff.append(",");
		try {
			result = buff.toString().getBytes("gbk");
			result2 = new String(result, charset);
		} catch (UnsupportedEncodingException e) {
			System.err.println("不能处理的字符集");
		}

		return result2;
	}

	public byte[] toByteArrays_old() {
		byte[] result = null;

		// Serializes a bean copy through json-lib, so the keys follow bean property names instead
		// of the names used in toStringAuditJSO.
		net.sf.json.JSONObject jsonObject = (net.sf.json.JSONObject) (net.sf.json.JSONSerializer
				.toJSON(getCopyObject(this)));
		StringBuffer buff = new StringBuffer();

		buff.append(jsonObject.toString());
		buff.append(",");

		try {
			result = buff.toString().getBytes("gbk");
		} catch (UnsupportedEncodingException e) {
			System.err.println("不能处理的字符集");
		}

		return result;
	}

	@SuppressWarnings("rawtypes")
	public static LogHelperNew[] getLogHelper(byte[] logs) {

		List result = null;
		String audit_info = null;

		try {
			// Input must be gbk text, the same charset toByteArrays uses.
			audit_info = new String(logs, Str_CharacterSet);

		} catch (UnsupportedEncodingException e1) {
			System.err.println("不能处理的字符集");
		}

		// Empty text skips the wrapping and is passed on unchanged.
		if (!audit_info.equals("")) {
			// 若不是同时以[开头、以]结尾，则截取到最后一个}并用[]包裹
			if (!(audit_info.endsWith("]") && audit_info.startsWith("["))) {
				// With no '}' at all, delIndex is 0 and the text becomes "[]".
				int delIndex = audit_info.lastIndexOf('}') + 1;
				audit_info = "[" + audit_info.substring(0, delIndex) + "]";
			}
			JSONArray json = JSONArray.fromObject(audit_info);
			result = JSONArray.toList(json, LogHelperNew.class);
		}

		return (LogHelperNew[]) JsonUtils.getList4Json(audit_info,
				LogHelperNew.class).toArray(new LogHelperNew[0]);
	}

	/**
	 * Expects a single record. One pair of surrounding brackets and one trailing comma are
	 * stripped. For example, "[{..},]" becomes "{..}" after both steps.
	 */
	public static LogHelperNew getLogHelperObject(byte[] logs) {

		String audit_info = null;

		try {
			audit_info = new String(logs, Str_CharacterSet);

		} catch (UnsupportedEncodingException e1) {
			System.err.println("不能处理的字符集");
		}

		if (!audit_info.equals("")) {
			if (audit_info.endsWith("]") && audit_info.startsWith("[")) {
				audit_info = audit_info.substring(1, audit_info.length() - 1);
			}

			if (audit_info.endsWith(",")) {
				audit_info = audit_info.substring(0, audit_info.length() - 1);
			}
		}

		JSONObject json = JSONObject.fromObject(audit_info);

		// Starts from the field initializers, so keys that are absent keep values such as level
		// "info", flux "0" and recordcount "0".
		LogHelperNew result = new LogHelperNew();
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
		if (json.containsKey("maxconnect")
				&& json.getString("maxconnect") != null) {
			result.setMaxconnect(json.getString("maxconnect"));
		}
		if (json.containsKey("curconnect")
				&& json.getString("curconnect") != null) {
			result.setCurconnect(json.getString("curconnect"));
		}
		if (json.containsKey("sourceip") && json.getString("sourceip") != null) {
			result.setSourceip(json.getString("sourceip"));
		}
		if (json.containsKey("sourceport")
				&& json.getString("sourceport") != null) {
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
		// Read after "status", so when both keys are present "statuscode" wins.
		if (json.containsKey("statuscode")
				&& json.getString("statuscode") != null) {
			result.setStatus(json.getString("statuscode"));
		}
		if (json.containsKey("recordcount")
				&& json.getString("recordcount") != null) {
			// Goes through the setter, so an empty recordcount is stored as "0".
			result.setRecordcount(json.getString("recordcount"));
		}

		return result;
	}

}
