/*
 * Pairs an RTP-based video check with an MPEG-stream transmit check. checkVideoEncode returns
 * false for every packet, whatever its payload type. checkTransmitEncode passes bytes whose
 * getPMBCode value is non-negative.
 */
package com.caltaza.common.video.encode;

import com.caltaza.common.video.encode.mpeg.VLCInputStream;
import com.caltaza.common.video.encode.rtp.RtpPacket;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.apache.log4j.Logger;

/**
 * Check used for h3cv3 avi.
 */
public class MpegpesAndAvi implements IVideoEncodeCheck {
	
	/**
	 * Warnings from this class are logged under the H3CV3Mpeg3gP category.
	 */
	public static final Logger m_log = Logger.getLogger(H3CV3Mpeg3gP.class);
	public static final int I_Hikvision_RtpPlayloadType96 = 96;
	public static final int I_HiKvision_RtpPlayLoadType112 = 112;

	@Override
	public boolean checkVideoEncode(int lastseq, byte[] data) {
		boolean result = false;
		// The bytes are still parsed as an RTP packet, but both branches set false, so payload
		// type 96 or 112 makes no difference to the result.
		RtpPacket packet = new RtpPacket(data, data.length);
		if(packet.getpayloadtype() == I_HiKvision_RtpPlayLoadType112 || 
				packet.getpayloadtype() == I_Hikvision_RtpPlayloadType96) {
			result = false;
		} else {
			result = false;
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
				result = true;
			} else {
				result = false;
			}
		} catch (IOException e) {
			// A read failure is logged and leaves the transmit result false.
			m_log.warn("MpegpesAndAvi video transmit encode check error.", e);
		}
		
		return result;
	}

}
