/* Stand-in for PictureSelector (com.luck.picture.lib, not served here): opens PictureSelectorActivity (gallery or
   camera) for a result and reads the picked images back from the result Intent.
   The camera is a device: it "takes" the image file that a test or run puts in cameraImage (none = cancelled). */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    /** The picture the camera takes; set by a test or run. */
    public static File cameraImage;

    static final String EXTRA_PATHS = "picture.paths";
    static final String EXTRA_COMPRESS_PATHS = "picture.compressPaths";

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /**
     * mimeType is ignored, so only images are listed, whereas the library can also offer video or
     * audio.
     */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity, true);
    }

    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        List<String> paths = data == null ? null : data.getStringArrayListExtra(EXTRA_PATHS);
        if (paths == null) {
            return result;
        }
        List<String> compressed = data.getStringArrayListExtra(EXTRA_COMPRESS_PATHS);
        for (int i = 0; i < paths.size(); i++) {
            result.add(new LocalMedia(paths.get(i), compressed == null ? null : compressed.get(i)));
        }
        return result;
    }
}
