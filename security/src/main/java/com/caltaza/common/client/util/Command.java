/*
 * Holds the commands ECommonUtil sends to the untrusted side's service, each an int code wrapped
 * in one shared instance; IServiceCommandImpl.execCommand writes command.toInt() into the
 * "Command" request header.
 */
package com.caltaza.common.client.util;

import com.caltaza.common.util.EnumObject;

/**
 * Commands that the untrusted side's service answers.
 */
public final class Command extends EnumObject {
    /**
     * Private, and the class is final, so the six constants below are the only Command instances.
     */
    private Command(int v) {
        super(v);
    }

    public static final int I_Logs_List = 1;
    public static final Command C_Logs_List = new Command(I_Logs_List);

    public static final int I_Logs_Get = 2;
    public static final Command C_Logs_Get = new Command(I_Logs_Get);

    public static final int I_Net_Ping = 3;
    public static final Command C_Net_Ping = new Command(I_Net_Ping);

    public static final int I_Net_Telnet = 4;
    public static final Command C_Net_Telnet = new Command(I_Net_Telnet);

    public static final int I_License_Get = 5;
    public static final Command C_License_Get = new Command(I_License_Get);

    public static final int I_License_Update = 6;
    public static final Command C_License_Update = new Command(I_License_Update);
}
