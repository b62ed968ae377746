package com.caltaza.common.client.util;

import com.caltaza.common.exception.Ex;
import com.caltaza.common.util.EnumObject;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * The properties of a command or of its reply, the reply's status and its result data. write and
 * read carry them over a stream: the status, the properties as key and value pairs, then the
 * result data (length -1 for none).
 */
public class DataAttributes {

    public static final class Status extends EnumObject {
        private Status(int v) {
            super(v);
        }

        public boolean isSuccess() {
            return m_val == I_Success;
        }

        public static final int I_Success = 0;
        public static final Status S_Success = new Status(I_Success);

        public static final int I_Failed = 1;
        public static final Status S_Failed = new Status(I_Failed);
    }

    private final Properties m_properties = new Properties();

    private Status m_status = Status.S_Success;

    private byte[] m_resultData;

    /**
     * A null value is left out, so the key reads back as null.
     */
    public void setProperty(String key, String value) {
        if (value != null) {
            m_properties.setProperty(key, value);
        }
    }

    public String getValue(String key) {
        return m_properties.getProperty(key);
    }

    public Status getStatus() {
        return m_status;
    }

    public void setStatus(Status status) {
        m_status = status;
    }

    /**
     * Returns a new stream over the result data on each call, or null when there is none.
     */
    public InputStream getResultData() throws Ex {
        return m_resultData == null ? null : new ByteArrayInputStream(m_resultData);
    }

    public void setResultData(byte[] resultData) {
        m_resultData = resultData;
    }

    public void write(OutputStream out) throws IOException {
        DataOutputStream data = new DataOutputStream(out);
        data.writeInt(m_status.toInt());
        data.writeInt(m_properties.size());
        for (String key : m_properties.stringPropertyNames()) {
            data.writeUTF(key);
            data.writeUTF(m_properties.getProperty(key));
        }
        data.writeInt(m_resultData == null ? -1 : m_resultData.length);
        if (m_resultData != null) {
            data.write(m_resultData);
        }
        data.flush();
    }

    public static DataAttributes read(InputStream in) throws IOException {
        DataInputStream data = new DataInputStream(in);
        DataAttributes result = new DataAttributes();
        result.m_status = data.readInt() == Status.I_Success ? Status.S_Success : Status.S_Failed;
        for (int i = data.readInt(); i > 0; i--) {
            result.setProperty(data.readUTF(), data.readUTF());
        }
        int length = data.readInt();
        if (length >= 0) {
            result.m_resultData = new byte[length];
            data.readFully(result.m_resultData);
        }
        return result;
    }
}
