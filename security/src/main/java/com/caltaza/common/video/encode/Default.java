/*
 * Fallback checker that accepts packets. Both methods start with true and never assign anything
 * else, so any data that an RtpPacket can be built from passes.
 */
package com.caltaza.common.video.encode;

import com.caltaza.common.video.encode.rtp.RtpPacket;

public class Default implements IVideoEncodeCheck {
	
	public static final int I_Hikvision_RtpPlayloadType96 = 96;
	public static final int I_HiKvision_RtpPlayLoadType112 = 112;

	@Override
	public boolean checkVideoEncode(int lastseq, byte[] data) {
		boolean result = true;
		RtpPacket packet = new RtpPacket(data, data.length);
		if(packet.getpayloadtype() == I_HiKvision_RtpPlayLoadType112 && 
				packet.getpayloadtype() == I_Hikvision_RtpPlayloadType96) {
			if(packet.getsequencenumber() >= lastseq + 1) {
				result = true;
			} else {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Payload types 0 to 127 set true again, and all other types keep the initial true.
	 */
	@Override
	public boolean checkTransmitEncode(byte[] data) {
		RtpPacket packet = new RtpPacket(data, data.length);
		boolean result = true;
		if(packet.getpayloadtype() >= 0 && packet.getpayloadtype() <= 127) {
			result = true;
		} 
		return result;
	}

}
