/* Stand-in for JsBridge (com.github.lzyzsd.jsbridge, not served here): the handler for page messages that name
   no registered handler. This base one answers nothing; the app subclasses it. */
package com.github.lzyzsd.jsbridge;

/**
 * Unlike JsBridge, whose default handler replies with fixed text.
 */
public class DefaultHandler implements BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction function) {
    }
}
