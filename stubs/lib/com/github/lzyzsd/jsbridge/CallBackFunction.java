/* Stand-in for JsBridge (com.github.lzyzsd.jsbridge, not served here): receives the other side's reply. */
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {

    void onCallBack(String data);
}
