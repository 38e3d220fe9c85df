/* Stand-in for Banner (com.youth.banner, not served here): the app's way of putting one banner
 * image (whatever path object it was given) into an ImageView. */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
