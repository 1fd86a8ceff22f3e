/*
 * Callback that reports a successful read as a type string plus a content string.
 */
package com.solvivik.smart.nfc;

public interface OnReadListener {

    void onSuccess(String type,String content);
}
