/*
 * Shows one card per MotionAlbumBean item. Each bind titles the card with the item's dictValue and
 * requests albums for the item's dictKey on an IO thread. On the main thread, photos of the first
 * returned album fill up to four image slots through Glide. Tapping the first slot opens
 * MotionChildActivity. CardAdapterHelper receives each created and bound item view.
 */
package cn.com.obrelio.ui.widget.galleryview;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.model.bean.AlbumsBean;
import cn.com.obrelio.ui.model.bean.MotionAlbumBean;
import cn.com.obrelio.ui.model.http.GankClient;
import cn.com.obrelio.ui.ui.activitys.MotionChildActivity;
import cn.com.obrelio.ui.widget.SquareImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Description: Card Adapter
 */
public class MotionCardAdapter extends RecyclerView.Adapter<MotionCardAdapter.ViewHolder> {

    /**
     * Replaced by the constructor's list, which is held by reference rather than copied.
     */
    private List<MotionAlbumBean.DataBean> mList = new ArrayList<>();

    private CardAdapterHelper mCardAdapterHelper = new CardAdapterHelper();

    /**
     * Used for Glide loads and for startActivity. The intent sets no FLAG_ACTIVITY_NEW_TASK, which
     * Android needs when this context is not an Activity.
     */
    private Context context;
    public MotionCardAdapter(List<MotionAlbumBean.DataBean> mList, Context context) {
        this.mList = mList;
        this.context = context;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same layout and helper call as CardAdapter, so both adapters produce cards with
        // the same structure.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_card_item, parent, false);
        mCardAdapterHelper.onCreateViewHolder(parent, itemView);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The helper is told the position and count before the card's content changes.
        mCardAdapterHelper.onBindViewHolder(holder.itemView, position, getItemCount());
        holder.mTvTitle.setText(mList.get(position).dictValue);


        // Uses the item's own dictKey rather than mapping from the title as CardAdapter does. The
        // holder's earlier request is dropped, so no result from its earlier position reaches it.
        if (holder.subscription != null) {
            holder.subscription.unsubscribe();
        }
        // The request runs on an IO thread, and the result arrives on the main thread, where views
        // are touched.
        holder.subscription = GankClient.getGankRetrofitInstance().albums(true, 1, 1, mList.get(position).dictKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AlbumsBean>() {
                    @Override
                    public void call(AlbumsBean albums) {
                        // Only the first album is used, so the response must contain at least one
                        // album; that album's photos fill the slots.
                        List<AlbumsBean.DataBean.PhotosBean> l = albums.data.get(0).photos;
                        // Unlike CardAdapter, unused slots are not hidden; they are cleared so a
                        // recycled holder shows no images left over from another item.
                        Glide.with(context).clear(holder.mImageView2);
                        Glide.with(context).clear(holder.mImageView3);
                        Glide.with(context).clear(holder.mImageView4);
                        // The photo count picks the filled slots. With 3 photos, slots 1 to 3 are
                        // filled and slot 4 stays cleared; with more than 4, only the first four
                        // show. With 0 photos no branch runs, and slot 1 keeps its previous image.
                        if (l.size() == 1) {

                            Glide.with(context) .load(l.get(0).url).into(holder.mImageView);
                        } else if (l.size() == 2) {
                            Glide.with(context) .load(l.get(0).url).into(holder.mImageView);
                            Glide.with(context) .load(l.get(1).url).into(holder.mImageView2);
                        } else if (l.size() == 3) {
                            Glide.with(context) .load(l.get(0).url).into(holder.mImageView);
                            Glide.with(context) .load(l.get(1).url).into(holder.mImageView2);
                            Glide.with(context) .load(l.get(2).url).into(holder.mImageView3);
                        } else if (l.size() > 3) {
                            Glide.with(context) .load(l.get(0).url).into(holder.mImageView);
                            Glide.with(context) .load(l.get(1).url).into(holder.mImageView2);
                            Glide.with(context) .load(l.get(2).url).into(holder.mImageView3);
                            Glide.with(context) .load(l.get(3).url).into(holder.mImageView4);
                        }


                    }
                }, new Action1<Throwable>() {
                    // Failures are consumed without action, leaving the card unchanged.
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
        // Only the first slot gets a click listener in this adapter. The intent carries no extras,
        // so the opened screen is not told which item was tapped.
        holder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context,MotionChildActivity.class);
                context.startActivity(intent);
            }
        });


    }

    @Override
    public int getItemCount() {
        // An empty list gives no cards and starts no requests.
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final SquareImageView mImageView;
        public final SquareImageView mImageView2;
        public final SquareImageView mImageView3;
        public final SquareImageView mImageView4;

        public final TextView mTvTitle;

        /** The album request of the holder's current bind. */
        private Subscription subscription;

        /**
         * The layout must hold these ids with these view types, or the casts fail.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            mImageView = (SquareImageView) itemView.findViewById(R.id.imageView);

            mImageView2 = (SquareImageView) itemView.findViewById(R.id.imageView2);
            mImageView3 = (SquareImageView) itemView.findViewById(R.id.imageView3);
            mImageView4 = (SquareImageView) itemView.findViewById(R.id.imageView4);

            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);

        }
    }
}
