/*
 * Turns a DecryptImageModel into an InputStream of decrypted image bytes for Glide. buildLoadData
 * keys the load by the model's cache key and hands it to a Fetcher. The Fetcher opens an existing
 * local file directly, or else performs a blocking OkHttp GET through the shared client. When a
 * key is present, it then strips the encryption header and wraps the stream with DecryptFilter.
 * The Fetcher keeps the open stream, response and call, so cleanup can close them and cancel can
 * abort the network request.
 */
package com.calverex.glide.model;

import android.text.TextUtils;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;
import com.calverex.glide.DecryptGlideInitializer;
import com.calverex.imagepipeline.okhttp3.DecryptFilter;
import com.calverex.imagepipeline.okhttp3.EncryptLevel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Glide {@link ModelLoader} for encrypted images: reads local files directly or fetches
 * network URLs with OkHttp and decrypts the stream.
 */
public final class DecryptImageModelLoader implements ModelLoader<DecryptImageModel, InputStream> {

    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(DecryptImageModel model, int width, int height, Options options) {
        return new ModelLoader.LoadData<>(
                new ObjectKey(model.getCacheKey()),
                new Fetcher(model)
        );
    }

    /**
     * Empty or null URIs are rejected, so Glide never builds a fetcher for them.
     */
    @Override
    public boolean handles(DecryptImageModel model) {
        return !TextUtils.isEmpty(model.getUriString());
    }

    public static final class Fetcher implements DataFetcher<InputStream> {
        private final DecryptImageModel model;
        /**
         * Volatile so that cancel and cleanup, which may run on a thread other than the one
         * running loadData, see the latest stream, response and call.
         */
        private volatile InputStream stream;
        private volatile Response response;
        private volatile Call call;

        private Fetcher(DecryptImageModel model) {
            this.model = model;
        }

        @Override
        public void loadData(Priority priority, DataFetcher.DataCallback<? super InputStream> callback) {
            try {
                // Local files take precedence. A path that does not exist falls through to the
                // network branch, where a scheme-less path makes the request builder throw and the
                // catch below reports it.
                File localFile = findLocalFile(model.getUriString());
                if (localFile != null) {
                    try {
                        stream = new FileInputStream(localFile);
                    } catch (FileNotFoundException e) {
                        callback.onLoadFailed(e);
                        return;
                    }
                    // The raw file stream is stored first, so cleanup can still close it if
                    // reading the header throws.
                    stream = buildStream(stream, model.getKey());
                    callback.onDataReady(stream);
                    return;
                }

                OkHttpClient client = DecryptGlideInitializer.getClient();
                Request.Builder builder = new Request.Builder()
                        .url(model.getUriString())
                        .get();
                if (model.isExtraDiskCacheDisabled()) {
                    // no-store keeps OkHttp from writing this response to its HTTP cache when
                    // extra disk caching is disabled.
                    builder.cacheControl(new CacheControl.Builder().noStore().build());
                }
                call = client.newCall(builder.build());
                response = call.execute();

                ResponseBody body = response.body();
                // Non-2xx responses and a missing body fail the load. The response stays in its
                // field so cleanup closes it.
                if (!response.isSuccessful() || body == null) {
                    callback.onLoadFailed(new IOException("Unexpected HTTP code " + response));
                    return;
                }
                stream = buildStream(body.byteStream(), model.getKey());
                callback.onDataReady(stream);
            } catch (Exception e) {
                callback.onLoadFailed(e);
            }
        }

        @Override
        public void cleanup() {
            // Closes the decrypted wrapper, or the raw stream if wrapping failed, and then the
            // response. Nulling the fields makes a second call a no-op.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
                stream = null;
            }
            if (response != null) {
                response.close();
                response = null;
            }
        }

        @Override
        public void cancel() {
            if (call != null) {
                call.cancel();
            }
        }

        @Override
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @Override
        public DataSource getDataSource() {
            // Reported as REMOTE for local file reads as well as network reads.
            return DataSource.REMOTE;
        }

        private static File findLocalFile(String uriString) {
            File file = DecryptImageModel.findLocalFile(uriString);
            // Unlike DecryptImageModel.findLocalFile, this also requires the file to exist.
            return file != null && file.exists() ? file : null;
        }

        private InputStream buildStream(InputStream stream, byte[] key) throws IOException,
                NoSuchPaddingException, NoSuchAlgorithmException, InvalidAlgorithmParameterException,
                InvalidKeyException {
            // Without a key the bytes pass through unchanged, with no header parsing.
            if (key == null) {
                return stream;
            }
            byte[] iv = new byte[16];
            EncryptLevel encryptLevel = EncryptLevel.valueOf(readEncryptLevel(stream, iv));
            return DecryptFilter.buildStream(stream, encryptLevel, iv, key);
        }

        /**
         * Reads up to the first four bytes as a little-endian unsigned value. For example, bytes
         * 02 00 00 00 give 2, and bytes 01 02 00 00 give 0x0201 = 513.
         */
        private int byteArray2Int(byte[] b) throws IOException {
            int r = 0;
            int len = Math.min(b.length, 4);
            if (len < 1) {
                throw new IOException("version length error");
            }
            for (int i = len - 1; i >= 0; i--) {
                r <<= 8;
                r += b[i] & 0xFF;
            }
            return r;
        }

        /**
         * Reads the header: 4-byte version, IV, 4 skipped bytes, the encrypt level byte (only
         * read for version 2, otherwise level 3 is used) and 39 trailing bytes.
         */
        private int readEncryptLevel(InputStream stream, byte[] iv) throws IOException {
            // Consumes 4 + 16 + 4 + 1 + 39 = 64 header bytes for every version, leaving the stream
            // at the first byte DecryptFilter receives.
            byte[] version = new byte[4];
            if (readFully(stream, version) != 4) {
                throw new IOException("version length error");
            }
            if (readFully(stream, iv) != iv.length) {
                throw new IOException("iv length error");
            }
            skipFully(stream, 4);
            int encryptLevel = 3;
            if (byteArray2Int(version) == 2) {
                int level = stream.read();
                // read returns -1 at end of stream, which would otherwise reach
                // EncryptLevel.valueOf as the level.
                if (level < 0) {
                    throw new IOException("encrypt level missing");
                }
                encryptLevel = level;
            } else {
                skipFully(stream, 1);
            }
            skipFully(stream, 39);
            return encryptLevel;
        }

        private int readFully(InputStream stream, byte[] b) throws IOException {
            int n = 0;
            while (n < b.length) {
                int r = stream.read(b, n, b.length - n);
                if (r < 0) {
                    break;
                }
                n += r;
            }
            return n;
        }

        private void skipFully(InputStream stream, int bytes) throws IOException {
            // skip may return 0 before end of stream, so a single-byte read then both makes
            // progress and detects EOF. For 39 bytes where skip always returns 0, this makes 39
            // single-byte reads.
            while (bytes > 0) {
                long skipped = stream.skip(bytes);
                if (skipped <= 0) {
                    if (stream.read() == -1) {
                        throw new IOException("unexpected EOF");
                    }
                    skipped = 1;
                }
                bytes -= skipped;
            }
        }
    }

    public static final class Factory implements ModelLoaderFactory<DecryptImageModel, InputStream> {
        @Override
        public ModelLoader<DecryptImageModel, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // Each build returns a new stateless loader, and teardown has nothing to release.
            return new DecryptImageModelLoader();
        }

        public void teardown() {
        }
    }
}
