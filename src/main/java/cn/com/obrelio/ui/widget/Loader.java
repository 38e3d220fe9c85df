package cn.com.obrelio.ui.widget;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.yzs.imageshowpickerview.ImageLoaderInterface;

/**
 * Puts a picker picture (local path or URL) into its ImageView with Glide.
 */
public class Loader implements ImageLoaderInterface {

    /**
     * When the context is an activity, Glide ties the load to that activity's lifecycle.
     */
    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
