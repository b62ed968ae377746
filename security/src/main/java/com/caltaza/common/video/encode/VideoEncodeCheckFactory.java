/*
 * Picks the packet checker for a pair of vendor code and encoding format.
 */
package com.caltaza.common.video.encode;

public class VideoEncodeCheckFactory {

	/**
	 * Null in either argument gives null. Names compare without regard to case, so HIKVISION with
	 * H264 gets HikvisionH264Rtp. Any pair not listed, including other h3cv3 or hikvision formats,
	 * falls back to Default.
	 */
	public static IVideoEncodeCheck getVideoEncodeCheck(String vendcode, String encodeFormat) {
		if(vendcode == null || encodeFormat == null) {
			return null;
		} else {
			if(vendcode.equalsIgnoreCase("h3cv3") && 
					encodeFormat.equalsIgnoreCase("mpegpes")) {
				return new H3CV3MpegPes();
			} else if(vendcode.equalsIgnoreCase("h3cv3") &&
					encodeFormat.equalsIgnoreCase("avi")){
				return new MpegpesAndAvi();
			} else if(vendcode.equalsIgnoreCase("h3cv3") &&
					encodeFormat.equalsIgnoreCase("3gp")) {
				return new H3CV3Mpeg3gP();
			} else if(vendcode.equalsIgnoreCase("hikvision") &&
					encodeFormat.equalsIgnoreCase("h264")) {
				return new HikvisionH264Rtp();
			} else if(vendcode.equalsIgnoreCase("hikvision") &&
					encodeFormat.equalsIgnoreCase("avi")) {
				return new RtpAndAvi();
			} else {
				return new Default();
			}
		}
	}
	
}
