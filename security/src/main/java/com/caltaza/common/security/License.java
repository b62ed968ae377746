/*
 * Holds the one license of the process, read when the class is initialised. The license file under
 * ichange.home is MIME Base64 decoded, passed to hasp.decrypt, then loaded as properties for the
 * dates, holder, modules and type. Each failed check creates a ShutdownJob with a reason code and
 * clears isOkay. Fields set before a failure keep their values. validator compares the dates with
 * the clock, and start schedules an hourly task: CumulativeTimeTask for trial licenses,
 * IntervalCheckTask otherwise. The static methods read the single instance.
 */
package com.caltaza.common.security;

import com.caltaza.ichange.ukey.CumulativeTimeTask;
import com.caltaza.ichange.ukey.HaspException;
import com.caltaza.ichange.ukey.HaspWrapper;
import com.caltaza.ichange.ukey.IntervalCheckTask;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Date;
import java.util.Properties;
import java.util.Timer;

import java.util.Base64;

public class License {

  /**
   * This is created eagerly, so the file and key access in the constructor run on the first use of
   * any static member.
   */
  private static License ourInstance = new License();

  /**
   * Epoch milliseconds from startdate; _end likewise from enddate.
   */
  private long _start;

  /**
   * Milliseconds already used, read from the key's data area. It stays 0 when that area does not
   * start with #used_.
   */
  private long _used;

  private long _end;

  private String _licenseTo;

  private boolean _isIncrease;

  private boolean _isTrial;

  private String _modules;

  private String _tptype;

  private String _keyid;

  private String _licenseid;

  /**
   * Starts true and is only ever cleared, never set back.
   */
  private boolean isOkay = true;

  /**
   * One hour in milliseconds. It is the period of the scheduled task, whose first run comes after
   * half of it.
   */
  private static final int _meanTime = 1000 * 60 * 60;

  private static final int _dayTime = 1000 * 60 * 60 * 24;

  private License() {
      HaspWrapper hasp = new HaspWrapper();
      try {
          Properties prop = new Properties();
          byte[] license = Base64.getMimeDecoder().decode(
              new FileInputStream(System.getProperty("ichange.home") +
                                  "/license/license").readAllBytes());
          hasp.login();
          hasp.decrypt(license);
          prop.load(new ByteArrayInputStream(license));
          _start = Long.parseLong(prop.getProperty("startdate"));
          _end = Long.parseLong(prop.getProperty("enddate"));
          _licenseTo = prop.getProperty("licenseto");
          _isIncrease = Boolean.valueOf(prop.getProperty("increase"));
          _licenseid = prop.getProperty("keyid");
          _isTrial = Boolean.valueOf(prop.getProperty("istrial"));
          _modules = prop.getProperty("modules", "");
          _tptype = prop.getProperty("tptype", "");
          // The license keyid must equal the id of the attached key. A mismatch marks the license
          // bad, but reading goes on.
          if (!_licenseid.equals(hasp.getUkeyId())) {
              new ShutdownJob(ShutdownJob.S_ERROR_LICENSE);
              isOkay = false;
          }
          _keyid = hasp.getUkeyId();
          // A license lacking modules or tptype is taken as the old format.
          if (_modules.equalsIgnoreCase("") || _tptype.equalsIgnoreCase("")) {
              new ShutdownJob(ShutdownJob.S_OLD_LICENSE);
              isOkay = false;
          }
          // the ukey data area holds "#used_<millis>#endtime_<millis>$"
          byte[] bContent = new byte[48];
          // Example: if the area reads "#used_3600000#endtime_…$", the text between #used_ and
          // #endtime_ gives _used = 3600000.
          hasp.read(bContent);
          String sContent = new String(bContent);
          if (sContent.startsWith("#used_")) {
              int s = sContent.indexOf("#endtime_");
              String used = sContent.substring("#used_".length(), s);
              _used = Long.valueOf(used);
          }
      }
      catch (IOException | IllegalArgumentException e) {
          new ShutdownJob(ShutdownJob.S_ERROR_LICENSE);
          isOkay = false;
      }
      catch (HaspException e) {
          new ShutdownJob(ShutdownJob.S_UKEY_ERROR);
          isOkay = false;
      }
      finally {
          // logout runs on every path, including failures after login.
          hasp.logout();
      }
  }

  /**
   * Both checks can fire in one call, each creating its own ShutdownJob.
   */
  private void _validator() {
      long current = System.currentTimeMillis();
      if (_start > current) {
          new ShutdownJob(ShutdownJob.S_LICENSE_NOT_START);
          isOkay = false;
      }

      if (_end < current) {
          new ShutdownJob(ShutdownJob.S_LICENSE_ALREADY_END);
          isOkay = false;
      }
  }

  public static boolean isOKay() {
      return ourInstance.isOkay;
  }


  private long getLicenseTime() {
      return _end - _start;
  }

  private String _getLicenseTo() {
      return _licenseTo;
  }

  private boolean isIncreate() {
      return _isIncrease;
  }

  /**
   * Days left are the truncated value of (end - start - used) / one day. A 30-day license with 36
   * hours used gives 2,462,400,000 / 86,400,000 = 28.5, which becomes 28.
   */
  private int _getLicenseDays() {
      return new Long( (getLicenseTime() - _used) / _dayTime).intValue();
  }

  private void _start() {
      // The task below is scheduled whatever validator found.
      _validator();
      Timer timer = new Timer();
      if (_isTrial) {
          // For an increasing trial, the key area is reset to used 0, with the current time as
          // endtime. This happens when the area holds no record, or when its endtime is no later
          // than the license start.
          if (isIncreate()) {
              HaspWrapper hasp = new HaspWrapper();
              try {
                  byte[] bContent = new byte[48];
                  hasp.login();
                  hasp.read(bContent);
                  String sContent = new String(bContent);
                  if (sContent.startsWith("#used_")) {
                      int s = sContent.indexOf("#endtime_");
                      int k = sContent.lastIndexOf("$");
                      String last = sContent.substring(s + "#endtime_".length(), k);
                      if (Long.valueOf(last) <= _start) {
                          String iContent = "#used_0" + "#endtime_" + System.currentTimeMillis() + "$";
                          hasp.write(new byte[48]);
                          hasp.write(iContent.getBytes());
                      }
                  } else {
                      String iContent = "#used_0" + "#endtime_" + System.currentTimeMillis() + "$";
                      hasp.write(new byte[48]);
                      hasp.write(iContent.getBytes());
                  }
                  // The task gets the one-hour period and the licensed span end - start.
                  timer.schedule(new CumulativeTimeTask(_meanTime, getLicenseTime()), _meanTime / 2, _meanTime);
              }
              catch (HaspException e) {
                  new ShutdownJob(ShutdownJob.S_UKEY_ERROR);
                  isOkay = false;
                  // A key failure returns before any task is scheduled.
                  return;
              }
              finally {
                  hasp.logout();
              }
          } else {
              timer.schedule(new CumulativeTimeTask(_meanTime, getLicenseTime()), _meanTime / 2, _meanTime);
          }
      } else {
          timer.schedule(new IntervalCheckTask(), _meanTime / 2, _meanTime);
      }
  }

  public static void getLicenseTo() {
      ourInstance._getLicenseTo();
  }

  public static void validator() {
      ourInstance._validator();
  }

  public static Date getStartDate() {
      return new Date(ourInstance._start);
  }

  public static Date getEndDate() {
      return new Date(ourInstance._end);
  }

  public static void start() {
      ourInstance._start();
  }

  public static String getModules() {
      return ourInstance._modules;
  }

  public static String getTpType() {
      return ourInstance._tptype;
  }

  public static String getUkeyId() {
      return ourInstance._keyid;
  }

  public static String getLicenseId() {
      return ourInstance._licenseid;
  }

  public static int getLicenseDays() {
      return ourInstance._getLicenseDays();
  }

}
