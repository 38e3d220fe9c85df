/*
 * Binds nearby shops into a list, showing each shop's name and address and wiring three tap
 * targets per row. The first opens a map screen with the shop's coordinates and the user's stored
 * coordinates, the second opens the phone dialer with the shop's contact value, and the third
 * opens the shop detail screen with the shop id.
 */
package cn.com.obrelio.ui.adpter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.app.App;
import cn.com.obrelio.ui.model.bean.ShopsBean;
import cn.com.obrelio.ui.ui.activitys.LocationActivity;
import cn.com.obrelio.ui.ui.activitys.ShopActivity;
import cn.com.obrelio.ui.utils.Utils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class NearCityAdapter extends BaseQuickAdapter<ShopsBean.DataBean, BaseViewHolder> {
    public NearCityAdapter() {
        super(R.layout.item_near_city, null);
    }

    /**
     * Text carrying this span is drawn in the clickspan_color resource with an underline; tapping
     * it does nothing.
     */
    ClickableSpan clickableSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {

        }

        @Override
        public void updateDrawState(TextPaint ds) {

            ds.setColor(Utils.getContext().getResources().getColor(R.color.clickspan_color));//设置文字颜色
            ds.setUnderlineText(true);
        }
    };

    @Override
    protected void convert(BaseViewHolder helper, final ShopsBean.DataBean item) {
        helper.setText(R.id.tv_shop_name, item.name);
        helper.setText(R.id.tv_address, item.address);
        helper.getView(R.id.linear_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {     //跳转地图
                // The user's position is stored as strings in the App.sp shared preferences. A
                // missing key defaults to "0" and parses to 0.0, while a stored non-numeric string
                // makes Double.valueOf throw NumberFormatException.
                double lat = Double.valueOf(App.sp.getString("lat", "0"));
                double lon = Double.valueOf(App.sp.getString("lon", "0"));
                Intent intent1 = new Intent(mContext, LocationActivity.class);
                // The shop coordinates are converted to double so the map screen receives four
                // double extras: shoplat, shoplon, lat and lon.
                intent1.putExtra("shoplat", Double.valueOf(item.latitude));
                intent1.putExtra("shoplon", Double.valueOf(item.longitude));
                intent1.putExtra("lat", lat);
                intent1.putExtra("lon", lon);
                mContext.startActivity(intent1);
            }
        });
        helper.getView(R.id.linear_call).setOnClickListener(new View.OnClickListener() {  //跳转电话
            @Override
            public void onClick(View v) {
                // An empty linkman skips dialing. A null linkman would throw a
                // NullPointerException here, because equals is called on it.
                if (!item.linkman.equals("")) {
                    // ACTION_DIAL only opens the dialer with the number filled in and places no
                    // call. The linkman field is used as the phone number.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.linkman));
                    // FLAG_ACTIVITY_NEW_TASK lets the dialer start even when mContext is not an
                    // Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            }
        });
        helper.getView(R.id.linear_shop).setOnClickListener(new View.OnClickListener() {  //跳转门店
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ShopActivity.class);
                // The shop detail screen receives the shop's id under the key shopId.
                intent.putExtra("shopId", item.id);
                mContext.startActivity(intent);
            }
        });
    }
}
