/*
 * Full-screen pager over a list of image urls passed in the intent, with a counter of the form
 * n/total. Each page is an ImageView loaded through Glide, added when the pager asks for it and
 * removed when the pager drops it. Tapping any picture finishes the activity. The starting page
 * comes from the int extra postion, which defaults to 0.
 */
package cn.com.obrelio.ui.ui.activitys;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.base.BaseActivity;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The photo viewer: the pictures of "image" (urls) one per page, starting at "postion", with "n/total" above;
 * a tap on a picture closes it.
 */
public class PhotoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        final List<String> urls = getIntent().getStringArrayListExtra("image");
        final TextView num = (TextView) findViewById(R.id.tv_num);
        ViewPager pager = (ViewPager) findViewById(R.id.vp_photo);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // A page is identified by its ImageView, the same object that instantiateItem
                // returns.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView iv = new ImageView(PhotoActivity.this);
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                Glide.with(PhotoActivity.this).load(urls.get(position)).into(iv);
                // The view has to be added to the container here; returning it without adding it
                // would leave the page blank.
                container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the view of a page the pager no longer keeps, so only pages near the
                // current one stay attached.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Pages count from 0 and the counter counts from 1: page 2 of 5 urls shows 3/5.
                num.setText((position + 1) + "/" + urls.size());
            }
        });
        int position = getIntent().getIntExtra("postion", 0);
        pager.setCurrentItem(position);
        // setCurrentItem(0) fires no onPageSelected because page 0 is already current, so the
        // counter is set here for every start page; postion 0 with 4 urls shows 1/4.
        num.setText((position + 1) + "/" + urls.size());
    }
}
