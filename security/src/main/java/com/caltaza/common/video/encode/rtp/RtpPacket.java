package com.caltaza.common.video.encode.rtp;

/**
 * The fixed header of an RTP packet (RFC 3550): the payload type is the low 7 bits of byte 1, the
 * sequence number bytes 2-3, big-endian. A packet shorter than the 12-byte header has neither,
 * and both read -1.
 */
public class RtpPacket {

    public static final int I_HeaderLength = 12;

    private int payloadType = -1;

    private int sequenceNumber = -1;

    public RtpPacket(byte[] packet, int length) {
        if (length >= I_HeaderLength) {
            payloadType = packet[1] & 0x7f;
            sequenceNumber = ((packet[2] & 0xff) << 8) | (packet[3] & 0xff);
        }
    }

    public int getpayloadtype() {
        return payloadType;
    }

    public int getsequencenumber() {
        return sequenceNumber;
    }
}
