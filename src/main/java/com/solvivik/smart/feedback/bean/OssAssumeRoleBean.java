/*
 * Temporary object-storage access for uploading feedback images: the bucket, its region and
 * endpoint, and the credential that signs the upload.
 */
package com.solvivik.smart.feedback.bean;

import java.io.Serializable;

public class OssAssumeRoleBean implements Serializable {
    private String bucket;
    private String region;
    private String endpoint;
    private Credential credential;

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public Credential getCredential() {
        return credential;
    }

    public void setCredential(Credential credential) {
        this.credential = credential;
    }

    /** The short-lived key pair and security token of an assumed role. */
    public static class Credential implements Serializable {
        private String accessKeyId;
        private String accessKeySecret;
        private String securityToken;

        public String getAccessKeyId() {
            return accessKeyId;
        }

        public String getAccessKeySecret() {
            return accessKeySecret;
        }

        public String getSecurityToken() {
            return securityToken;
        }
    }
}
