/*
 * Checks that MergeInputStream reads its added streams one after another in the order added,
 * passes over an empty one, and returns -1 once all are used up.
 */
package com.caltaza.common.io;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.junit.jupiter.api.Test;

class MergeInputStreamTest {

    @Test
    void readsStreamsBackToBack() throws IOException {
        MergeInputStream in = new MergeInputStream();
        in.addInputStream(new ByteArrayInputStream("ab".getBytes()));
        in.addInputStream(new ByteArrayInputStream(new byte[0]));
        in.addInputStream(new ByteArrayInputStream("cd".getBytes()));
        assertEquals("abcd", new String(in.readAllBytes()));
        assertEquals(-1, in.read());
    }
}
