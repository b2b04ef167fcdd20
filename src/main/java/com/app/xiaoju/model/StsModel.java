/*
 * Temporary OSS upload credentials: key id, secret and security token to sign requests, their
 * expiration, and the endpoint and bucket to put files in.
 */
package com.app.xiaoju.model;

/**
 * sts: temporary Aliyun OSS credentials plus the bucket and endpoint to upload to.
 */
public class StsModel {
    private String accessKeyId;
    private String accessKeySecret;
    /**
     * Kept as the raw string; nothing here parses it or checks whether the credentials have
     * lapsed.
     */
    private String expiration;
    private String securityToken;
    private String endpoint;
    private String bucketName;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getExpiration() {
        return expiration;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getBucketName() {
        return bucketName;
    }
}
