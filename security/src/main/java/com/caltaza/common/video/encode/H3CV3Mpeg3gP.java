/*
 * Both checks wrap the raw bytes in a stream and test whether getPMBCode returns a non-negative
 * value, but the two methods give opposite answers for the same bytes. An IOException is logged as
 * a warning and leaves the result false.
 */
package com.caltaza.common.video.encode;

import com.caltaza.common.video.encode.mpeg.VLCInputStream;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.apache.log4j.Logger;

/**
 * Check for h3cv3 3gp. The payload is read as an MPEG stream, not as RTP.
 */
public class H3CV3Mpeg3gP implements IVideoEncodeCheck {

	public static final Logger m_log = Logger.getLogger(H3CV3Mpeg3gP.class);
	public static final int I_Hikvision_RtpPlayloadType96 = 96;
	public static final int I_HiKvision_RtpPlayLoadType112 = 112;

	@Override
	public boolean checkVideoEncode(int lastseq, byte[] data) {
		boolean result = false;
		ByteArrayInputStream buf = new ByteArrayInputStream(data);
		VLCInputStream packet = new VLCInputStream(buf);
		try {
			// lastseq plays no part here, so a non-negative code alone makes the bytes pass.
			if(packet.getPMBCode() >= 0) {
				result = true;
			} 
		} catch (IOException e) {
			m_log.warn("H3CV3Mpeg3gp video encode format check error.", e);
		}
		return result;
	}

	@Override
	public boolean checkTransmitEncode(byte[] data) {
		boolean result = false;
		ByteArrayInputStream buf = new ByteArrayInputStream(data);
		VLCInputStream packet = new VLCInputStream(buf);
		try {
			if(packet.getPMBCode() >= 0) {
				// The transmit check passes only when the code is negative, the reverse of
				// checkVideoEncode, so a read error fails both checks.
				result = false;
			} else {
				result = true;
			}
		} catch (IOException e) {
			m_log.warn("H3CV3Mpeg3gp video transmit encode check error.", e);
		}
		return result;
	}

}
