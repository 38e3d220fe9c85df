/* Stand-in for ImageShowPickerView (com.yzs, not served here): the app's way of putting a picture
 * (path or URL) into an ImageView of the picker. */
package com.yzs.imageshowpickerview;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoaderInterface {
    void displayImage(Context context, String path, ImageView imageView);
}
