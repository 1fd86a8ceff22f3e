/*
 * Stand-in for the Ogg packer SDK (native), packing Opus in Ogg pages as RFC 7845 has it: the
 * packer's start pages carry the OpusHead and OpusTags packets, each frame goes in a page of its
 * own whose granule position counts the 48 kHz samples so far (read from the frame's TOC byte),
 * and the end page closes the stream. The unpacker reads such pages back into their frames.
 * Neither is made before init.
 */
package com.calverex.smart.oggpacker;

import com.calverex.smart.oggpacker.api.ThingOpusPackerInterface;
import com.calverex.smart.oggpacker.api.ThingOpusUnPackerInterface;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public final class ThingOggPackerManager {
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

    private static final int[] CRC_TABLE = new int[256];

    static {
        for (int i = 0; i < 256; i++) {
            int r = i << 24;
            for (int j = 0; j < 8; j++) r = (r & 0x80000000) != 0 ? (r << 1) ^ 0x04c11db7 : r << 1;
            CRC_TABLE[i] = r;
        }
    }

    private static byte[] page(int type, long granule, int serial, int sequence, byte[] packet) {
        int segments = packet.length / 255 + 1;
        ByteBuffer page = ByteBuffer.allocate(27 + segments + packet.length).order(ByteOrder.LITTLE_ENDIAN);
        page.put("OggS".getBytes(StandardCharsets.US_ASCII)).put((byte) 0).put((byte) type).putLong(granule)
                .putInt(serial).putInt(sequence).putInt(0).put((byte) segments);
        for (int i = 0; i < segments - 1; i++) page.put((byte) 255);
        page.put((byte) (packet.length % 255)).put(packet);
        byte[] bytes = page.array();
        int crc = 0;
        for (byte b : bytes) crc = (crc << 8) ^ CRC_TABLE[((crc >>> 24) ^ b) & 0xff];
        ByteBuffer.wrap(bytes, 22, 4).order(ByteOrder.LITTLE_ENDIAN).putInt(crc);
        return bytes;
    }

    private static final class Packer implements ThingOpusPackerInterface {
        private int sampleRate;
        private int channels;
        private int serial;
        private int sequence;
        private long granule;

        @Override
        public int initialize(int sampleRate, int channels, int bitRate) {
            if (Arrays.binarySearch(new int[]{8000, 12000, 16000, 24000, 48000}, sampleRate) < 0
                    || (channels != 1 && channels != 2) || bitRate <= 0) {
                return -1;
            }
            this.sampleRate = sampleRate;
            this.channels = channels;
            serial = new Random().nextInt();
            sequence = 0;
            granule = 0;
            return 0;
        }

        @Override
        public byte[] getStartPage() {
            ByteBuffer head = ByteBuffer.allocate(19).order(ByteOrder.LITTLE_ENDIAN);
            head.put("OpusHead".getBytes(StandardCharsets.US_ASCII)).put((byte) 1).put((byte) channels)
                    .putShort((short) 312).putInt(sampleRate).putShort((short) 0).put((byte) 0);
            byte[] vendor = "stand-in".getBytes(StandardCharsets.US_ASCII);
            ByteBuffer tags = ByteBuffer.allocate(16 + vendor.length + 4).order(ByteOrder.LITTLE_ENDIAN);
            tags.put("OpusTags".getBytes(StandardCharsets.US_ASCII)).putInt(vendor.length).put(vendor).putInt(0);
            ByteArrayOutputStream pages = new ByteArrayOutputStream();
            byte[] headPage = page(0x02, 0, serial, sequence++, head.array());
            byte[] tagsPage = page(0, 0, serial, sequence++, tags.array());
            pages.write(headPage, 0, headPage.length);
            pages.write(tagsPage, 0, tagsPage.length);
            return pages.toByteArray();
        }

        @Override
        public byte[] packageFrame(byte[] frame, int length) {
            byte[] packet = Arrays.copyOf(frame, length);
            granule += samples(packet);
            return page(0, granule, serial, sequence++, packet);
        }

        @Override
        public byte[] getEndPage() {
            return page(0x04, granule, serial, sequence++, new byte[0]);
        }

        /** The 48 kHz samples of an Opus packet: its frames (TOC code) times their length (TOC config). */
        private static int samples(byte[] packet) {
            if (packet.length == 0) return 0;
            int config = (packet[0] & 0xff) >> 3;
            int size = config < 12 ? new int[]{480, 960, 1920, 2880}[config % 4]
                    : config < 16 ? new int[]{480, 960}[config % 2] : new int[]{120, 240, 480, 960}[config % 4];
            int code = packet[0] & 0x3;
            int frames = code == 0 ? 1 : code < 3 ? 2 : packet.length > 1 ? packet[1] & 0x3f : 0;
            return size * frames;
        }
    }

    private static final class UnPacker implements ThingOpusUnPackerInterface {
        private byte[] pending = new byte[0];
        private ByteArrayOutputStream packet = new ByteArrayOutputStream();

        @Override
        public int initialize() {
            pending = new byte[0];
            packet = new ByteArrayOutputStream();
            return 0;
        }

        @Override
        public Object unPackerData(byte[] data, int length) {
            byte[] bytes = Arrays.copyOf(pending, pending.length + length);
            System.arraycopy(data, 0, bytes, pending.length, length);
            List<byte[]> frames = new ArrayList<>();
            int at = 0;
            while (bytes.length - at >= 27 && bytes.length - at >= 27 + (bytes[at + 26] & 0xff)) {
                int segments = bytes[at + 26] & 0xff;
                int body = 0;
                for (int i = 0; i < segments; i++) body += bytes[at + 27 + i] & 0xff;
                if (bytes.length - at < 27 + segments + body) break;
                int offset = at + 27 + segments;
                for (int i = 0; i < segments; i++) {
                    int lacing = bytes[at + 27 + i] & 0xff;
                    packet.write(bytes, offset, lacing);
                    offset += lacing;
                    if (lacing < 255) {
                        byte[] done = packet.toByteArray();
                        packet = new ByteArrayOutputStream();
                        if (done.length > 0 && !isHeader(done)) frames.add(done);
                    }
                }
                at += 27 + segments + body;
            }
            pending = Arrays.copyOfRange(bytes, at, bytes.length);
            return frames;
        }

        private static boolean isHeader(byte[] packet) {
            String magic = packet.length >= 8 ? new String(packet, 0, 8, StandardCharsets.US_ASCII) : "";
            return magic.equals("OpusHead") || magic.equals("OpusTags");
        }
    }
}
