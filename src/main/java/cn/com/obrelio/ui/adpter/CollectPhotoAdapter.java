/*
 * Binds favorited albums into a list, one row per album, showing the album's photo count, title
 * and description and up to five thumbnails loaded with Glide. Tapping the thumbnail strip opens
 * the album screen with the album id. Tapping the collect icon sends an unfavorite request through
 * Retrofit. When a reply arrives, a toast is shown and the registered OnItemListener, if one is
 * set, receives the view, the row position and the album id, so the owner can update the list.
 */
package cn.com.obrelio.ui.adpter;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.model.bean.BabyFaceBean;
import cn.com.obrelio.ui.model.bean.PhotoCollectBean;
import cn.com.obrelio.ui.model.http.GankClient;
import cn.com.obrelio.ui.service.PhotoService;
import cn.com.obrelio.ui.ui.activitys.AlbumMessageActivity;
import cn.com.obrelio.ui.ui.activitys.RecyclerBinActivity;
import cn.com.obrelio.ui.utils.Utils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class CollectPhotoAdapter extends BaseQuickAdapter<PhotoCollectBean.DataBean.DataListBean, BaseViewHolder> {

    /**
     * Set from outside; it is called only from the unfavorite reply, and only when it is not null.
     */
    public OnItemListener mOnItemListener;
    /**
     * 字体跳转
     */
    ClickableSpan clickableSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
        }

        // Text carrying this span is drawn in the clickspan_color resource with an underline;
        // tapping it does nothing.
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Utils.getContext().getResources().getColor(R.color.clickspan_color));//设置文字颜色
            ds.setUnderlineText(true);
        }
    };

    /**
     * Uses the order_by_album row layout and passes no initial data list.
     */
    public CollectPhotoAdapter() {
        super(R.layout.order_by_album, null);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final PhotoCollectBean.DataBean.DataListBean item) {
        // Binding is skipped entirely when the album or its photo list is null.
        if (item.getAlbum() != null && item.getAlbum().getPhotos() != null) {

            // These are final so that the click listener below can capture this row's photos and
            // album id.
            final List<PhotoCollectBean.DataBean.DataListBean.AlbumBean.PhotosBean> data = item.getAlbum().getPhotos();
            final int id = item.getAlbumId();
            ((TextView) helper.getView(R.id.tv_photo_size)).setText(data.size() + "张");
            ((TextView) helper.getView(R.id.title)).setText(item.getAlbum().getTitle());
            // A null or empty description shows the placeholder 无 instead of a blank line.
            if (item.getAlbum().getDescription() == null || "".equals(item.getAlbum().getDescription())) {
                ((TextView) helper.getView(R.id.tv_description)).setText("无");
            } else {
                ((TextView) helper.getView(R.id.tv_description)).setText("" + item.getAlbum().getDescription());
            }
            // The photo count picks how many of the five thumbnails iv1 to iv5 are filled. For
            // example, with 3 photos iv1 to iv3 load and show and iv4 and iv5 are hidden. Each
            // case from 1 upward sets all five views and the strip, because recycled rows may
            // still carry the visibility of an earlier album.
            switch (item.getAlbum().getPhotos().size()) {
                // With no photos, the whole strip is hidden, so the thumbnails inside it do not
                // need resetting.
                case 0:
                    helper.getView(R.id.ll_by_album).setVisibility(View.GONE);
                    break;
                case 1:
                    Glide.with(mContext).load(data.get(0).getUrl()).into((ImageView) helper.getView(R.id.iv1));
                    helper.getView(R.id.iv1).setVisibility(View.VISIBLE);
                    helper.getView(R.id.iv2).setVisibility(View.GONE);
                    helper.getView(R.id.iv3).setVisibility(View.GONE);
                    helper.getView(R.id.iv4).setVisibility(View.GONE);
                    helper.getView(R.id.iv5).setVisibility(View.GONE);
                    helper.getView(R.id.ll_by_album).setVisibility(View.VISIBLE);
                    break;
                case 2:
                    Glide.with(mContext).load(data.get(0).getUrl()).into((ImageView) helper.getView(R.id.iv1));
                    Glide.with(mContext).load(data.get(1).getUrl()).into((ImageView) helper.getView(R.id.iv2));
                    helper.getView(R.id.iv1).setVisibility(View.VISIBLE);
                    helper.getView(R.id.iv2).setVisibility(View.VISIBLE);
                    helper.getView(R.id.iv3).setVisibility(View.GONE);
                    helper.getView(R.id.iv4).setVisibility(View.GONE);
                    helper.getView(R.id.iv5).setVisibility(View.GONE);
                    helper.getView(R.id.ll_by_album).setVisibility(View.VISIBLE);
                    break;
                case 3:
                    Glide.with(mContext).load(data.get(0).getUrl()).into((ImageView) helper.getView(R.id.iv1));
                    Glide.with(mContext).load(data.get(1).getUrl()).into((ImageView) helper.getView(R.id.iv2));
                    Glide.with(mContext).load(data.get(2).getUrl()).into((ImageView) helper.getView(R.id.iv3));
                    helper.getView(R.id.iv1).setVisibility(View.VISIBLE);
                    helper.getView(R.id.iv2).setVisibility(View.VISIBLE);
                    helper.getView(R.id.iv3).setVisibility(View.VISIBLE);
                    helper.getView(R.id.iv4).setVisibility(View.GONE);
                    helper.getView(R.id.iv5).setVisibility(View.GONE);
                    helper.getView(R.id.ll_by_album).setVisibility(View.VISIBLE);
                    break;
                case 4:
                    Glide.with(mContext).load(data.get(0).getUrl()).into((ImageView) helper.getView(R.id.iv1));
                    Glide.with(mContext).load(data.get(1).getUrl()).into((ImageView) helper.getView(R.id.iv2));
                    Glide.with(mContext).load(data.get(2).getUrl()).into((ImageView) helper.getView(R.id.iv3));
                    Glide.with(mContext).load(data.get(3).getUrl()).into((ImageView) helper.getView(R.id.iv4));
                    helper.getView(R.id.iv1).setVisibility(View.VISIBLE);
                    helper.getView(R.id.iv2).setVisibility(View.VISIBLE);
                    helper.getView(R.id.iv3).setVisibility(View.VISIBLE);
                    helper.getView(R.id.iv4).setVisibility(View.VISIBLE);
                    helper.getView(R.id.iv5).setVisibility(View.GONE);
                    helper.getView(R.id.ll_by_album).setVisibility(View.VISIBLE);
                    break;
                // Reached for five or more photos. With 8 photos, for example, only indices 0 to 4
                // are shown.
                default:
                    Glide.with(mContext).load(data.get(0).getUrl()).into((ImageView) helper.getView(R.id.iv1));
                    Glide.with(mContext).load(data.get(1).getUrl()).into((ImageView) helper.getView(R.id.iv2));
                    Glide.with(mContext).load(data.get(2).getUrl()).into((ImageView) helper.getView(R.id.iv3));
                    Glide.with(mContext).load(data.get(3).getUrl()).into((ImageView) helper.getView(R.id.iv4));
                    Glide.with(mContext).load(data.get(4).getUrl()).into((ImageView) helper.getView(R.id.iv5));
                    helper.getView(R.id.iv1).setVisibility(View.VISIBLE);
                    helper.getView(R.id.iv2).setVisibility(View.VISIBLE);
                    helper.getView(R.id.iv3).setVisibility(View.VISIBLE);
                    helper.getView(R.id.iv4).setVisibility(View.VISIBLE);
                    helper.getView(R.id.iv5).setVisibility(View.VISIBLE);
                    helper.getView(R.id.ll_by_album).setVisibility(View.VISIBLE);
                    break;
            }
            //跳转到相册
            helper.getView(R.id.ll_by_album).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArrayList<String> list_photo = new ArrayList<>();
                    ArrayList<String> list_id = new ArrayList<>();
                    for (int i = 0; i < data.size(); i++) {
                        list_photo.add(data.get(i).getUrl());
                        list_id.add("" + data.get(i).getId());
                    }
                    // Only the album id is put into the Intent, under the key id.
                    Intent intent = new Intent(mContext, AlbumMessageActivity.class);
                    intent.putExtra("id", id);
                    mContext.startActivity(intent);
                }
            });
            // The collect text is hidden, and the share image view shows the collect icon and acts
            // as the unfavorite button.
            helper.getView(R.id.tv_collect).setVisibility(View.GONE);
            helper.setImageResource(R.id.tv_share, R.mipmap.collect);
            //取消收藏
            helper.getView(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at tap time rather than bind time, so it follows any
                    // moves since binding. It is RecyclerView.NO_POSITION (-1) if the row is no
                    // longer in the adapter.
                    CollectsData(view, item.getAlbumId(), item.getUserId(), helper.getAdapterPosition(), helper);
                }
            });

        }
    }

    /**
     * 相册取消收藏
     */
    private void CollectsData(final View view, final int id, int userId, final int position, final BaseViewHolder helper) {
        // A new Retrofit instance is built on each tap, using the OkHttp client from
        // RecyclerBinActivity.genericClient(), the base URL from GankClient.apiUrl(), a Gson
        // converter and an RxJava call adapter.
        final Retrofit retrofit = new Retrofit.Builder().client(RecyclerBinActivity.genericClient())
                .baseUrl(GankClient.apiUrl()).addConverterFactory(GsonConverterFactory.create()).
                        addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build();
        PhotoService.My_Collects collects = retrofit.create(PhotoService.My_Collects.class);

        // Sends the album id and the owner's user id to the collects endpoint.
        Call<BabyFaceBean> call = collects.collects(id, userId);
        // enqueue runs the request off the main thread, and Retrofit on Android delivers these
        // callbacks on the main thread, so the toast and the listener run on the UI thread.
        call.enqueue(new Callback<BabyFaceBean>() {
            @Override
            public void onResponse(Call<BabyFaceBean> call, Response<BabyFaceBean> response) {
                // This runs for every HTTP reply the server returns; neither the status code nor
                // the body is read, so the toast and the listener call follow any reply.
                Toast.makeText(mContext, "取消收藏成功", Toast.LENGTH_SHORT).show();
                if (mOnItemListener != null) {
                    // The adapter does not remove the row itself; the listener receives the tapped
                    // view, the tap-time position and the album id.
                    mOnItemListener.onItemClick(view, position, id);
                }
            }

            // Network errors and unparsable bodies end here without a message and without calling
            // the listener.
            @Override
            public void onFailure(Call<BabyFaceBean> call, Throwable t) {

            }
        });
    }

    public CollectPhotoAdapter.OnItemListener getmOnItemListener() {
        return mOnItemListener;
    }

    public void setmOnItemListener(CollectPhotoAdapter.OnItemListener mOnItemListener) {
        this.mOnItemListener = mOnItemListener;
    }

    /**
     * Callback for a finished unfavorite request; ID carries the album id, not a photo id.
     */
    public interface OnItemListener {
        void onItemClick(View view, int position, int ID);
    }
}
