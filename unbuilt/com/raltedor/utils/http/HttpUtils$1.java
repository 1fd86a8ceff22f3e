/*
 * A Thread that calls HttpUtils.doGet on url and hands the result to callBack. Both fields must be
 * set before start(); any exception is printed and swallowed.
 */
package com.raltedor.utils.http;

public final class HttpUtils$1 extends Thread {

    public String url;
    public HttpUtils.CallBack callBack;

    // Runs the request off the calling thread and passes the result to the callback
    @Override
    public void run() {
        try {
            String result = HttpUtils.doGet(this.url);
            if (callBack != null) callBack.onResult(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
