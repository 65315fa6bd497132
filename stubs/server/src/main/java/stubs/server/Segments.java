package stubs.server;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * STAND-IN media for the stand-in server's DASH manifests (Views.mpd): the fragmented MP4 segments
 * their SegmentTemplate names, made here in code, nothing fetched. Representation "video_…" is a
 * grey 1920x1080 H.264 (High, level 4.0) picture, one intra frame per segment; "audio_…" is
 * silent stereo AAC-LC at 48 kHz. Each has an initialization segment (init.mp4) and media segments
 * ({number}.m4s, from 1) of SEGMENT_MS each, the last one cut to the length of the title.
 */
final class Segments {
    static final int SEGMENT_MS = 6000;
    private static final int WIDTH = 1920;
    private static final int HEIGHT = 1080;
    private static final int SAMPLE_RATE = 48000;
    private static final int AAC_FRAME = 1024;

    private Segments() {
    }

    /** The initialization segment of a representation, or null when the id names no kind of track. */
    static byte[] init(String representation) {
        boolean video = representation.startsWith("video");
        if (!video && !representation.startsWith("audio")) return null;
        Box ftyp = new Box("ftyp").ascii("iso6").u32(0).ascii("iso6").ascii("mp41").ascii("dash");
        Box mvhd = new Box("mvhd").full(0, 0).u32(0).u32(0).u32(1000).u32(0).u32(0x00010000).u16(0x0100)
                .u16(0).u32(0).u32(0).matrix().zeros(24).u32(2);
        Box mvex = new Box("mvex").add(new Box("trex").full(0, 0).u32(1).u32(1).u32(0).u32(0).u32(0));
        Box tkhd = new Box("tkhd").full(0, 3).u32(0).u32(0).u32(1).u32(0).u32(0).zeros(8).u16(0).u16(0)
                .u16(video ? 0 : 0x0100).u16(0).matrix().u32(video ? WIDTH << 16 : 0).u32(video ? HEIGHT << 16 : 0);
        Box mdhd = new Box("mdhd").full(0, 0).u32(0).u32(0).u32(video ? 1000 : SAMPLE_RATE).u32(0).u16(0x55C4).u16(0);
        Box hdlr = new Box("hdlr").full(0, 0).u32(0).ascii(video ? "vide" : "soun").zeros(12)
                .ascii(video ? "VideoHandler\0" : "SoundHandler\0");
        Box header = video ? new Box("vmhd").full(0, 1).zeros(8) : new Box("smhd").full(0, 0).zeros(4);
        Box dinf = new Box("dinf").add(new Box("dref").full(0, 0).u32(1).add(new Box("url ").full(0, 1)));
        Box stbl = new Box("stbl").add(new Box("stsd").full(0, 0).u32(1).add(video ? avc1() : mp4a()))
                .add(new Box("stts").full(0, 0).u32(0)).add(new Box("stsc").full(0, 0).u32(0))
                .add(new Box("stsz").full(0, 0).u32(0).u32(0)).add(new Box("stco").full(0, 0).u32(0));
        Box minf = new Box("minf").add(header).add(dinf).add(stbl);
        Box trak = new Box("trak").add(tkhd).add(new Box("mdia").add(mdhd).add(hdlr).add(minf));
        Box moov = new Box("moov").add(mvhd).add(mvex).add(trak);
        return concat(ftyp.bytes(), moov.bytes());
    }

    /**
     * Media segment `number` (from 1) of a representation, for a title of `lengthSeconds` (0: live,
     * without end); null when there is no such segment.
     */
    static byte[] media(String representation, long number, int lengthSeconds) {
        long startMs = (number - 1) * SEGMENT_MS;
        long endMs = lengthSeconds > 0 ? Math.min(startMs + SEGMENT_MS, lengthSeconds * 1000L) : startMs + SEGMENT_MS;
        if (number < 1 || endMs <= startMs) return null;
        if (representation.startsWith("video")) {
            return fragment(number, startMs, new int[] {(int) (endMs - startMs)}, new byte[][] {lengthPrefixed(idrSlice((int) (number % 2)))});
        }
        if (!representation.startsWith("audio")) return null;
        // Whole AAC frames: those whose start falls in the segment, so the segments join without a gap.
        long first = ceilDiv(startMs * SAMPLE_RATE, 1000L * AAC_FRAME);
        long end = ceilDiv(endMs * SAMPLE_RATE, 1000L * AAC_FRAME);
        int count = (int) (end - first);
        int[] durations = new int[count];
        byte[][] samples = new byte[count][];
        byte[] silence = silentAacFrame();
        for (int i = 0; i < count; i++) {
            durations[i] = AAC_FRAME;
            samples[i] = silence;
        }
        return fragment(number, first * AAC_FRAME, durations, samples);
    }

    /** moof (mfhd, traf: tfhd, tfdt, trun with durations and sizes) and mdat. */
    private static byte[] fragment(long sequence, long decodeTime, int[] durations, byte[][] samples) {
        int dataOffset = 0;
        Box moof = null;
        for (int pass = 0; pass < 2; pass++) {
            Box trun = new Box("trun").full(0, 0x000301).u32(samples.length).u32(dataOffset);
            for (int i = 0; i < samples.length; i++) trun.u32(durations[i]).u32(samples[i].length);
            Box traf = new Box("traf").add(new Box("tfhd").full(0, 0x020000).u32(1))
                    .add(new Box("tfdt").full(1, 0).u64(decodeTime)).add(trun);
            moof = new Box("moof").add(new Box("mfhd").full(0, 0).u32((int) sequence)).add(traf);
            // The samples start right after moof and mdat's header.
            dataOffset = moof.bytes().length + 8;
        }
        Box mdat = new Box("mdat");
        for (byte[] sample : samples) mdat.raw(sample);
        return concat(moof.bytes(), mdat.bytes());
    }

    private static Box avc1() {
        byte[] sps = sps();
        byte[] pps = pps();
        Box avcC = new Box("avcC").u8(1).u8(100).u8(0).u8(40).u8(0xFF).u8(0xE1).u16(sps.length).raw(sps)
                .u8(1).u16(pps.length).raw(pps)
                // High profile: chroma format 4:2:0, 8-bit samples, no SPS extensions.
                .u8(0xFD).u8(0xF8).u8(0xF8).u8(0);
        return new Box("avc1").zeros(6).u16(1).zeros(16).u16(WIDTH).u16(HEIGHT).u32(0x00480000).u32(0x00480000)
                .u32(0).u16(1).zeros(32).u16(0x0018).u16(0xFFFF).add(avcC);
    }

    private static Box mp4a() {
        // AudioSpecificConfig: AAC-LC (2), 48 kHz (index 3), 2 channels.
        byte[] config = {0x11, (byte) 0x90};
        Box esds = new Box("esds").full(0, 0)
                .u8(0x03).u8(3 + 2 + 13 + 2 + config.length + 2 + 1).u16(1).u8(0)
                .u8(0x04).u8(13 + 2 + config.length).u8(0x40).u8(0x15).u8(0).u16(0).u32(128000).u32(128000)
                .u8(0x05).u8(config.length).raw(config)
                .u8(0x06).u8(1).u8(0x02);
        return new Box("mp4a").zeros(6).u16(1).zeros(8).u16(2).u16(16).u16(0).u16(0).u32(SAMPLE_RATE << 16).add(esds);
    }

    // ---- H.264: parameter sets and a grey intra picture ----

    private static final int MBS_WIDE = WIDTH / 16;
    private static final int MBS_HIGH = (HEIGHT + 15) / 16;

    private static byte[] sps() {
        Bits b = new Bits().u(8, 100).u(8, 0).u(8, 40).ue(0)
                .ue(1).ue(0).ue(0).u(1, 0).u(1, 0)      // 4:2:0, 8 bits, no scaling matrices
                .ue(0).ue(2).ue(1).u(1, 0)              // frame_num bits, POC type 2, one reference frame
                .ue(MBS_WIDE - 1).ue(MBS_HIGH - 1).u(1, 1).u(1, 1)
                .u(1, 1).ue(0).ue(0).ue(0).ue((MBS_HIGH * 16 - HEIGHT) / 2)  // cropped to HEIGHT
                .u(1, 0).trailing();
        return b.nal(0x67);
    }

    private static byte[] pps() {
        Bits b = new Bits().ue(0).ue(0).u(1, 0).u(1, 0).ue(0).ue(0).ue(0).u(1, 0).u(2, 0)
                .se(0).se(0).se(0).u(1, 0).u(1, 0).u(1, 0).trailing();
        return b.nal(0x68);
    }

    /** An IDR slice of the whole picture: every macroblock Intra 16x16, DC prediction, no residual (grey). */
    private static byte[] idrSlice(int idrPicId) {
        Bits b = new Bits().ue(0).ue(7).ue(0).u(4, 0).ue(idrPicId).u(1, 0).u(1, 0).se(0);
        for (int i = 0; i < MBS_WIDE * MBS_HIGH; i++) {
            // mb_type I_16x16_2_0_0, chroma DC prediction, qp delta 0, luma DC coeff_token "no coefficients"
            b.ue(3).ue(0).se(0).u(1, 1);
        }
        return b.trailing().nal(0x65);
    }

    /** A raw AAC-LC frame of silence: a channel pair with no scale factor bands, then END. */
    private static byte[] silentAacFrame() {
        Bits b = new Bits().u(3, 1).u(4, 0).u(1, 1)   // CPE, tag 0, common window
                .u(1, 0).u(2, 0).u(1, 0).u(6, 0).u(1, 0) // ics_info: long window, max_sfb 0
                .u(2, 0);                                 // no M/S
        for (int channel = 0; channel < 2; channel++) b.u(8, 100).u(1, 0).u(1, 0).u(1, 0);
        b.u(3, 7);
        return b.aligned();
    }

    private static byte[] lengthPrefixed(byte[] nal) {
        return new Box(null).u32(nal.length).raw(nal).bytes();
    }

    private static long ceilDiv(long a, long b) {
        return (a + b - 1) / b;
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] out = new byte[a.length + b.length];
        System.arraycopy(a, 0, out, 0, a.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    /** An ISO BMFF box (a plain byte buffer when the type is null); its size is filled in by bytes(). */
    private static final class Box {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();
        private final boolean sized;

        Box(String type) {
            sized = type != null;
            if (sized) u32(0).ascii(type);
        }

        Box full(int version, int flags) {
            return u8(version).u8(flags >> 16).u16(flags);
        }

        Box u8(int v) {
            out.write(v);
            return this;
        }

        Box u16(int v) {
            return u8(v >> 8).u8(v);
        }

        Box u32(int v) {
            return u16(v >>> 16).u16(v);
        }

        Box u64(long v) {
            return u32((int) (v >>> 32)).u32((int) v);
        }

        Box zeros(int count) {
            return raw(new byte[count]);
        }

        Box ascii(String s) {
            return raw(s.getBytes(StandardCharsets.US_ASCII));
        }

        Box raw(byte[] bytes) {
            out.writeBytes(bytes);
            return this;
        }

        Box matrix() {
            return u32(0x00010000).u32(0).u32(0).u32(0).u32(0x00010000).u32(0).u32(0).u32(0).u32(0x40000000);
        }

        Box add(Box child) {
            return raw(child.bytes());
        }

        byte[] bytes() {
            byte[] b = out.toByteArray();
            if (sized) {
                b[0] = (byte) (b.length >>> 24);
                b[1] = (byte) (b.length >>> 16);
                b[2] = (byte) (b.length >>> 8);
                b[3] = (byte) b.length;
            }
            return b;
        }
    }

    /** A bit writer for H.264 and AAC syntax: fixed-width and Exp-Golomb fields. */
    private static final class Bits {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();
        private int current;
        private int count;

        Bits u(int width, long value) {
            for (int i = width - 1; i >= 0; i--) {
                current = current << 1 | (int) (value >>> i & 1);
                if (++count == 8) {
                    out.write(current);
                    current = 0;
                    count = 0;
                }
            }
            return this;
        }

        Bits ue(int value) {
            long code = value + 1L;
            int width = 64 - Long.numberOfLeadingZeros(code);
            return u(width - 1, 0).u(width, code);
        }

        Bits se(int value) {
            return ue(value > 0 ? 2 * value - 1 : -2 * value);
        }

        /** rbsp_trailing_bits: a one, then zeros to the byte boundary. */
        Bits trailing() {
            u(1, 1);
            return count == 0 ? this : u(8 - count, 0);
        }

        byte[] aligned() {
            if (count != 0) u(8 - count, 0);
            return out.toByteArray();
        }

        /** A NAL unit: its header byte, then the payload with emulation prevention bytes. */
        byte[] nal(int header) {
            ByteArrayOutputStream nal = new ByteArrayOutputStream();
            nal.write(header);
            int zeros = 0;
            for (byte value : aligned()) {
                if (zeros == 2 && (value & 0xFF) <= 3) {
                    nal.write(3);
                    zeros = 0;
                }
                nal.write(value);
                zeros = value == 0 ? zeros + 1 : 0;
            }
            return nal.toByteArray();
        }
    }
}
