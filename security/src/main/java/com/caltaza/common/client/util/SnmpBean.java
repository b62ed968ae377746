/*
 * Holds cpuuse and memuse as ints for messages, keyed by Str_CpuUse and Str_MemUse; unlike the
 * license and log beans, it does not implement Serializable.
 */
package com.caltaza.common.client.util;

/**
 * CPU and memory usage carried in messages.
 */
public class SnmpBean {

  public static final String Str_CpuUse="CpuUse";
  public static final String Str_MemUse="MemUse";

    public int cpuuse;//int

    public int memuse;//int

    public int getCpuuse() {
        return cpuuse;
    }

    public void setCpuuse(int cpuuse) {
        this.cpuuse = cpuuse;
    }

    public int getMemuse() {
        return memuse;
    }

    public void setMemuse(int memuse) {
        this.memuse = memuse;
    }
}
