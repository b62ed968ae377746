/*
 * Contract for checking received packets, by sequence order against the last seen number and by
 * transmit encoding.
 */
package com.caltaza.common.video.encode;

public interface IVideoEncodeCheck {

	public boolean checkVideoEncode(int lastseq, byte[] data);

	public boolean checkTransmitEncode(byte[] data);
}
