/*
 * Contract for issuing requests by kind: get, post, put, delete, upload, download and form. Each
 * method takes a parameter map and returns nothing, so results arrive only through the
 * RequestListener typed by T.
 */
package com.solvivik.smart.api;

import java.util.Map;

public interface UserRequestApi {

    <T> void requestGet(Map<String, Object> params, RequestListener<T> listener);

    <T> void requestPost(Map<String, Object> params, RequestListener<T> listener);

    <T> void requestPut(Map<String, Object> params, RequestListener<T> listener);

    <T> void requestDelete(Map<String, Object> params, RequestListener<T> listener);

    <T> void requestUpload(Map<String, Object> params, RequestListener<T> listener);

    <T> void requestDownload(Map<String, Object> params, RequestListener<T> listener);

    <T> void requestForm(Map<String, Object> params, RequestListener<T> listener);

}
