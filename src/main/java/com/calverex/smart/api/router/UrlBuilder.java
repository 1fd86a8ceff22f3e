/*
 * One navigation request: the route name (target), its extras (params), the context that starts it
 * and a request code. A "thingSmart://target?k=v" URL gives the target and string extras.
 */
package com.calverex.smart.api.router;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A mutable request whose public fields callers and interceptors may set directly. The put methods
 * write into params and return this so calls chain. The constructor splits a URL target into its
 * host and its query values, and a plain route name stays as given.
 */
public class UrlBuilder {
    public Context context;
    public String target;
    /**
     * Starts as an empty Bundle, so putExtras and the put methods always have somewhere to write
     * unless a caller replaces the field.
     */
    public Bundle params = new Bundle();
    /**
     * This is 0 unless a caller sets it.
     */
    public int requestCode;

    public UrlBuilder(Context context, String target) {
        this.context = context;
        this.target = target;
        if (target != null && target.contains("://")) {
            Uri uri = Uri.parse(target);
            this.target = uri.getHost();
            for (String name : uri.getQueryParameterNames()) {
                // For a repeated name, getQueryParameter gives only the first value, so "?a=1&a=2"
                // stores a="1".
                params.putString(name, uri.getQueryParameter(name));
            }
        }
    }

    public UrlBuilder putExtras(Bundle bundle) {
        // putAll overwrites keys already taken from the URL, so bundle extras win over query
        // values.
        if (bundle != null) params.putAll(bundle);
        return this;
    }

    public UrlBuilder putString(String key, String value) {
        params.putString(key, value);
        return this;
    }

    public UrlBuilder putInt(String key, int value) {
        params.putInt(key, value);
        return this;
    }

    public UrlBuilder putLong(String key, long value) {
        params.putLong(key, value);
        return this;
    }

    public UrlBuilder putBoolean(String key, boolean value) {
        params.putBoolean(key, value);
        return this;
    }

    public UrlBuilder putSerializable(String key, Serializable value) {
        params.putSerializable(key, value);
        return this;
    }

    public UrlBuilder putParcelable(String key, Parcelable value) {
        params.putParcelable(key, value);
        return this;
    }

    public UrlBuilder putStringArrayList(String key, ArrayList<String> value) {
        params.putStringArrayList(key, value);
        return this;
    }

    public UrlBuilder putParcelableArrayList(String key, ArrayList<? extends Parcelable> value) {
        params.putParcelableArrayList(key, value);
        return this;
    }
}
