/*
 * Thread that repeatedly takes a log string from the LogCachce query, encodes it as GBK bytes and
 * passes them to cachceLog, pausing 1.5 seconds after each one. init must set the cache before the
 * thread starts.
 */
package com.caltaza.common.logs.queue;

import com.caltaza.common.logs.util.LogCachce;

import java.io.UnsupportedEncodingException;

import org.apache.log4j.Logger;

public class SysLogSendService extends Thread {

	private static final Logger logger = Logger.getLogger(SysLogSendService.class);

	/**
	 * Volatile so that a close call from another thread ends the loop before its next pass.
	 */
	private volatile boolean isRunning = false;

	private LogCachce logCachce;

	public void init(LogCachce logCachce) {
		this.logCachce = logCachce;
	}

	@Override
	public void run() {
		isRunning = true;
		while (isRunning) {
			try {
				String log = logCachce.query.take();
				try {
					logCachce.cachceLog(log.getBytes("gbk"));
				} catch (UnsupportedEncodingException e) {
				}
			} catch (InterruptedException e) {
			}
			try {
				Thread.sleep(1500);
			} catch (InterruptedException e) {
			}
		}
	}

	public boolean isRunning() {
		return isRunning;
	}

	public void close() {
		this.isRunning = false;
	}

}
