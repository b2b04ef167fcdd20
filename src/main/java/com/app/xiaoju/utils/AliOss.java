/*
 * Uploads one local file as an object in a bucket and reports the outcome through a listener. It
 * uses short-lived STS keys that the caller got elsewhere. A new OSS client is made for each call
 * and the upload runs asynchronously. On success, the object's public URL is built from the bucket
 * and the key.
 */
package com.app.xiaoju.utils;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

/**
 * Uploads a local file to Aliyun OSS with STS credentials. The listener is called on the SDK's
 * worker thread.
 */
public class AliOss {

    public interface UpDateAliOssListener {
        /**
         * url is the public address of the uploaded object.
         */
        void onSuccess(PutObjectRequest request, PutObjectResult result, String url);

        void onFail(PutObjectRequest request, ClientException clientException, ServiceException serviceException);
    }

    public static void updateImageFile(Context context, final String bucketName, String endpoint,
                                       String accessKeyId, String accessKeySecret, String securityToken,
                                       final String objectKey, String localFilePath,
                                       final UpDateAliOssListener listener) {
        // The application context keeps the client from holding on to an activity.
        final OSS oss = new OSSClient(context.getApplicationContext(), endpoint,
                new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken));
        PutObjectRequest put = new PutObjectRequest(bucketName, objectKey, localFilePath);
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The URL is built from bucketName and objectKey, not read from the result.
                listener.onSuccess(request, result, oss.presignPublicObjectURL(bucketName, objectKey));
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // Both exceptions are passed on unchanged, so the listener has to tell a
                // client-side failure from a service one.
                listener.onFail(request, clientException, serviceException);
            }
        });
    }
}
