/*
 * Offers a static eviction call whose empty body ignores the given path.
 */
package com.calverex.smart.camera.biz.impl;

public class GlideCacheUtils {
    public static void evictFromCache(String path) {
    }

}
