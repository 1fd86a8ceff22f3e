package com.solvivik.smart.api;

/** Hears how an image load went: the loaded bitmap or drawable, or the error (which may be null). */
public interface ImageLoadListener {
    void onSuccess(Object resource);

    void onError(Exception e);
}
