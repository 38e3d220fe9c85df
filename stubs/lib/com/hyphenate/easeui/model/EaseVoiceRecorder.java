/* Stand-in for Hyphenate EaseUI (not served here): the voice recorder device. It records silence: stopRecoding
   writes an AMR file as long as the take (whole seconds of SystemClock time) and reports that length and path.
   A take under one second is dropped (length 0, no path). While a take runs it sends the handler the mic level
   (msg.what, 0 to 13) every 100 ms: 0, as silence has no amplitude. */
package com.hyphenate.easeui.model;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

public class EaseVoiceRecorder {

    private static final byte[] AMR_HEADER = "#!AMR\n".getBytes();
    /** One 20 ms AMR-NB frame that carries no speech data (frame type 15). */
    private static final byte NO_DATA_FRAME = 0x7C;
    private static final int FRAMES_PER_SECOND = 50;

    private final Handler handler;
    private File file;
    private long startedAt;
    private boolean recording;
    private final Runnable level = new Runnable() {
        @Override
        public void run() {
            if (recording) {
                handler.sendEmptyMessage(0);
                handler.postDelayed(this, 100);
            }
        }
    };

    public EaseVoiceRecorder(Handler micImageHandler) {
        handler = micImageHandler;
    }

    public String startRecording(Context context) {
        discardRecording();
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        file = new File(dir, "voice_" + System.currentTimeMillis() + ".amr");
        startedAt = SystemClock.elapsedRealtime();
        recording = true;
        handler.removeCallbacks(level);
        handler.post(level);
        return file.getAbsolutePath();
    }

    public int stopRecoding() {
        if (!recording) {
            return 0;
        }
        recording = false;
        int seconds = (int) ((SystemClock.elapsedRealtime() - startedAt) / 1000);
        if (seconds < 1) {
            file = null;
            return 0;
        }
        byte[] frames = new byte[seconds * FRAMES_PER_SECOND];
        Arrays.fill(frames, NO_DATA_FRAME);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(AMR_HEADER);
            out.write(frames);
        } catch (IOException e) {
            file = null;
            return 0;
        }
        return seconds;
    }

    public String getVoiceFilePath() {
        return file == null ? null : file.getAbsolutePath();
    }

    public void discardRecording() {
        // A take in progress has written nothing yet.
        recording = false;
        file = null;
    }
}
