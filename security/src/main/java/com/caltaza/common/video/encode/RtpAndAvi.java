/*
 * Reads the bytes as an RTP packet for both checks. checkVideoEncode returns false for every
 * packet, because the branch for payload type 10 or 102 only sets the value the result already
 * has.
 */
package com.caltaza.common.video.encode;

import com.caltaza.common.video.encode.rtp.RtpPacket;

/**
 * Check used for hikvision avi.
 */
public class RtpAndAvi implements IVideoEncodeCheck {

	public static final int I_Hikvision_RtpPlayloadType96 = 96;
	public static final int I_HiKvision_RtpPlayLoadType112 = 112;

	@Override
	public boolean checkVideoEncode(int lastseq, byte[] data) {
		boolean result = false;
		RtpPacket packet = new RtpPacket(data, data.length);
		if(packet.getpayloadtype() == 10 || packet.getpayloadtype() == 102) {
			result = false;
		}
		return result;
	}

	@Override
	public boolean checkTransmitEncode(byte[] data) {
		RtpPacket packet = new RtpPacket(data, data.length);
		boolean result = false;
		// A payload type read outside 0..127 leaves the result false.
		if(packet.getpayloadtype() >= 0 && packet.getpayloadtype() <= 127) {
			result = true;
		} 
		return result;
	}

}
