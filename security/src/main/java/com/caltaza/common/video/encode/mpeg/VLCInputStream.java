package com.caltaza.common.video.encode.mpeg;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads an MPEG stream from one start code to the next.
 */
public class VLCInputStream extends FilterInputStream {

    public VLCInputStream(InputStream in) {
        super(in);
    }

    /**
     * Reads up to the next start code (the prefix 00 00 01 and the code byte after it) and
     * returns the code, or -1 when the stream ends without one.
     */
    public int getPMBCode() throws IOException {
        int zeros = 0;
        for (int b = read(); b != -1; b = read()) {
            if (b == 1 && zeros >= 2) {
                return read();
            }
            zeros = b == 0 ? zeros + 1 : 0;
        }
        return -1;
    }
}
