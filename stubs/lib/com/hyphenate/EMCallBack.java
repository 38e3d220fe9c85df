/* Stand-in for the Hyphenate chat SDK (not served here): the callback of a chat-server call. */
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
