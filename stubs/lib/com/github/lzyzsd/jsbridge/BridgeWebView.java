/* Stand-in for JsBridge (com.github.lzyzsd.jsbridge, not served here): a WebView whose page and Java code call
   each other's named handlers with a String and an optional reply.
   Page side: the script put in on every finished page defines window.WebViewJavascriptBridge (init, registerHandler,
   callHandler, send) and posts JSON messages to the Java object "BridgeNative".
   Messages (JSON): a call {handlerName?, data?, callbackId?} (no handlerName = the default handler) or a reply
   {responseId, responseData?}.
   Java -> page: WebViewJavascriptBridge._fromNative("<json>") run in the WebView (evaluateJavascript, or loadUrl
   before API 19); messages sent before the first page has finished are queued until then.
   Page -> Java: handlePageMessage(json), the entry the page script calls (a test may call it to play the page). */
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BridgeWebView extends WebView {

    static final String PAGE_SCRIPT = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var handlers={},callbacks={},seq=0,fallback=null;"
            + "function post(m){BridgeNative.postMessage(JSON.stringify(m));}"
            + "var b={init:function(h){fallback=h;},registerHandler:function(n,h){handlers[n]=h;},"
            + "callHandler:function(n,d,cb){var m={handlerName:n,data:d};"
            + "if(cb){m.callbackId='js_'+(++seq);callbacks[m.callbackId]=cb;}post(m);},"
            + "send:function(d,cb){b.callHandler(undefined,d,cb);},"
            + "_fromNative:function(j){var m=JSON.parse(j);"
            + "if(m.responseId){var c=callbacks[m.responseId];delete callbacks[m.responseId];if(c)c(m.responseData);return;}"
            + "var r=function(d){if(m.callbackId)post({responseId:m.callbackId,responseData:d});};"
            + "var h=(m.handlerName&&handlers[m.handlerName])||fallback;if(h)h(m.data,r);}};"
            + "window.WebViewJavascriptBridge=b;var e=document.createEvent('Events');"
            + "e.initEvent('WebViewJavascriptBridgeReady',false,false);document.dispatchEvent(e);})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> replies = new HashMap<>();
    private BridgeHandler defaultHandler = new DefaultHandler();
    private List<String> startupQueue = new ArrayList<>();
    private int seq;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new BridgeWebViewClient(this));
        final Handler main = new Handler(Looper.getMainLooper());
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void postMessage(final String json) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        handlePageMessage(json);
                    }
                });
            }
        }, "BridgeNative");
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        handlers.put(handlerName, handler);
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        JSONObject m = new JSONObject();
        try {
            m.put("handlerName", handlerName);
            m.put("data", data);
            if (callBack != null) {
                String id = "java_" + (++seq);
                replies.put(id, callBack);
                m.put("callbackId", id);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        sendToPage(m.toString());
    }

    /** Sends data to the page's default handler (the one it gave to init). */
    public void send(String data) {
        callHandler(null, data, null);
    }

    /** A message from the page (see the header). */
    public void handlePageMessage(String json) {
        final JSONObject m;
        try {
            m = new JSONObject(json);
        } catch (JSONException e) {
            return;
        }
        if (m.has("responseId")) {
            CallBackFunction reply = replies.remove(m.optString("responseId"));
            if (reply != null) {
                reply.onCallBack(text(m, "responseData"));
            }
            return;
        }
        final String callbackId = text(m, "callbackId");
        String name = text(m, "handlerName");
        BridgeHandler handler = name == null ? null : handlers.get(name);
        if (handler == null) {
            handler = defaultHandler;
        }
        if (handler == null) {
            return;
        }
        handler.handler(text(m, "data"), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                if (callbackId == null) {
                    return;
                }
                JSONObject r = new JSONObject();
                try {
                    r.put("responseId", callbackId);
                    r.put("responseData", data);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                sendToPage(r.toString());
            }
        });
    }

    private static String text(JSONObject m, String key) {
        return m.isNull(key) ? null : m.optString(key);
    }

    private void sendToPage(String json) {
        if (startupQueue != null) {
            startupQueue.add(json);
        } else {
            run(call(json));
        }
    }

    private static String call(String json) {
        return "WebViewJavascriptBridge._fromNative(" + JSONObject.quote(json) + ");";
    }

    /** Called by BridgeWebViewClient when a page has finished loading. */
    void onPageReady() {
        StringBuilder script = new StringBuilder(PAGE_SCRIPT);
        if (startupQueue != null) {
            for (String json : startupQueue) {
                script.append(call(json));
            }
            startupQueue = null;
        }
        run(script.toString());
    }

    private void run(String script) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            evaluateJavascript(script, null);
        } else {
            loadUrl("javascript:" + script);
        }
    }
}
