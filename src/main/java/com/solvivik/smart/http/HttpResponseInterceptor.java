/*
 * Hears the raw text of each answer of the REST services before it is converted.
 */
package com.solvivik.smart.http;

public interface HttpResponseInterceptor {
    void onResponse(String response);
}
