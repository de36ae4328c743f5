/*
 * Stand-in for the IM SDK (com.hyphenate), which is served only as an AAR with native code that
 * needs the vendor's servers: a plain in-memory IM service with the members the app calls.
 */
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
