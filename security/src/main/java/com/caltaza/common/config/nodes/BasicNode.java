package com.caltaza.common.config.nodes;

import com.caltaza.common.config.EConfig;
import com.caltaza.common.config.ExConfig;
import com.caltaza.common.exception.Ex;
import com.caltaza.common.i18n.Message;

/**
 * 配置文件、数据库中的节点的基类<br>
 *
 */
public abstract class BasicNode {
	/**
	 * 从配置中获取boolean值<br>
	 * @param key 配置项的键
	 * @param def 默认值
	 * @return key对应的值, 或当key为null的时候返回def
	 * @throws Ex 抛出异常
	 */
	public boolean getBoolean(String key, boolean def) throws Ex{
		// The key parameter is the raw text being converted, not a lookup key. Null yields def;
		// any other text must parse or ExConfig is thrown.
		return key==null?def:convertToBoolean(key);
	}
	/**
	 * 从配置中获取boolean值<br>
	 *  @param key 配置项的键
	 *  @return key对应的值
	 *  @throws Ex 抛出异常
	 */
	public boolean getBoolean(String key) throws Ex{
		// There is no default here, so the text must be one of the accepted boolean words.
		return convertToBoolean(key);
	}
	/**
	 * 从配置中获取int值<br>
	 *  @param key 配置项的键
	 *  @param def 默认值
	 *  @return key对应的值, 或当key为null的时候返回def
	 *  @throws Ex 抛出异常
	 */
	public int getInt(String key, int def) throws Ex{
		return key==null?def:convertToInt(key);
	}
	/**
	 * 从配置中获取int值<br>
	 *  @param key 配置项的键
	 *  @return key对应的值
	 *  @throws Ex 抛出异常
	 */
	public int getInt(String key) throws Ex{
		return convertToInt(key);
	}
	/**
	 * 从配置中获取double值<br>
	 *  @param key 配置项的键
	 *  @param def 默认值
	 *  @return key对应的值, 或当key为null的时候返回def
	 *  @throws Ex 抛出异常
	 */
	public double getDouble(String key, double def) throws Ex{
		return key==null?def:convertToDouble(key);
	}
	
	/**
	 * 从配置中获取long值<br>
	 *  @param key 配置项的键
	 *  @param def 默认值
	 *  @return key对应的long值, 或当key为null的时候返回def
	 *  @throws Ex 抛出异常
	 */
	public long getLong(String key, long def) throws Ex{
        return key==null?def:convertToLong(key);
    }
	/**
	 * 从配置中获取long值<br>
	 *  @param key 配置项的键
	 *  @return key对应的long值
	 *  @throws Ex 抛出异常
	 */
    public long getLong(String key) throws Ex{
        return convertToLong(key);
    }
	/**
	 * 从配置中获取double值<br>
	 *  @param key 配置项的键
	 *  @return key对应的值
	 *  @throws Ex 抛出异常
	 */
	public double getDouble(String key) throws Ex{
		return convertToDouble(key);
	}
	/**
	 * 检查当前对象是否可用
	 * 当有效性验证状态已过期时调用validate(), validate抛出异常时对象被标记为不可用
	 * @return 当前记录的有效性
	 */
	public boolean isValid(){
		// validate() runs only when the cached state has been cleared by invalidate(). The state
		// is then marked checked, and valid only when validate() passes.
		if (!m_bValidValid) {
			try {
				validate();
				m_bValidValid = true;
				m_bValid = true;
			} catch (Ex e) {
				m_bValidValid = true;
				m_bValid = false;
			}
		}
		return m_bValid;
	}
	/**
	 * Matching ignores case. For example, "Yes" gives true, "n" gives false, and "1" throws
	 * E_InvalidFormat.
	 */
	private boolean convertToBoolean(String key) throws ExConfig{
		boolean b = false;
		int i = 0;
		for (;!b&&i<Str_Trues.length;i++) {
			if (Str_Trues[i].equalsIgnoreCase(key)) {
				b = true;
			}
		}
		if (!b) {
			for (i = 0; i<Str_Falses.length;i++) {
				if (key.equalsIgnoreCase(Str_Falses[i])) {
					break;
				}
			}
			// When i reaches the array length, no false word matched either.
			if (i>=Str_Falses.length) {
				throw (ExConfig) new ExConfig().set(EConfig.E_InvalidFormat, new Message("Invalid boolean string at {0}.", key));
			}
		}
		return b;
	}
	private int convertToInt(String key) throws ExConfig {
		try{
			// parseInt does not trim, so "" or " 5" fail. The NumberFormatException is kept as the
			// cause.
			return Integer.parseInt(key);
		}catch(NumberFormatException x){
			throw (ExConfig) new ExConfig().set(EConfig.E_InvalidFormat, x, new Message("Invalid integer format at {0}.", key));
		}
	}
	
	private double convertToDouble(String key) throws ExConfig {
		try{
			return Double.parseDouble(key);
		}catch(NumberFormatException x){
			throw (ExConfig) new ExConfig().set(EConfig.E_InvalidFormat, x, new Message("Invalid double format at {0}.", key));
		}
	}
	
	private long convertToLong(String key) throws ExConfig {
        try{
            return Long.parseLong(key);
        }catch(NumberFormatException x){
            throw (ExConfig) new ExConfig().set(EConfig.E_InvalidFormat, x, new Message("Invalid double format at {0}.", key));
        }
    }
	
	/**
	 * 派生类重载此方法实现有效性验证<br>
	 * 调用isValid()且有效性验证状态已过期时, 验证方法将被调用<br>
	 * @throws Ex 抛出异常表示没有通过有效性验证
	 */
	protected void validate() throws Ex{
	}
	/**
	 * 设置这个节点的有效性验证状态为过期, 即下次调用isValid()的时候validate()方法将被调用以决定
	 * 当前节点对象的有效性
	 */
	protected void invalidate(){
		m_bValidValid = false;
	}
	/**
	 * These are the only accepted words.
	 */
	private static final String[] Str_Trues={"TRUE", "YES", "T"};
	private static final String[] Str_Falses={"FALSE", "NO", "N"};
	/**
	 * These start as checked and invalid, until invalidate() and isValid() check the node again.
	 */
	protected boolean m_bValidValid = true;
	protected boolean m_bValid = false;
}
