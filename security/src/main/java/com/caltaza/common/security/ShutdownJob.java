/*
 * Logs a license or USB key failure message on a background thread. The constructor stores the
 * code in a static field and starts a ShutdownHook thread at once, with start() rather than
 * registering it with Runtime. The thread matches the code against the constants and logs the
 * matching message. Any other code logs nothing.
 */
package com.caltaza.common.security;

import org.apache.log4j.Logger;

public class ShutdownJob {

  private Logger log = Logger.getLogger(Object.class);

  public static final int S_LICENSE_NOT_START = 0x0001;

  public static final int S_LICENSE_ALREADY_END = 0x0002;

  public static final int S_LICENSE_NOT_FOUND = 0x0003;

  public static final int S_LOAD_LICENSE_ERROR = 0x0004;
  
  public static final int S_ERROR_LICENSE = 0x0005;
  
  public static final int S_UKEY_ERROR = 0x0006;

  public static final int S_OLD_LICENSE = 0x0007;
  
  /**
   * Static, so every instance shares one value. A later constructor can change the code that an
   * earlier thread reads.
   */
  private static int type;

  public ShutdownJob(int code) {
    type = code;
    new ShutdownHook().start();

  }

  private class ShutdownHook extends Thread {
    public void run() {
          // Compares against the constants 1 through 7 in order.
          if (type == S_LICENSE_NOT_START) {
            log.error("许可证开始时间晚于当前系统时间.");
          } else if (type == S_LICENSE_ALREADY_END) {
            log.error("许可证结束时间已过.");
          } else if (type == S_LICENSE_NOT_FOUND) {
            log.error("没有找到有效的许可证.");
          } else if (type == S_LOAD_LICENSE_ERROR) {
            log.error("许可证加载出错.");
          } else if (type == S_ERROR_LICENSE) {
            log.error("错误的许可证.");
          } else if (type == S_UKEY_ERROR) {
            log.error("错误的USBkey.");
          } else if (type == S_OLD_LICENSE) {
            log.error("当前许可证为老版本,请申请更换新版本的许可文件.");
          }
    }
  }
}
