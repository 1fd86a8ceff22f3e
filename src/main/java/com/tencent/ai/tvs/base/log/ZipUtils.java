/*
 * Copies one file into an open zip stream as a single entry named after the file. The stream stays
 * open for further entries.
 */
package com.tencent.ai.tvs.base.log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class ZipUtils {
    public static void addFileToZip(File file, ZipOutputStream zipStream) throws IOException {
        ZipEntry entry = new ZipEntry(file.getName());
        BufferedInputStream inputStream = null;
        try {
            inputStream = new BufferedInputStream(new FileInputStream(file), 1024);
            zipStream.putNextEntry(entry);
            // Data is copied in 4 KiB chunks until read returns -1, so a 10000-byte file is
            // written as 4096, 4096 and 1808 bytes.
            byte[] buffer = new byte[4096];
            int n;
            while ((n = inputStream.read(buffer)) != -1) {
                zipStream.write(buffer, 0, n);
            }
            zipStream.flush();
        } catch (IOException e) {
            // Read and write failures reach the caller, after the finally block has closed the
            // input and the entry.
            throw e;
        } finally {
            // Errors while closing are ignored; the entry is left open if the input fails to close
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                zipStream.flush();
                zipStream.closeEntry();
            } catch (IOException e) {
            }
        }
    }
}
