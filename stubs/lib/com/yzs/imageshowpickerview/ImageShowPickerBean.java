/* Stand-in for ImageShowPickerView (com.yzs, not served here): a picture the picker shows; the
 * app's bean says where the picture is. */
package com.yzs.imageshowpickerview;

public abstract class ImageShowPickerBean {
    public abstract String getImageShowPickerUrl();
}
