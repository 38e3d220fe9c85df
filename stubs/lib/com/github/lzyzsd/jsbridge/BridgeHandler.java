/* Stand-in for JsBridge (com.github.lzyzsd.jsbridge, not served here): a Java handler that the page calls by
   name; it answers through the given CallBackFunction. */
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {

    void handler(String data, CallBackFunction function);
}
