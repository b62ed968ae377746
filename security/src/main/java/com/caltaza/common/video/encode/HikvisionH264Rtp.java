/*
 * Checks packets from Hikvision H264 streams by their RTP payload type and sequence order.
 */
package com.caltaza.common.video.encode;

import com.caltaza.common.video.encode.rtp.RtpPacket;

public class HikvisionH264Rtp implements IVideoEncodeCheck {

	public static final int I_Hikvision_RtpPlayloadType96 = 96;
	public static final int I_HiKvision_RtpPlayLoadType112 = 112;

	/**
	 * True only for payload type 112 or 96 with a sequence number above lastseq: with lastseq 10,
	 * sequence 11 passes and sequence 10 fails.
	 */
	@Override
	public boolean checkVideoEncode(int lastseq, byte[] data) {
		boolean result = false;
		RtpPacket packet = new RtpPacket(data, data.length);
		if (packet.getpayloadtype() == I_HiKvision_RtpPlayLoadType112
				|| packet.getpayloadtype() == I_Hikvision_RtpPlayloadType96) {
			if (packet.getsequencenumber() >= lastseq + 1) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Both bounds must hold, so the real limit is 96: type 96 passes and type 97 fails.
	 */
	@Override
	public boolean checkTransmitEncode(byte[] data) {
		RtpPacket packet = new RtpPacket(data, data.length);
		boolean result = false;
		if (packet.getpayloadtype() <= I_HiKvision_RtpPlayLoadType112
				&& packet.getpayloadtype() <= I_Hikvision_RtpPlayloadType96) {
			result = true;
		}
		return result;
	}

}
