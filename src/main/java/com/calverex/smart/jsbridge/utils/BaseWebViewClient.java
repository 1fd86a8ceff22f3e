/*
 * The base of the hybrid container's WebViewClients.
 */
package com.calverex.smart.jsbridge.utils;

import android.webkit.WebViewClient;

public class BaseWebViewClient extends WebViewClient {
}
