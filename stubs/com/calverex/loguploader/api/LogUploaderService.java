/*
 * Stand-in for the log uploader SDK's upload service (its upload server is not rebuilt): the API
 * that uploads the app's logs; no implementation is registered, so callers find none.
 */
package com.calverex.loguploader.api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;

public abstract class LogUploaderService extends MicroService {
    public abstract void upload(Context context, UploadCallback callback);
}
