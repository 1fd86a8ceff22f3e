/* Stand-in for the audio/video SDKs' logger interface: the app hands its logger to each native module's builder. */
package com.calverex.smart.p2p.toolkit.api;

public interface ILog {
    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);
}
