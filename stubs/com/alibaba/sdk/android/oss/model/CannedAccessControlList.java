/* Stand-in for the Aliyun OSS client's bucket access levels (com.aliyun.dpa:oss-android-sdk, not served). */
package com.alibaba.sdk.android.oss.model;

public enum CannedAccessControlList {
    Private, PublicRead, PublicReadWrite
}
