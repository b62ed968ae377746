/*
 * Bundles everything one plugin node configures: source and target class names, a source and
 * target file, source and target sockets, a target service, a source video change, a DataBase and
 * a SourceDb. It contains only plain getters and setters with no validation or defaults, so every
 * member is null until it is set. Callers decide which members apply to a given plugin.
 */
package com.caltaza.common.config.nodes;

import com.caltaza.common.config.stp.nodes.SocketChange;

/**
 * @Description: Plugin
 * 用于封装配置中plugin节点所对应的数据<br>
 *         
 */

public class Plugin extends BasicNode{
    public Plugin(){
    }

    /**
     * These names label the source and target roles. Nothing in this class reads them.
     */
    public final static String s_source_plugin = "sourcePlugin";
    public final static String s_target_plugin = "targetPlugin";


    public SourceFile getSourceFile() {
        return sourceFile;
    }

    public void setSourceFile(SourceFile sourceFile) {
        this.sourceFile = sourceFile;
    }

    public TargetFile getTargetFile() {
        return targetFile;
    }

    public void setTargetFile(TargetFile targetFile) {
        this.targetFile = targetFile;
    }

    public SocketChange getSourceSocket() {
        return sourceSocket;
    }

    public void setSourceSocket(SocketChange sourceSocket) {
        this.sourceSocket = sourceSocket;
    }

    public SocketChange getTargetSocket() {
        return targetSocket;
    }

    public void setTargetSocket(SocketChange targetSocket) {
        this.targetSocket = targetSocket;
    }

    public String getSourceClassName() {
        return sourceClassName;
    }

    public void setSourceClassName(String string) {
        sourceClassName = string;
    }

    public String getTargetClassName() {
        return targetClassName;
    }

    public void setTargetClassName(String string) {
        targetClassName = string;
    }

    public ServiceChange getTargetService() {
         return targetService;
     }

    public void setTargetService(ServiceChange targetService) {
         this.targetService = targetService;
     }

    public VideoChange getSourceVideo() {
        // The video accessor pair is backed by the field named sourceChange.
        return sourceChange;
    }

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
     * The DataBase carries the node's table map and synchronisation settings. It is shared by
     * reference, not copied.
     */
    private DataBase dataBase;

    private String sourceClassName = null;
    private String targetClassName = null;
    private SourceDb sourceDb;
    public SourceDb getSourceDb() {
        return sourceDb;
    }

    public void setSourceDb(SourceDb sourceDb) {
        this.sourceDb = sourceDb;
    }

    private SocketChange sourceSocket;
    private SocketChange targetSocket;
    private ServiceChange targetService;
    private VideoChange  sourceChange;

    private SourceFile sourceFile;
    private TargetFile targetFile;

}
