/* Stand-in for the Aliyun OSS client's settings (com.aliyun.dpa:oss-android-sdk, not served): the limits the client is given. */
package com.alibaba.sdk.android.oss;

public class ClientConfiguration {
    public int connectionTimeout;
    public int socketTimeout;
    public int maxConcurrentRequest;
    public int maxErrorRetry;

    public void setConnectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }

    public void setSocketTimeout(int socketTimeout) {
        this.socketTimeout = socketTimeout;
    }

    public void setMaxConcurrentRequest(int maxConcurrentRequest) {
        this.maxConcurrentRequest = maxConcurrentRequest;
    }

    public void setMaxErrorRetry(int maxErrorRetry) {
        this.maxErrorRetry = maxErrorRetry;
    }
}
