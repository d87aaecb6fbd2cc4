// Stand-in for the NOS upload SDK's upload callback: what the uploader (h) reports, on the main
// thread.
package com.netease.cloud.nos.android.b;

public interface c {
    /** Progress: current of total bytes sent. */
    void a(long current, long total);

    /** Success: the object now stands in the bucket under this name. */
    void b(String objectName);

    /** Failure, with its reason. */
    void c(String message);
}
