/*
 * Immutable value describing one encrypted image request: where to read it, the decryption key,
 * and whether network caching is suppressed. equals, hashCode and getCacheKey all cover the same
 * three fields, so models with an equal URI, equal key bytes and the same flag share one Glide
 * cache entry.
 */
package com.calverex.glide.model;

import android.content.ContentResolver;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.util.Arrays;

/**
 * Glide model for encrypted image fetching: pairs an image URI (local file path or remote URL)
 * with the key used to decrypt the stream.
 */
public final class DecryptImageModel {
    private final String uriString;
    private final byte[] key;
    private final boolean extraDiskCacheDisabled;

    public DecryptImageModel(String uriString, byte[] key) {
        this(uriString, key, false);
    }

    public DecryptImageModel(String uriString, byte[] key, boolean extraDiskCacheDisabled) {
        this.uriString = uriString;
        // Copied here and again in getKey, so later changes to the caller's array cannot alter a
        // model that is already in use as a cache key.
        this.key = key == null ? null : Arrays.copyOf(key, key.length);
        this.extraDiskCacheDisabled = extraDiskCacheDisabled;
    }

    public String getUriString() {
        return uriString;
    }

    public byte[] getKey() {
        return key == null ? null : Arrays.copyOf(key, key.length);
    }

    public boolean isExtraDiskCacheDisabled() {
        return extraDiskCacheDisabled;
    }

    public String getCacheKey() {
        // The key contributes only its Arrays.hashCode (0 when null), so the raw key bytes never
        // appear in the cache key.
        return uriString + "#" + Arrays.hashCode(key) + "#" + extraDiskCacheDisabled;
    }

    /**
     * A plain path such as /data/img.enc becomes that File, a file-scheme URI yields its path
     * component, and any other scheme yields null. Existence is not checked here.
     */
    public static File findLocalFile(String uriString) {
        if (TextUtils.isEmpty(uriString)) {
            return null;
        }
        Uri uri = Uri.parse(uriString);
        String scheme = uri.getScheme();
        if (TextUtils.isEmpty(scheme)) {
            return new File(uriString);
        }
        if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(scheme)) {
            String path = uri.getPath();
            return TextUtils.isEmpty(path) ? null : new File(path);
        }
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DecryptImageModel)) return false;
        DecryptImageModel that = (DecryptImageModel) o;
        return extraDiskCacheDisabled == that.extraDiskCacheDisabled
                && (uriString == null ? that.uriString == null : uriString.equals(that.uriString))
                && Arrays.equals(key, that.key);
    }

    @Override
    public int hashCode() {
        int result = uriString == null ? 0 : uriString.hashCode();
        result = 31 * result + Arrays.hashCode(key);
        result = 31 * result + (extraDiskCacheDisabled ? 1 : 0);
        return result;
    }
}
