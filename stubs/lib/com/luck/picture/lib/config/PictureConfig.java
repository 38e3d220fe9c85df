/* Stand-in for PictureSelector (com.luck.picture.lib, not served here): the option values the app uses. */
package com.luck.picture.lib.config;

public final class PictureConfig {

    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;
    public static final int SYSTEM_COMPRESS_MODE = 1;
    public static final int CHOOSE_REQUEST = 188;

    private PictureConfig() {
    }
}
