/*
 * Pins the check that VideoEncodeCheckFactory chooses for each vendor and format pair, and how
 * that check answers checkVideoEncode(lastseq, bytes) and checkTransmitEncode(bytes). The inputs
 * are RTP packets, an MPEG PES packet and a two-byte fragment. Vendor and format match regardless
 * of case. An unknown pair gets Default, which passes everything, and a null vendor or format gets
 * null.
 */
package com.caltaza.common.video.encode;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/**
 * Each check of the factory on RTP packets and on MPEG-PES bytes, with its conditions as written.
 */
class VideoEncodeCheckTest {

    /** RTP fixed header (version 2) with payload type and sequence number, then a payload. */
    static byte[] rtp(int payloadType, int sequence) {
        // Byte 0, 0x80, sets version 2 with no padding, extension or CSRC. Byte 1 is a marker bit
        // of 0 plus the 7-bit payload type, and bytes 2 and 3 hold the big-endian sequence. Then
        // come 4 timestamp bytes and 4 SSRC bytes, making a 12-byte header, followed by a
        // three-byte payload.
        return new byte[] {(byte) 0x80, (byte) payloadType, (byte) (sequence >> 8), (byte) sequence,
                0x11, 0x22, 0x33, 0x44, 0x55, 0x66, 0x77, (byte) 0x88, 'a', 'b', 'c'};
    }

    /** A video PES packet: start code 00 00 01 E0, length, header, payload. */
    static final byte[] PES = {0, 0, 1, (byte) 0xE0, 0, 10, (byte) 0x80, 0, 0, 'v', 'i', 'd', 'e', 'o'};

    /**
     * Both packets carry sequence 100; the tests pass a lastseq of 99 or 101 to place the packet
     * after or before it.
     */
    static final byte[] RTP96 = rtp(96, 100);

    static final byte[] RTP112 = rtp(112, 100);

    /**
     * Only two bytes, too short for the 12-byte RTP header.
     */
    static final byte[] SHORT = {(byte) 0x80, 96};

    static IVideoEncodeCheck check(String vendor, String format) {
        return VideoEncodeCheckFactory.getVideoEncodeCheck(vendor, format);
    }

    @Test
    void h3cv3MpegPesChecksForAStartCode() {
        IVideoEncodeCheck check = check("H3CV3", "mpegpes");
        assertInstanceOf(H3CV3MpegPes.class, check);
        assertTrue(check.checkVideoEncode(0, PES));
        assertTrue(check.checkTransmitEncode(PES));
        // The RTP packet does not start with 00 00 01, so it fails both checks.
        assertFalse(check.checkVideoEncode(0, RTP96));
        assertFalse(check.checkTransmitEncode(RTP96));
    }

    @Test
    void h3cv3AviPassesMpegOnTransmitOnly() {
        IVideoEncodeCheck check = check("h3cv3", "AVI");
        assertInstanceOf(MpegpesAndAvi.class, check);
        // Both the RTP and the PES input fail checkVideoEncode here, whatever the lastseq.
        assertFalse(check.checkVideoEncode(99, RTP96));
        assertFalse(check.checkVideoEncode(0, PES));
        assertTrue(check.checkTransmitEncode(PES));
        assertFalse(check.checkTransmitEncode(RTP96));
    }

    @Test
    void h3cv3ThreeGpTransmitsWhatIsNotMpeg() {
        IVideoEncodeCheck check = check("h3cv3", "3gp");
        assertInstanceOf(H3CV3Mpeg3gP.class, check);
        // The transmit check is inverted: PES passes as video but is refused on transmit, and RTP
        // the reverse.
        assertTrue(check.checkVideoEncode(0, PES));
        assertFalse(check.checkVideoEncode(0, RTP96));
        assertFalse(check.checkTransmitEncode(PES));
        assertTrue(check.checkTransmitEncode(RTP96));
    }

    @Test
    void hikvisionH264ReadsTheRtpPayloadType() {
        IVideoEncodeCheck check = check("hikvision", "h264");
        assertInstanceOf(HikvisionH264Rtp.class, check);
        // type 96 or 112, with a sequence after lastseq; an older one or another type fails
        assertTrue(check.checkVideoEncode(99, RTP96));
        assertTrue(check.checkVideoEncode(99, RTP112));
        // A lastseq of 101 is after the packet's 100, so the packet is refused as older.
        assertFalse(check.checkVideoEncode(101, RTP96));
        assertFalse(check.checkVideoEncode(99, rtp(97, 100)));
        assertTrue(check.checkTransmitEncode(RTP96));
        // Transmit is narrower than the video check: type 112 fails here, yet the PES bytes pass.
        assertFalse(check.checkTransmitEncode(RTP112));
        assertTrue(check.checkTransmitEncode(PES));
    }

    @Test
    void hikvisionAviTransmitsRtpPayloadTypes() {
        IVideoEncodeCheck check = check("hikvision", "avi");
        assertInstanceOf(RtpAndAvi.class, check);
        assertFalse(check.checkVideoEncode(99, RTP96));
        assertTrue(check.checkTransmitEncode(RTP112));
        // shorter than an RTP header: no payload type
        assertFalse(check.checkTransmitEncode(SHORT));
    }

    @Test
    void unknownPairPassesAndNullGivesNoCheck() {
        IVideoEncodeCheck check = check("acme", "h264");
        assertInstanceOf(Default.class, check);
        // Default passes even a lastseq of 100, equal to the packet's sequence, and the short
        // fragment.
        assertTrue(check.checkVideoEncode(100, RTP96));
        assertTrue(check.checkVideoEncode(0, SHORT));
        assertTrue(check.checkTransmitEncode(PES));
        assertNull(check(null, "h264"));
        assertNull(check("hikvision", null));
    }
}
