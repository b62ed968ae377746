/*
 * Checks DateUtils.getTimestamp on a date, a date-time, a date-time with milliseconds, a time
 * alone and empty input. Also checks that Proc.exec collects the standard output, error output and
 * exit code of a shell command.
 */
package com.caltaza.common.util;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Timestamp;

import org.junit.jupiter.api.Test;

class UtilTest {

    @Test
    void getTimestampOfDateDateTimeTimeAndEmpty() {
        assertEquals(Timestamp.valueOf("2020-01-05 00:00:00"), DateUtils.getTimestamp("2020-01-05"));
        assertEquals(Timestamp.valueOf("2020-01-05 10:20:30"), DateUtils.getTimestamp("2020-01-05 10:20:30"));
        assertEquals(Timestamp.valueOf("2020-01-05 10:20:30.123"), DateUtils.getTimestamp("2020-01-05 10:20:30.123"));
        // A time alone lands on 1970-01-01. Both sides are read in local time, so the comparison
        // holds in any zone.
        assertEquals(Timestamp.valueOf("1970-01-01 10:20:30"), DateUtils.getTimestamp("10:20:30"));
        assertNull(DateUtils.getTimestamp(""));
    }

    @Test
    void procCollectsOutputErrorAndExitCode() {
        Proc proc = new Proc();
        // exec returns true even for a non-zero exit; the code 3 is read separately through
        // getResultCode.
        assertTrue(proc.exec(new String[] {"sh", "-c", "echo out; echo err >&2; exit 3"}));
        assertEquals("out" + System.lineSeparator(), proc.getOutput());
        assertEquals("err" + System.lineSeparator(), proc.getErrorOutput());
        assertEquals(3, proc.getResultCode());
    }
}
