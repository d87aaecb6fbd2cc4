// Stand-in for the NOS upload SDK's upload parameters: bucket, object name, content type, token.
package com.netease.cloud.nos.android.b;

public class i {
    String bucket;
    String objectName;
    String token;

    public void c(String bucket) {
        this.bucket = bucket;
    }

    public void d(String objectName) {
        this.objectName = objectName;
    }

    /** The content type; the local bucket folder keeps none. */
    public void a(String contentType) {
    }

    public void b(String token) {
        this.token = token;
    }
}
