/*
 * Builds a license as Java properties from the task attributes and writes it to dest. It then has
 * the USB key encrypt the file's bytes and rewrites the file as Base64. Required values and the
 * four true/false flags are checked before the key is touched. When check is set, the key ID read
 * from the key must equal the ukey.id project property, and cleankey then wipes the key's storage.
 * transformDate turns start and end into epoch milliseconds at the first and last second of their
 * days.
 */
package com.caltaza.common.taskdef.license;

import com.caltaza.ichange.ukey.HaspException;
import com.caltaza.ichange.ukey.HaspWrapper;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.taskdefs.MatchingTask;

import java.util.Base64;

public class LicenseTask extends MatchingTask {
	
	/**
	 * Selector for transformDate: S_START sets the time to 00:00:00 and S_END sets it to 23:59:59.
	 */
	private final static int S_START = 1;
	private final static int S_END = 2;
	
	/**
	 * Raw start and end attribute text, expected in the form yyyy-M-d; execute fails while either
	 * is null.
	 */
	private String START;
	private String END;
	private String increase;
	private String licenseto;
	
	/**
	 * Flags are kept as strings and must be exactly "true" or "false", case-sensitive, or execute
	 * throws.
	 */
	private String check;
	private String istrial;
	/**
	 * 是否清空当前Ukey里面的内容.
	 */
	private String cleankey ;
	
	/**
	 * Path of the license file, written twice: first as plain properties, then as Base64
	 * ciphertext.
	 */
	private String dest;
	
	/**
	 * 授权模块.
	 */
	private String modules = "";
	
	/**
	 * 授权产品类型.
	 */
	private String tptype = "";
	
	public LicenseTask(){
		dest = "/";
		increase = "false";
		check = "false";
		istrial = "true";
		cleankey = "false";
	}
	
	public void execute() throws BuildException {
		
		// The key ID comes from the ukey.id project property rather than a task attribute,
		// although the error message calls it keyid.
		String keyid = project.getProperty("ukey.id");	
		
		HaspWrapper m_hasp = new HaspWrapper();
		m_hasp.setTask(true);
		m_hasp.setVendorCode(project.getProperty("ukey.code"));
		
		Properties license = new Properties();	
		// All parameter checks run before any key access, so a bad attribute fails without logging
		// in to the key.
		if(START == null){
			throw new BuildException("授权起始日期参数 start 不能为空.");
		}
		if(END == null){
			throw new BuildException("授权结束日期参数 end 不能为空.");
		}
		if(licenseto == null){
			throw new BuildException("授权对象参数 licenseto 不能为空.");
		}
		if(keyid == null){
			throw new BuildException("USB锁ID参数 keyid 不能为空.");
		}
		if(!(increase.equals("true")||increase.equals("false"))){
			throw new BuildException("参数 increase 格式错误,只能是'true'或者'false'");
		}
		if(!(check.equals("true")||check.equals("false"))){
			throw new BuildException("参数 check 格式错误,只能是'true'或者'false'");
		}
		if(!(cleankey.equals("true")||cleankey.equals("false"))){
			throw new BuildException("参数 cleankey 格式错误,只能是'true'或者'false'");
		}
		if(!(istrial.equals("true")||istrial.equals("false"))){
			throw new BuildException("参数 istrial 格式错误,只能是'true'或者'false'");
		}
		if(Boolean.valueOf(check)){
			log("正在检验Ukey的ID是否相符...");
			String current_key_id = null;
			try {
				m_hasp.login();
				current_key_id = m_hasp.getUkeyId();
			} catch (HaspException e) {
				throw new BuildException(e);
			}finally{
				m_hasp.logout();
			}
			// This runs before the wipe, so when check is true a mismatched key is rejected before
			// cleankey can overwrite it.
			if(!keyid.equals(current_key_id)){
				throw new BuildException("USB锁ID参数 "+keyid+" 和当前的ukey "+current_key_id+" 不匹配.");
			}
		}
		if(Boolean.valueOf(cleankey)){
			log("正在清空Ukey的存储内容...");
			try {
				m_hasp.login();
				// Overwrites the key's storage with a zero-filled buffer; logout in finally runs
				// even if login or write throws.
				m_hasp.write(new byte[48]);
			} catch (HaspException e) {
				throw new BuildException(e);
			}finally{
				m_hasp.logout();
			}
		}
		Date start = transformDate(START, S_START);
		Date end = transformDate(END, S_END);
		// Equal dates pass, because the same day gives 00:00:00 for start and 23:59:59 for end.
		if(start.compareTo(end)>0){
			throw new BuildException("授权起始日期不能大于结束日期.");
		}
		// Dates are stored as millisecond counts computed in the JVM's default time zone.
		license.setProperty("startdate",String.valueOf(start.getTime()));
		license.setProperty("enddate",String.valueOf(end.getTime()));
		license.setProperty("increase",increase);
		license.setProperty("licenseto",licenseto);
		license.setProperty("keyid",keyid);
		license.setProperty("istrial",istrial);
		license.setProperty("modules",modules);
		license.setProperty("tptype",tptype);
		try {
			license.store(new FileOutputStream(dest),"VENDOR.EXAMPLE Ltd");
		} catch (IOException e) {
			throw new BuildException("保存license文件失败.");
		}
		
		try {
			log("正在加密License...");
			FileInputStream fis = new FileInputStream(dest);
			// The buffer is sized from available() on the freshly written plain file.
			byte[] contents = new byte[fis.available()];
			while((fis.read(contents) < 0)){
				fis.close();
			}
			m_hasp.login();
			// The array is written after this call, so what lands in dest is whatever encrypt
			// leaves in contents.
			m_hasp.encrypt(contents);
			FileOutputStream fos = new FileOutputStream(dest);
			// The Base64 text replaces the plain properties at dest, so only the encrypted form
			// remains.
			fos.write(Base64.getEncoder().encode(contents));
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			throw new BuildException("读取license文件失败.");
		} catch (IOException e) {
			throw new BuildException("操作license文件失败.");
		} catch (HaspException e) {
			throw new BuildException(e);
		}finally{
			// Logs out of the key whether encryption succeeded or failed.
			m_hasp.logout();
		}
	}
	
	/**
	 * 格式化授权截止日期为标准日期.格式是 xxxx-xx-xx
	 * @param dateString 待格式化的序列.
	 * @param type 时间类型.begin date表示一天的开始时间.end date表示一天的结束时间.
	 * */
	private Date transformDate(String dateString,int type) throws BuildException{
		// The pattern checks shape only: four-digit year, one- or two-digit month and day. It does
		// not check ranges.
		String regEx = "\\d{4}\\-\\d{1,2}\\-\\d{1,2}";
		Pattern pattern = Pattern.compile(regEx);
		Matcher matcher = pattern.matcher(dateString);
		if(!matcher.matches()){
			throw new BuildException("dateString 时间格式错误.正确的格式应该是'XXXX-XX-XX',且应该是数字组成");
		}
		// After a full match there are exactly three tokens, so times never overflows.
		StringTokenizer token = new StringTokenizer(dateString, "-");
		int[] times = new int[3];
		int i = 0;
		while(token.hasMoreElements()){
			times[i] = Integer.parseInt((String)token.nextElement());
			i++;
		}
		// set() does not reset MILLISECOND, so the result keeps the millisecond of the current
		// instant.
		Calendar calendar = java.util.Calendar.getInstance();
		if(type == S_START){
			// Calendar months are zero-based, hence the minus one. With the default lenient
			// Calendar, month 13 becomes index 12 and rolls into January of the next year.
			calendar.set(times[0], times[1]-1, times[2], 0, 0, 0);
		}else if(type == S_END){
			calendar.set(times[0], times[1]-1, times[2], 23, 59, 59);
		}
		return calendar.getTime();
	}
	
	/**
	 * Ant maps the start attribute to this setter; the value is only parsed in execute.
	 */
	public void setStart(String start) {
		this.START = start;
	}

	public void setEnd(String end) {
		this.END = end;
	}

	public void setIncrease(String increase) {
		this.increase = increase;
	}

	public void setDest(String dest) {
		this.dest = dest;
	}

	public void setLicenseto(String licenseto) {
		this.licenseto = licenseto;
	}

	public void setCheck(String check) {
		this.check = check;
	}

	public void setIstrial(String istrial) {
		this.istrial = istrial;
	}

	public void setCleankey(String cleankey) {
		this.cleankey = cleankey;
	}

	public void setModules(String modules) {
		this.modules = modules;
	}

	public void setTptype(String tptype) {
		this.tptype = tptype;
	}
	
}
