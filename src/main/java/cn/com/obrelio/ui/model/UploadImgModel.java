package cn.com.obrelio.ui.model;

import android.content.Context;
import android.os.Handler;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;

import cn.com.obrelio.ui.app.App;
import cn.com.obrelio.ui.model.http.GankClient;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads a local file (a photo, or a recorded .amr voice note) to the backend: a multipart POST to "files" under the
 * API address, whose reply {code, message, data: {url}} names the URL where the file is served. Uploads run in the
 * background; the listener is called on the main thread, as its callers touch views and plain lists.
 */
public class UploadImgModel {
    /**
     * One client serves every upload, so connection pool and threads are shared.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Calls arrive on the main thread. onFile gets a text reason, never null.
     */
    public interface UploadListener {
        void onSuccess(String url);

        void onFile(String msg);
    }

    /** Uploads an image. */
    public static void asyncUpload(Context context, String path, UploadListener listener) {
        // Only the file name's extension is looked at: "a.jpg" gives "image/jpeg". An unknown or
        // missing extension sends application/octet-stream.
        String type = URLConnection.guessContentTypeFromName(path);
        upload(context, path, type == null ? "application/octet-stream" : type, listener);
    }

    /** Uploads a recorded voice note (.amr) that describes a photo. */
    public static void asyncUploadDescribe(Context context, String path, UploadListener listener) {
        // The type is fixed, whatever the file's extension.
        upload(context, path, "audio/amr", listener);
    }

    private static void upload(Context context, String path, String type, final UploadListener listener) {
        // Bound to the main looper, not the caller's thread, so results reach the main thread from
        // whichever thread starts the upload.
        final Handler main = new Handler(context.getMainLooper());
        // The file is not checked here. A missing file fails while the body is written, and that
        // failure reaches onFailure.
        File file = new File(path);
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse(type), file))
                .build();
        // The token is read on every upload, so a login after startup applies to later uploads.
        Request request = new Request.Builder()
                .url(GankClient.apiUrl() + "files")
                .addHeader("authorization", "Bearer " + App.sp.getString("token", ""))
                .post(body)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // String.valueOf turns a null message into the text "null", so onFile never gets
                // null.
                fail(String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // A body that is not a JSON object, a missing code, data, url or message, or a
                    // null body all throw RuntimeException and are reported as the HTTP status,
                    // for example "HTTP 502".
                    JsonObject reply = new JsonParser().parse(response.body().string()).getAsJsonObject();
                    // Success depends on the body's code, not the HTTP status. An HTTP 200
                    // carrying another code goes to onFile with the server's message.
                    if (reply.get("code").getAsInt() == 200) {
                        final String url = reply.getAsJsonObject("data").get("url").getAsString();
                        // OkHttp calls back on its own thread, so the result is posted to the main
                        // thread.
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSuccess(url);
                            }
                        });
                    } else {
                        fail(reply.get("message").getAsString());
                    }
                } catch (RuntimeException e) {
                    fail("HTTP " + response.code());
                } finally {
                    // Closed on every path, success or not, so the connection can be reused.
                    response.close();
                }
            }

            // Every failure goes through here, so onFile also runs on the main thread.
            private void fail(final String msg) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFile(msg);
                    }
                });
            }
        });
    }
}
