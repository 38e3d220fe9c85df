/*
 * Lists albums in a RecyclerView, each row showing title, photo count, description, collect and
 * share icons, and up to five photo previews. Tapping the collect or share icon sends a request
 * through CollectsData or share. On an HTTP 200 reply the callback flips the holder's flag and
 * icon and writes the new value back into the item, so a later rebind shows it. Tapping the
 * preview strip opens AlbumMessageActivity with the album's title, id, photo ids and urls. Every
 * bind seeds isCollect and isShare from the item, and the callbacks toggle those holder values.
 */
package cn.com.obrelio.ui.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.model.bean.BabyFaceBean;
import cn.com.obrelio.ui.model.bean.MyAlbumsBean;
import cn.com.obrelio.ui.model.bean.ShareAlbumBean;
import cn.com.obrelio.ui.model.http.GankClient;
import cn.com.obrelio.ui.service.PhotoService;
import cn.com.obrelio.ui.ui.activitys.AlbumMessageActivity;
import cn.com.obrelio.ui.ui.activitys.RecyclerBinActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ByAlbumAdapter extends RecyclerView.Adapter<ByAlbumAdapter.MyViewHolder> {

    public Context context;
    /**
     * Overwritten on every bind, so it holds only the last-bound row's title. The album click uses
     * the per-bind copy made below.
     */
    private String albumTitle;
    public List<MyAlbumsBean.DataBean.DataListBean> list;
    public boolean collects;

    public ByAlbumAdapter(Context context, List<MyAlbumsBean.DataBean.DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.order_by_album, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // photo_size decides both which preview case runs below and how many photos the album tap
        // copies into the intent.
        final int photo_size = list.get(position).photos.size();
        final MyAlbumsBean.DataBean.DataListBean item = list.get(position);
        holder.title.setText(item.title);
        final int id = item.id;
        // Example: an album with 7 photos shows "7张" even though only five previews fit.
        holder.tv_photo_size.setText(list.get(position).photos.size() + "张");
        Log.e("----", "----" + item.title);
        // An empty title gets one fallback text on the row and a different one in albumTitle,
        // which is what AlbumMessageActivity receives.
        if (!item.title.equals("")) {
            holder.title.setText(item.title);
            albumTitle = item.title;
        } else {
            holder.title.setText("Baby face");
            albumTitle = "我的相册";
        }
        // this item's title, kept apart from the field that later bindings overwrite
        final String itemAlbumTitle = albumTitle;
        //相册描述
        if ("".equals(item.description) || item.description == null) {
            holder.tv_description.setText("20个字以内的文字描述......");
        } else {
            holder.tv_description.setText(item.description);
        }

        //相册收藏
        holder.isCollect = item.collect;
        if (holder.isCollect) {
            holder.tv_collect.setImageResource(R.mipmap.collect);
        } else {
            holder.tv_collect.setImageResource(R.mipmap.uncollects);
        }
        //相册共享
        holder.isShare = item.isShow;
        if (holder.isShare) {
            holder.tv_share.setImageResource(R.mipmap.share);
        } else {
            holder.tv_share.setImageResource(R.mipmap.unshare);
        }


        holder.tv_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item goes along so that the callback can store the toggled flag back on the
                // bean.
                CollectsData(item.id, item.userId, holder, item);
            }
        });

        holder.tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(item.id, item.userId, holder, item);
            }
        });

        //进入相册
        holder.ll_by_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both lists are built index for index on each tap, so list_id.get(i) is the id of
                // the photo whose url is list_photo.get(i).
                ArrayList<String> list_photo = new ArrayList<>();
                ArrayList<String> list_id = new ArrayList<>();
                for (int i = 0; i < photo_size; i++) {
                    list_photo.add(item.photos.get(i).url);
                    list_id.add(item.photos.get(i).id + "");
                }
                Intent intent = new Intent(context, AlbumMessageActivity.class);
                // Uses the per-bind copy, so this row's title is sent even after other rows have
                // rewritten albumTitle.
                intent.putExtra("title", itemAlbumTitle);
                intent.putExtra("id", id);
                intent.putExtra("list_id", list_id);
                // Under the key "photo_size" this sends the url list, not a count.
                intent.putStringArrayListExtra("photo_size", list_photo);
                context.startActivity(intent);
            }
        });

        // The placeholder shows until Glide delivers each image, and fitCenter scales it into its
        // slot.
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.iv_place).fitCenter();
        // Photo count picks the slots. 1 to 4 load that many slots and hide the rest with
        // INVISIBLE, which keeps their space. 0 hides the strip. 5 or more load the first five.
        // Example: 3 photos load iv1 to iv3 and hide iv4 and iv5.
        switch (photo_size) {
            case 1:
                Glide.with(context).load(item.photos.get(0).url).apply(options).into(holder.iv1);
                holder.iv1.setVisibility(View.VISIBLE);
                holder.iv2.setVisibility(View.INVISIBLE);
                holder.iv3.setVisibility(View.INVISIBLE);
                holder.iv4.setVisibility(View.INVISIBLE);
                holder.iv5.setVisibility(View.INVISIBLE);
                holder.ll_by_album.setVisibility(View.VISIBLE);
                break;
            case 2:
                Glide.with(context).load(item.photos.get(0).url).apply(options).into(holder.iv1);
                Glide.with(context).load(item.photos.get(1).url).apply(options).into(holder.iv2);
                holder.iv1.setVisibility(View.VISIBLE);
                holder.iv2.setVisibility(View.VISIBLE);
                holder.iv3.setVisibility(View.INVISIBLE);
                holder.iv4.setVisibility(View.INVISIBLE);
                holder.iv5.setVisibility(View.INVISIBLE);
                holder.ll_by_album.setVisibility(View.VISIBLE);
                break;
            case 3:
                Glide.with(context).load(item.photos.get(0).url).apply(options).into(holder.iv1);
                Glide.with(context).load(item.photos.get(1).url).apply(options).into(holder.iv2);
                Glide.with(context).load(item.photos.get(2).url).apply(options).into(holder.iv3);
                holder.iv1.setVisibility(View.VISIBLE);
                holder.iv2.setVisibility(View.VISIBLE);
                holder.iv3.setVisibility(View.VISIBLE);
                holder.iv4.setVisibility(View.INVISIBLE);
                holder.iv5.setVisibility(View.INVISIBLE);
                holder.ll_by_album.setVisibility(View.VISIBLE);
                break;
            case 4:
                Glide.with(context).load(item.photos.get(0).url).apply(options).into(holder.iv1);
                Glide.with(context).load(item.photos.get(1).url).apply(options).into(holder.iv2);
                Glide.with(context).load(item.photos.get(2).url).apply(options).into(holder.iv3);
                Glide.with(context).load(item.photos.get(3).url).apply(options).into(holder.iv4);
                holder.iv1.setVisibility(View.VISIBLE);
                holder.iv2.setVisibility(View.VISIBLE);
                holder.iv3.setVisibility(View.VISIBLE);
                holder.iv4.setVisibility(View.VISIBLE);
                holder.iv5.setVisibility(View.INVISIBLE);
                holder.ll_by_album.setVisibility(View.VISIBLE);
                break;
            // Case 0 leaves iv1 to iv5 as the recycled holder had them and hides only the strip.
            // This is why every other case sets the strip VISIBLE again.
            case 0:
                holder.ll_by_album.setVisibility(View.INVISIBLE);
                break;
            default:
                Glide.with(context).load(item.photos.get(0).url).apply(options).into(holder.iv1);
                Glide.with(context).load(item.photos.get(1).url).apply(options).into(holder.iv2);
                Glide.with(context).load(item.photos.get(2).url).apply(options).into(holder.iv3);
                Glide.with(context).load(item.photos.get(3).url).apply(options).into(holder.iv4);
                Glide.with(context).load(item.photos.get(4).url).apply(options).into(holder.iv5);
                holder.iv1.setVisibility(View.VISIBLE);
                holder.iv2.setVisibility(View.VISIBLE);
                holder.iv3.setVisibility(View.VISIBLE);
                holder.iv4.setVisibility(View.VISIBLE);
                holder.iv5.setVisibility(View.VISIBLE);
                holder.ll_by_album.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Sends the share toggle for album id. Only an HTTP 200 reply flips isShare, the icon and the
     * toast and stores the flag on the item. Any other status or a failure leaves the row and the
     * item unchanged.
     */
    private void share(final int id, final int userId, final MyViewHolder holder,
                       final MyAlbumsBean.DataBean.DataListBean item) {
        Retrofit retrofit = new Retrofit.Builder()
                .client(RecyclerBinActivity.genericClient())
                .baseUrl(GankClient.apiUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        PhotoService.ShareAlbum service = retrofit.create(PhotoService.ShareAlbum.class);
        Call<ShareAlbumBean> call = service.share(id);
        call.enqueue(new Callback<ShareAlbumBean>() {
            @Override
            public void onResponse(Call<ShareAlbumBean> call, Response<ShareAlbumBean> response) {
                // Only 200 counts as success. For example, a 201 or 500 reply changes nothing on
                // screen.
                int code = response.code();
                if (code == 200) {
                    if (holder.isShare) {

                        Toast.makeText(context, "相册已取消共享", Toast.LENGTH_SHORT).show();
                        holder.tv_share.setImageResource(R.mipmap.unshare);
                        holder.isShare = false;
                    } else {
                        Toast.makeText(context, "相册已共享", Toast.LENGTH_SHORT).show();
                        holder.tv_share.setImageResource(R.mipmap.share);
                        holder.isShare = true;
                    }
                    // Writing back to the bean keeps the toggle after the row is recycled, since
                    // onBindViewHolder reseeds isShare from item.isShow.
                    item.isShow = holder.isShare;
                }
            }

            @Override
            public void onFailure(Call<ShareAlbumBean> call, Throwable t) {

            }
        });
    }

    /**
     * Sends the collect request for album id and userId, following the same flow as share but
     * using isCollect, the collect icons and item.collect.
     */
    private void CollectsData(final int id, final int userId, final MyViewHolder holder,
                              final MyAlbumsBean.DataBean.DataListBean item) {
        Retrofit retrofit = new Retrofit.Builder()
                .client(RecyclerBinActivity.genericClient())
                .baseUrl(GankClient.apiUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        PhotoService.My_Collects service = retrofit.create(PhotoService.My_Collects.class);
        Call<BabyFaceBean> call = service.collects(id, userId);
        call.enqueue(new Callback<BabyFaceBean>() {
            @Override
            public void onResponse(Call<BabyFaceBean> call, Response<BabyFaceBean> response) {
                int code = response.code();
                if (code == 200) {
                    if (holder.isCollect) {
                        Toast.makeText(context, "取消收藏成功", Toast.LENGTH_SHORT).show();
                        holder.tv_collect.setImageResource(R.mipmap.uncollects);
                        holder.isCollect = false;
                    } else {
                        Toast.makeText(context, "收藏成功", Toast.LENGTH_SHORT).show();
                        holder.tv_collect.setImageResource(R.mipmap.collect);
                        holder.isCollect = true;
                    }
                    // Stored on the bean so that a rebind, which reseeds isCollect from
                    // item.collect, shows the toggled state.
                    item.collect = holder.isCollect;
                }
            }

            @Override
            public void onFailure(Call<BabyFaceBean> call, Throwable t) {

            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows list directly, so callers that change list must notify the adapter
        // themselves.
        return list.size();
    }

    /**
     * isCollect and isShare mirror the bound item's flags, and the network callbacks read them to
     * choose the direction of each toggle.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        boolean isCollect = false;
        boolean isShare = false;
        @BindView(R.id.tv_collect)
        ImageView tv_collect;
        @BindView(R.id.tv_share)
        ImageView tv_share;
        @BindView(R.id.ll_by_album)
        LinearLayout ll_by_album;
        @BindView(R.id.tv_description)
        TextView tv_description;
        @BindView(R.id.tv_photo_size)
        TextView tv_photo_size;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.iv1)
        ImageView iv1;
        @BindView(R.id.iv2)
        ImageView iv2;
        @BindView(R.id.iv3)
        ImageView iv3;
        @BindView(R.id.iv4)
        ImageView iv4;
        @BindView(R.id.iv5)
        ImageView iv5;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
