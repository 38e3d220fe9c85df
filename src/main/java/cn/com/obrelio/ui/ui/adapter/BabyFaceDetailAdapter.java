/*
 * Shows one photo per RecyclerView row, with its comment count, its like count and state, and a
 * nested vertical list of its comments. Tapping the photo opens PhotoActivity with the photoUrl
 * list and the row position. Tapping the comment icon passes the row to the OnItemListener.
 * Tapping the like icon sends one request through ZanData, throttled by the adapter-wide
 * mLastClickTime. The holder fields praise and likeCount carry the like state from binding to the
 * request callback, which toggles them.
 */
package cn.com.obrelio.ui.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import cn.com.obrelio.ui.model.bean.BabyFaceDetailBean;
import cn.com.obrelio.ui.model.http.GankClient;
import cn.com.obrelio.ui.service.PhotoService;
import cn.com.obrelio.ui.ui.activitys.PhotoActivity;
import cn.com.obrelio.ui.ui.activitys.RecyclerBinActivity;
import cn.com.obrelio.ui.widget.ResizableImageView;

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

public class BabyFaceDetailAdapter extends RecyclerView.Adapter<BabyFaceDetailAdapter.MyViewHolder> {

    public Context context;
    public List<BabyFaceDetailBean.DataBean.DataListBeanX> list;
    public OnItemListener mOnItemListener;
    public BabyFaceDetail2Adapter adapter;
    /**
     * Set from each bound item's like flag, so it holds the value of whichever row was bound last.
     */
    public Boolean Zan = false;
    /**
     * Minimum gap in milliseconds between two accepted like taps, counted across all rows
     * together.
     */
    public static final int TIME_INTERVAL = 1000;
    /**
     * Starts at 0, so the first like tap after creation always passes the interval check.
     */
    private long mLastClickTime = 0;
    /**
     * Handed whole to PhotoActivity on a photo tap, together with the row position, so its order
     * must match list for the position to pick the right url.
     */
    public List<String> photoUrl = new ArrayList<>();

    public BabyFaceDetailAdapter(Context context, List<BabyFaceDetailBean.DataBean.DataListBeanX> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Refills photoUrl from the list, so the position passed to PhotoActivity indexes the url of
     * the same row.
     */
    public void RefreshData(List<BabyFaceDetailBean.DataBean.DataListBeanX> list) {
        this.list = list;
        // Clearing first stops urls from piling up over repeated refreshes. An empty list leaves
        // photoUrl empty.
        photoUrl.clear();
        for (int i = 0; i < list.size(); i++) {
            photoUrl.add(list.get(i).getUrl());
        }
        notifyDataSetChanged();
    }

    public interface OnItemListener {
        /**
         * photoid receives the item's id, alongside the row position.
         */
        void onItemClick(View view, int position, int photoid);
    }

    public OnItemListener getmOnItemListener() {
        return mOnItemListener;
    }

    public void setmOnItemListener(OnItemListener mOnItemListener) {
        this.mOnItemListener = mOnItemListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_babyface_detail, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The listeners below capture position and item as they were at bind time.
        final BabyFaceDetailBean.DataBean.DataListBeanX item = list.get(position);

        RequestOptions options = new RequestOptions().placeholder(R.drawable.timg);
        Glide.with(context).load(item.getUrl()).apply(options).into(holder.photoUrl);
        holder.photoUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();                   //创建Bundle对象
                // This cast relies on photoUrl being the ArrayList it is created as. "image" and
                // "postion" are the keys the receiving activity has to read.
                bundle.putStringArrayList("image", (ArrayList<String>) photoUrl);          //装入数据
                bundle.putInt("postion", position);
                Intent intent = new Intent(context, PhotoActivity.class);   //创建Intent对象,并指定跳转的目标类
                // 将Bundle打包到Intent中
                intent.putExtras(bundle);
                // NEW_TASK lets startActivity work when context is not an Activity, for example an
                // application context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

        //评论总数
        holder.imgComment.setText("" + item.getPhotoComments().getTotalRow());
        // Rebinding reseeds likeCount and praise from the item, so a recycled holder starts from
        // the new row's values and not the old toggled ones.
        holder.likeCount = item.getLikeSize();

        if (item.isLike()) {
            holder.praise = true;
            holder.zan.setImageResource(R.mipmap.zan);
        } else {
            holder.praise = false;
            holder.zan.setImageResource(R.mipmap.unzan);
        }
        //点赞总数
        holder.imgLike.setText("" + item.getLikeSize());
        //点击评论
        holder.mIvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemListener != null) {
                    mOnItemListener.onItemClick(v, position, item.getId());
                }
            }
        });
        //点赞状态
        Zan = item.isLike();
        //点赞 取消点赞
        holder.zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: after an accepted tap at 4500 ms, a tap at 5000 ms gives 500 < 1000 and
                // only shows the toast. A tap at 5600 ms passes and moves the clock. Because the
                // clock is shared, a tap on another row within the second is refused too.
                if (System.currentTimeMillis() - mLastClickTime >= TIME_INTERVAL) {
                    mLastClickTime = System.currentTimeMillis();
                    ZanData(item.getUserId(), item.getId(), holder, item.getLikeSize());
                } else {
                    Toast.makeText(context, "您的操作太频繁", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Each bind sets a fresh layout manager and a fresh BabyFaceDetail2Adapter on the nested
        // list, so a recycled holder shows only this row's comments. The adapter field ends up
        // pointing at the last-bound row's adapter.
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        List<BabyFaceDetailBean.DataBean.DataListBeanX.PhotoCommentsBean.DataListBean> list_comment = new ArrayList<>();
        // Copying gives the nested adapter its own list, separate from the bean's comment list.
        list_comment.addAll(list.get(position).getPhotoComments().getDataList());
        adapter = new BabyFaceDetail2Adapter(context, list_comment);
        holder.recyclerView.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * praise and likeCount are plain state, not bound views. They stay with the holder while it is
     * reused, until the next bind resets them.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        boolean praise = false;
        int likeCount = 0;
        @BindView(R.id.photo_url)
        ResizableImageView photoUrl;
        @BindView(R.id.img_comment)
        TextView imgComment;
        @BindView(R.id.img_like)
        TextView imgLike;
        @BindView(R.id.zan)
        ImageView zan;
        @BindView(R.id.recyclerView)
        RecyclerView recyclerView;
        @BindView(R.id.iv_comment)
        ImageView mIvComment;
        @BindView(R.id.ll)
        LinearLayout ll;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields below by looking up each id in itemView.
            ButterKnife.bind(this, itemView);
        }
    }

    //点赞
    private void ZanData(int userId, int photoid, final MyViewHolder holder, int likeSize) {
        // Builds a Retrofit client for each accepted tap and sends the like request for photoid
        // and userId asynchronously. The response callback toggles the tapped holder's icon, count
        // and flag. On failure nothing on screen changes.
        Retrofit retrofit = new Retrofit.Builder()
                .client(RecyclerBinActivity.genericClient())
                .baseUrl(GankClient.apiUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        PhotoService.My_Zan service = retrofit.create(PhotoService.My_Zan.class);
        Call<BabyFaceBean> call = service.zan(photoid, userId);
        call.enqueue(new Callback<BabyFaceBean>() {
            @Override
            public void onResponse(Call<BabyFaceBean> call, Response<BabyFaceBean> response) {
                // Which way to toggle comes from holder.praise. Example: praise true with
                // likeCount 5 becomes praise false with 4 and the unliked icon; praise false with
                // 5 becomes true with 6.
                if (holder.praise) {
                    holder.zan.setImageResource(R.mipmap.unzan);
                    holder.praise = false;
                    holder.likeCount--;
                    holder.imgLike.setText("" + holder.likeCount);
                } else {
                    holder.zan.setImageResource(R.mipmap.zan);
                    holder.likeCount++;
                    holder.imgLike.setText("" + holder.likeCount);
                    holder.praise = true;
                }
            }

            @Override
            public void onFailure(Call<BabyFaceBean> call, Throwable t) {

            }
        });
    }

}
