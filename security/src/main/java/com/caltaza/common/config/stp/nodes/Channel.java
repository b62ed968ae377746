/*
 * Holds one channel's settings as strings, filled through setters; IChange stores each Channel
 * under its channelValue. Only privated is converted: Boolean.valueOf makes "true" in any case
 * true and anything else, including null, "yes" or "1", false, unlike the BasicNode boolean rules.
 */
package com.caltaza.common.config.stp.nodes;

public class Channel extends BasicNode{
	private String ip;
	private String tIp;
	private String port;
	private String tPort;
	private String protocol;
	private String channelValue;
	private String auditPort;
	private String count;
	private String size;
	/**
	 * Stays null only until setPrivated runs, since Boolean.valueOf never returns null.
	 */
	private Boolean privated;
	public String getIp() {
		return ip;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public String gettIp() {
		return tIp;
	}
	public void settIp(String tIp) {
		this.tIp = tIp;
	}
	public String getPort() {
		return port;
	}
	public void setPort(String port) {
		this.port = port;
	}
	public String gettPort() {
		return tPort;
	}
	public void settPort(String tPort) {
		this.tPort = tPort;
	}
	public String getProtocol() {
		return protocol;
	}
	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}
	public String getChannelValue() {
		return channelValue;
	}
	public void setChannelValue(String channelValue) {
		this.channelValue = channelValue;
	}
	public String getAuditPort() {
		return auditPort;
	}
	public void setAuditPort(String auditPort) {
		this.auditPort = auditPort;
	}
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public String getSize() {
		return size;
	}
	public void setSize(String size) {
		this.size = size;
	}
	public Boolean getPrivated() {
		return privated;
	}
	public void setPrivated(String privated) {
		this.privated = Boolean.valueOf(privated);
	}
}
