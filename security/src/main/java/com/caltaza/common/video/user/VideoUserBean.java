package com.caltaza.common.video.user;

import java.io.Serializable;

/**
 * One row of account_console: a video user as VideoUserLoadTask caches it. op_flag is set to
 * I_OpFlag_Changed where the user was changed and back to I_OpFlag_Loaded once loaded.
 */
public class VideoUserBean implements Serializable {
    public static final int I_OpFlag_Loaded = 0;
    public static final int I_OpFlag_Changed = 1;

    private static final String Str_Columns = "select id, op_flag, priority, password, status, user_name from account_console";

    private int id;
    private int op_flag;
    private int priority;
    private String password;
    private int status;
    private String user_name;

    public String toSelectAllSql() {
        return Str_Columns;
    }

    /**
     * The users, with their status, that were changed since they were loaded.
     */
    public String toSelectFlagAndStatusSql() {
        return Str_Columns + " where op_flag = " + I_OpFlag_Changed;
    }

    /**
     * Marks this user as loaded; the caller binds the id at 1.
     */
    public String toUpdateOpFlagSql() {
        return "update account_console set op_flag = " + I_OpFlag_Loaded + " where id = ?";
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOpflag(int op_flag) {
        this.op_flag = op_flag;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
