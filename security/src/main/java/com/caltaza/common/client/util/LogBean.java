/*
 * Describes one log file for messages: its name, plus a length and a location held as longs. The
 * Str_ constants name message keys, with plural keys for names and lengths beside the single-file
 * ones.
 */
package com.caltaza.common.client.util;

import java.io.Serializable;

/**
 * Log file information carried in messages.
 */
public class LogBean implements Serializable {

    public static final String Str_LogFileNames="LogFilesNames";
    public static final String Str_LogFileLengths="LogFilesLengths";
    /**
     * A single colon; nothing in this class splits or joins text with it.
     */
    public static final String Str_LogFileSparetor=":";


    public static final String Str_LogFileName="LogFileName";
    /**
     * Unlike the other keys, this value begins in lower case, so both sides must use this exact
     * spelling.
     */
    public static final String Str_LogFileLocation="logFileLocation";


    public String logFileName;//String
    public long logFileLength;//Long
    public long logFileLocation;//Long

    public String getLogFileName() {
        return logFileName;
    }

    public void setLogFileName(String logFileName) {
        this.logFileName = logFileName;
    }

    public long getLogFileLength() {
        return logFileLength;
    }

    public long getLogFileLocation() {
        return logFileLocation;
    }

    public void setLogFileLength(long logFileLength) {
        this.logFileLength = logFileLength;
    }

    public void setLogFileLocation(long logFileLocation) {
        this.logFileLocation = logFileLocation;
    }
}
