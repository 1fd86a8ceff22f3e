/*
 * Decompresses Brotli input, with a CountingInputStream between the raw source and the decoder, so
 * the stream can report compressed bytes consumed as well as the decompressed count kept through
 * CompressorInputStream.count. Each read goes to the decoder and adds what it returns to that
 * count. Mark, reset, markSupported, available, skip and close all delegate to the decoder.
 */
package org.apache.commons.compress.compressors.brotli;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.compress.compressors.CompressorInputStream;
import org.apache.commons.compress.utils.InputStreamStatistics;
import org.apache.commons.io.IOUtils;
import org.apache.commons.io.input.CountingInputStream;
import org.brotli.dec.BrotliInputStream;

public class BrotliCompressorInputStream extends CompressorInputStream implements InputStreamStatistics {
    public final BrotliInputStream f;
    private final CountingInputStream countingStream;

    public BrotliCompressorInputStream(InputStream inputStream) throws IOException {
        // The counter must sit below the decoder so that it sees compressed bytes rather than
        // decoded ones.
        this.countingStream = new CountingInputStream(inputStream);
        this.f = new BrotliInputStream(this.countingStream);
    }

    @Override
    public long getCompressedCount() {
        return this.countingStream.getByteCount();
    }

    @Override // java.io.InputStream
    public final int available() throws IOException {
        return this.f.available();
    }

    @Override // java.io.InputStream
    public final void close() throws IOException {
        this.f.close();
    }

    @Override // java.io.InputStream
    public final int read(byte[] buffer) throws IOException {
        // This delegates to the three-argument read, so counting happens in one place.
        return read(buffer, 0, buffer.length);
    }

    @Override // java.io.InputStream
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        int read = this.f.read(buffer, offset, length);
        count(read);
        return read;
    }

    @Override // java.io.InputStream
    public final long skip(long n) throws IOException {
        // IOUtils.skip reads and discards through the decoder, so n counts decompressed bytes.
        return IOUtils.skip(this.f, n);
    }

    @Override
    public final String toString() {
        return this.f.toString();
    }

    @Override // java.io.InputStream
    public final synchronized void mark(int readLimit) {
        this.f.mark(readLimit);
    }

    @Override // java.io.InputStream
    public final boolean markSupported() {
        return this.f.markSupported();
    }

    @Override // java.io.InputStream
    public final int read() throws IOException {
        int read = this.f.read();
        // The single-byte read adds one per byte delivered and zero at end of stream, because -1
        // is the end marker, not a byte.
        count(read == -1 ? 0 : 1);
        return read;
    }

    @Override // java.io.InputStream
    public final synchronized void reset() throws IOException {
        this.f.reset();
    }
}
