/* Stand-in for PictureSelector (com.luck.picture.lib, not served here): one picked image. */
package com.luck.picture.lib.entity;

public class LocalMedia {

    private final String path;
    private final String compressPath;

    public LocalMedia(String path, String compressPath) {
        this.path = path;
        this.compressPath = compressPath;
    }

    /** The compressed copy, or null when compression was off. */
    public String getCompressPath() {
        return compressPath;
    }
}
