/* Stand-in for the Aliyun OSS client's bucket request (com.aliyun.dpa:oss-android-sdk, not served), as data. */
package com.alibaba.sdk.android.oss.model;

public class CreateBucketRequest {
    public final String bucketName;
    public CannedAccessControlList bucketACL;
    public String locationConstraint;

    public CreateBucketRequest(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setBucketACL(CannedAccessControlList bucketACL) {
        this.bucketACL = bucketACL;
    }

    public void setLocationConstraint(String locationConstraint) {
        this.locationConstraint = locationConstraint;
    }
}
