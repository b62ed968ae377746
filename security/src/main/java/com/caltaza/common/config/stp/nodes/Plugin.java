package com.caltaza.common.config.stp.nodes;

/**
 * Configuration node that groups the optional sections of one plugin entry. Every section field
 * stays null until its setter is called, and no getter substitutes a default.
 */
public class Plugin extends BasicNode
{
	/**
	 * Tag names for the source and target plugin entries, the only constants this node defines.
	 */
	public static final String s_source_plugin     = "sourcePlugin";
	public static final String s_target_plugin     = "targetPlugin";
	/**
	 * Both class names start as null and are stored exactly as given.
	 */
	private String sourceClassName=null;
	private String targetClassName=null;
	private DataBase dataBase;
	private SourceDb sourceDb;
	private SocketChange sourceSocket;
	private SocketChange targetSocket;
	private ServiceChange targetService;
	/**
	 * Exposed through getSourceVideo and setSourceVideo, so there is no accessor named after
	 * sourceChange.
	 */
	private VideoChange sourceChange;
	private SourceFile sourceFile;
	private TargetFile targetFile;
	
	
	/**
	 * @return the sourceFile
	 */
	public SourceFile getSourceFile() {
		return sourceFile;
	}
	/**
	 * @param sourceFile the sourceFile to set
	 */
	public void setSourceFile(SourceFile sourceFile) {
		this.sourceFile = sourceFile;
	}
	
	/**
	 * @return the targetFile
	 */
	public TargetFile getTargetFile() {
		return targetFile;
	}
	/**
	 * @param targetFile the targetFile to set
	 */
	public void setTargetFile(TargetFile targetFile) {
		this.targetFile = targetFile;
	}
	/**
	 * @return the sourceSocket
	 */
	public SocketChange getSourceSocket() {
		return sourceSocket;
	}
	/**
	 * @param sourceSocket the sourceSocket to set
	 */
	public void setSourceSocket(SocketChange sourceSocket) {
		this.sourceSocket = sourceSocket;
	}

	/**
	 * @return the targetSocket
	 */
	public SocketChange getTargetSocket() {
		return targetSocket;
	}
	/**
	 * @param targetSocket the targetSocket to set
	 */
	public void setTargetSocket(SocketChange targetSocket) {
		this.targetSocket = targetSocket;
	}
	
	public String getSourceClassName() {
		return sourceClassName;
	}
	public void setSourceClassName(String sourceClassName) {
		this.sourceClassName = sourceClassName;
	}
	public String getTargetClassName() {
		return targetClassName;
	}
	public void setTargetClassName(String targetClassName) {
		this.targetClassName = targetClassName;
	}
	
	
	
	/**
	 * @return the targetService
	 */
	public ServiceChange getTargetService() {
		return targetService;
	}
	/**
	 * @param targetService the targetService to set
	 */
	public void setTargetService(ServiceChange targetService) {
		this.targetService = targetService;
	}
	
	
	/**
	 * @return the sourceChange
	 */
	public VideoChange getSourceVideo() {
		return sourceChange;
	}
	/**
	 * @param sourceChange the sourceChange to set
	 */
	public void setSourceVideo(VideoChange sourceChange) {
		this.sourceChange = sourceChange;
	}
	
	/**
	 * @return the dataBase
	 */
	public DataBase getDataBase() {
		return dataBase;
	}
	/**
	 * @param dataBase the dataBase to set
	 */
	public void setDataBase(DataBase dataBase) {
		this.dataBase = dataBase;
	}
	/**
	 * @return the sourceDb
	 */
	public SourceDb getSourceDb() {
		return sourceDb;
	}
	/**
	 * @param sourceDb the sourceDb to set
	 */
	public void setSourceDb(SourceDb sourceDb) {
		this.sourceDb = sourceDb;
	}
	
}
