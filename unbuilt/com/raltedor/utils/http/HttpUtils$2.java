/*
 * A Thread that calls HttpUtils.doPost with url and body and hands the result to callBack. All
 * fields must be set before start(); exceptions are printed and swallowed.
 */
package com.raltedor.utils.http;

public final class HttpUtils$2 extends Thread {

    public String url;
    public String body;
    public HttpUtils.CallBack callBack;

    // Runs the request off the calling thread and passes the result to the callback
    @Override
    public void run() {
        try {
            String result = HttpUtils.doPost(this.url,this.body);
            if (callBack != null) callBack.onResult(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
