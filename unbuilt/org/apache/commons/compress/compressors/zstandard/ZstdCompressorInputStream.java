/*
 * Decompresses Zstandard input, with a CountingInputStream between the raw source and the decoder,
 * so compressed bytes consumed can be reported alongside the decompressed count kept through
 * CompressorInputStream.count. Reads go to the decoder and add their result to that count. Mark,
 * reset, skip, available and close delegate to the decoder. A second constructor lets the decoder
 * take its buffers from a BufferPool.
 */
package org.apache.commons.compress.compressors.zstandard;

import com.github.luben.zstd.BufferPool;
import com.github.luben.zstd.ZstdInputStream;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.compress.compressors.CompressorInputStream;
import org.apache.commons.compress.utils.InputStreamStatistics;
import org.apache.commons.io.IOUtils;
import org.apache.commons.io.input.CountingInputStream;

public class ZstdCompressorInputStream extends CompressorInputStream implements InputStreamStatistics {
    public final ZstdInputStream f;
    private final CountingInputStream countingStream;

    public ZstdCompressorInputStream(InputStream inputStream) throws IOException {
        // The counter wraps the raw source so that getCompressedCount measures input bytes, not
        // decoded output.
        this.countingStream = new CountingInputStream(inputStream);
        this.f = new ZstdInputStream(this.countingStream);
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
        return read(buffer, 0, buffer.length);
    }

    @Override // java.io.InputStream
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        // A zero-length request returns 0 without calling the decoder, so nothing is counted and
        // no read is attempted, even at end of stream.
        if (length == 0) {
            return 0;
        }
        int read = this.f.read(buffer, offset, length);
        count(read);
        return read;
    }

    @Override // java.io.InputStream
    public final long skip(long n) throws IOException {
        return IOUtils.skip(this.f, n);
    }

    @Override
    public final String toString() {
        return this.f.toString();
    }

    @Override
    public long getCompressedCount() {
        return this.countingStream.getByteCount();
    }

    /**
     * This wires the streams the same way as the one-argument constructor, but the decoder draws
     * its buffers from the given pool.
     */
    public ZstdCompressorInputStream(InputStream inputStream, BufferPool bufferPool) throws IOException {
        this.countingStream = new CountingInputStream(inputStream);
        this.f = new ZstdInputStream(this.countingStream, bufferPool);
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
        // The count grows by one for each byte returned and by nothing when read gives -1 at end
        // of stream.
        count(read == -1 ? 0 : 1);
        return read;
    }

    @Override // java.io.InputStream
    public final synchronized void reset() throws IOException {
        this.f.reset();
    }
}
