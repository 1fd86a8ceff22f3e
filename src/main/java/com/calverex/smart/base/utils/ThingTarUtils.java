/*
 * The app's tar.gz unpacker (mini-app packages): files and folders of the archive go under the
 * destination folder, each file replaced whole; with the path check, an entry that would land
 * outside it fails the unpack.
 */
package com.calverex.smart.base.utils;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

public final class ThingTarUtils {
    private ThingTarUtils() {
    }

    public static boolean unTargzFile(String absFilePath, String destPath) {
        return unTargzFile(absFilePath, destPath, true);
    }

    public static boolean unTargzFile(String absFilePath, String destPath, boolean isCheckPathTravel) {
        File dest = new File(destPath);
        try (DataInputStream in = new DataInputStream(new GZIPInputStream(new BufferedInputStream(new FileInputStream(absFilePath))))) {
            String destRoot = dest.getCanonicalPath() + File.separator;
            byte[] header = new byte[512];
            while (true) {
                in.readFully(header);
                if (header[0] == 0) return true;
                String name = field(header, 345, 155);
                name = name.isEmpty() ? field(header, 0, 100) : name + "/" + field(header, 0, 100);
                long size = Long.parseLong(field(header, 124, 12).trim().isEmpty() ? "0" : field(header, 124, 12).trim(), 8);
                File target = new File(dest, name);
                if (isCheckPathTravel && !(target.getCanonicalPath() + File.separator).startsWith(destRoot)) return false;
                byte type = header[156];
                if (type == '5') {
                    target.mkdirs();
                } else if (type == '0' || type == 0) {
                    target.getParentFile().mkdirs();
                    // Written beside the file and renamed over it: a reader of a package unpacked
                    // again in place (a launch reading the kept copy) sees the old file or the new.
                    File part = new File(target.getPath() + ".part");
                    try (OutputStream out = new FileOutputStream(part)) {
                        copy(in, out, size);
                    }
                    if (!part.renameTo(target)) return false;
                } else {
                    copy(in, null, size);
                }
                copy(in, null, (512 - size % 512) % 512);
            }
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    private static String field(byte[] header, int offset, int length) {
        int end = offset;
        while (end < offset + length && header[end] != 0) end++;
        return new String(header, offset, end - offset, StandardCharsets.UTF_8);
    }

    /** Copies size bytes to out, or skips them when out is null. */
    private static void copy(InputStream in, OutputStream out, long size) throws IOException {
        byte[] buffer = new byte[8192];
        while (size > 0) {
            int read = in.read(buffer, 0, (int) Math.min(buffer.length, size));
            if (read < 0) throw new IOException("archive ends early");
            if (out != null) out.write(buffer, 0, read);
            size -= read;
        }
    }
}
