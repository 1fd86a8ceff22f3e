/*
 * Stand-in for the Ogg packer SDK (native): its packer puts each Opus packet (the stream's head, each
 * frame, an empty last one) in a plain page ("OggS", the packet's length, the packet), and its
 * unpacker reads such pages, fed in pieces of any size, back into their frames. Neither is made
 * before init.
 */
package com.calverex.smart.oggpacker;

import com.calverex.smart.oggpacker.api.ThingOpusPackerInterface;
import com.calverex.smart.oggpacker.api.ThingOpusUnPackerInterface;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Each page here is "OggS", a big-endian four-byte length and the packet, unlike an Ogg page,
 * whose header also holds a version, flags, granule position, serial and sequence numbers, a CRC
 * and a segment table; the head is only "OpusHead", without the rest of an Ogg Opus identification
 * header.
 */
public final class ThingOggPackerManager {
    private static final byte[] HEAD = "OpusHead".getBytes(StandardCharsets.US_ASCII);
    private static boolean initialized;

    private ThingOggPackerManager() {
    }

    public static void init() {
        initialized = true;
    }

    public static ThingOpusPackerInterface createOpusPacker() {
        return initialized ? new Packer() : null;
    }

    public static ThingOpusUnPackerInterface createOpusUnPacker() {
        return initialized ? new UnPacker() : null;
    }

    private static byte[] page(byte[] packet, int length) {
        return ByteBuffer.allocate(8 + length).put("OggS".getBytes(StandardCharsets.US_ASCII)).putInt(length)
                .put(packet, 0, length).array();
    }

    private static final class Packer implements ThingOpusPackerInterface {
        @Override
        public int initialize(int sampleRate, int channels, int bitRate) {
            boolean opusRate = Arrays.binarySearch(new int[]{8000, 12000, 16000, 24000, 48000}, sampleRate) >= 0;
            return opusRate && (channels == 1 || channels == 2) && bitRate > 0 ? 0 : -1;
        }

        @Override
        public byte[] getStartPage() {
            return page(HEAD, HEAD.length);
        }

        @Override
        public byte[] packageFrame(byte[] frame, int length) {
            return page(frame, length);
        }

        @Override
        public byte[] getEndPage() {
            return page(new byte[0], 0);
        }
    }

    private static final class UnPacker implements ThingOpusUnPackerInterface {
        private byte[] pending = new byte[0];

        @Override
        public int initialize() {
            pending = new byte[0];
            return 0;
        }

        @Override
        public Object unPackerData(byte[] data, int length) {
            byte[] bytes = Arrays.copyOf(pending, pending.length + length);
            System.arraycopy(data, 0, bytes, pending.length, length);
            List<byte[]> frames = new ArrayList<>();
            ByteBuffer in = ByteBuffer.wrap(bytes);
            while (in.remaining() >= 8 && in.remaining() >= 8 + in.getInt(in.position() + 4)) {
                in.position(in.position() + 4);
                byte[] packet = new byte[in.getInt()];
                in.get(packet);
                if (packet.length > 0 && !Arrays.equals(packet, HEAD)) frames.add(packet);
            }
            pending = Arrays.copyOfRange(bytes, in.position(), bytes.length);
            return frames;
        }
    }
}
