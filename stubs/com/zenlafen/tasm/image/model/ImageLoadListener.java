/*
 * Stand-in for the Lynx engine (not in this build; see README "Stand-ins"): told of an image request's progress and outcome.
 */
package com.zenlafen.tasm.image.model;

import com.zenlafen.tasm.image.ImageContent;

import org.json.JSONObject;

public interface ImageLoadListener {
    void onRequestSubmit(ImageRequestInfo requestInfo);

    void onSuccess(ImageContent imageContent, ImageRequestInfo requestInfo, ImageInfo imageInfo);

    void onFailure(int code, Throwable throwable);

    void onImageMonitorInfo(JSONObject monitorInfo);
}
