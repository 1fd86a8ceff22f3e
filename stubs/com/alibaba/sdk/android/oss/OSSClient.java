/*
 * Stand-in for the Aliyun OSS client (com.aliyun.dpa:oss-android-sdk, not served): holds the
 * endpoint, the temporary credentials and the settings it is built with; the app sends nothing
 * through it.
 */
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;

public class OSSClient {
    public final String endpoint;
    public final OSSStsTokenCredentialProvider credentialProvider;
    public final ClientConfiguration configuration;

    public OSSClient(Context context, String endpoint, OSSStsTokenCredentialProvider credentialProvider, ClientConfiguration configuration) {
        this.endpoint = endpoint;
        this.credentialProvider = credentialProvider;
        this.configuration = configuration;
    }
}
