/*
 * Stand-in for the vendor speech SDK's WUP request manager, which talks to the vendor's speech
 * servers: none can be reached from this build, so every request ends in onError.
 */
package com.tencent.ai.tvs.base.wup;

public class WupManager {
    public static final int ERROR_NO_SERVER = -233001;

    public WupManager() {
        this(true);
    }

    public WupManager(boolean retry) {
    }

    public <T> void sendRequest(String server, String function, String requestName, Object request,
                                String responseName, T response, WupOneOneCallback<T> callback) {
        callback.onError(ERROR_NO_SERVER, "no speech server for " + server + "." + function);
    }

    public interface WupOneOneCallback<T> {
        void onSuccess(T response);

        void onError(int errorCode, String errorMsg);
    }
}
