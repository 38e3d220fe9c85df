/*
 * Shows one card per category title. Each bind hands the item view to CardAdapterHelper, maps the
 * title to a key, and asks GankClient for albums of that key on an IO thread. The response comes
 * back on the main thread, where Glide loads the first photo of up to four albums into the card's
 * four image slots. Every slot forwards clicks, together with the bound position and key, to the
 * OnItemListener set through setmOnItemListener, if there is one.
 */
package cn.com.obrelio.ui.widget.galleryview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.model.bean.AlbumsBean;
import cn.com.obrelio.ui.model.http.GankClient;
import cn.com.obrelio.ui.widget.SquareImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Description: Card Adapter
 */
public class CardAdapter extends RecyclerView.Adapter<CardAdapter.ViewHolder> {

    /**
     * The constructor swaps in the caller's list without copying it, so an instance never uses
     * this initial empty list; later edits to the caller's list show only after the adapter is
     * notified.
     */
    private List<String> mList = new ArrayList<>();

    private CardAdapterHelper mCardAdapterHelper = new CardAdapterHelper();
    /**
     * Public and possibly null; clicks are ignored while it is null. It is read at click time, so
     * it can be set after cards are bound.
     */
    public OnItemListener mOnItemListener;
    /**
     * Used for every Glide load in the response callback and held for the adapter's lifetime.
     */
    private Context context;


    public CardAdapter(List<String> mList, Context context) {
        this.mList = mList;
        this.context = context;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView adds the view itself; the parent
        // is passed so the root's layout params apply.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_card_item, parent, false);
        // The helper sees each new item view before it is wrapped in a holder.
        mCardAdapterHelper.onCreateViewHolder(parent, itemView);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Called on each bind, before any content changes, with the position and the current item
        // count.
        mCardAdapterHelper.onBindViewHolder(holder.itemView, position, getItemCount());
        holder.mTvTitle.setText(mList.get(position));
        // A title that matches no case keeps this empty key, and the request below is still made
        // with it.
        String dictKey = "";
        // A string switch compares with equals, so a title must match one of these seven exactly;
        // for example, "亲子" yields key "13". A null title throws NullPointerException here.
        switch (mList.get(position)){
            case "韵味":
                dictKey = "8";
                break;
            case "百天":
                dictKey = "9";
                break;
            case "满月":
                dictKey = "10";
                break;
            case "全家福":
                dictKey = "11";
                break;
            case "大童":
                dictKey = "12";
                break;
            case "亲子":
                dictKey = "13";
                break;
            case "外景":
                dictKey = "14";
                break;
            default:
                break;
        }

        // Each bind starts a new request and drops the holder's earlier one, so a recycled holder
        // gets no result from its earlier position.
        if (holder.subscription != null) {
            holder.subscription.unsubscribe();
        }
        // The request runs on an IO thread and its result is delivered on the main thread, because
        // the callback touches views.
        holder.subscription = GankClient.getGankRetrofitInstance().albums(true, 1, 1,dictKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AlbumsBean>() {
                    @Override
                    public void call(AlbumsBean albums) {
                        // Only the first photo of each album is read, so every album in the
                        // response must carry at least one photo.
                        List<AlbumsBean.DataBean> l = albums.data;
                        RequestOptions options = new RequestOptions();
                        // Glide shows the placeholder while loading and scales each photo to fit
                        // inside its slot.
                        options.placeholder(R.mipmap.iv_place).fitCenter();
                        // Slots without an album are hidden with INVISIBLE so the card keeps its
                        // size; a reused card shows all four again first.
                        holder.mImageView2.setVisibility(View.VISIBLE);
                        holder.mImageView3.setVisibility(View.VISIBLE);
                        holder.mImageView4.setVisibility(View.VISIBLE);
                        // The album count picks how many slots get photos. With 2 albums, slots 1
                        // and 2 load and slots 3 and 4 are hidden. With 6 albums, only the first
                        // four are shown.
                        if (l.size() == 1) {
                            Glide.with(context). load(l.get(0).photos.get(0).url)
                                    .apply(options)
                                    .into(holder.mImageView);
                            holder.mImageView2.setVisibility(View.INVISIBLE);
                            holder.mImageView3.setVisibility(View.INVISIBLE);
                            holder.mImageView4.setVisibility(View.INVISIBLE);

                        } else if (l.size() == 2) {
                            Glide.with(context). load(l.get(0).photos.get(0).url)
                                    .apply(options)
                                    .into(holder.mImageView);
                            Glide.with(context). load(l.get(1).photos.get(0).url)
                                    .apply(options)
                                    .into(holder.mImageView2);
                            holder.mImageView3.setVisibility(View.INVISIBLE);
                            holder.mImageView4.setVisibility(View.INVISIBLE);
                        } else if (l.size() == 3) {
                            Glide.with(context). load(l.get(0).photos.get(0).url)
                                    .apply(options)
                                    .into(holder.mImageView);
                            Glide.with(context). load(l.get(1).photos.get(0).url)
                                    .apply(options)
                                    .into(holder.mImageView2);
                            Glide.with(context). load(l.get(2).photos.get(0).url)
                                    .apply(options)
                                    .into(holder.mImageView3);

                            holder.mImageView4.setVisibility(View.INVISIBLE);

                        } else if (l.size() > 3) {

                            Glide.with(context). load(l.get(0).photos.get(0).url)
                                    .apply(options)
                                    .into(holder.mImageView);
                            Glide.with(context). load(l.get(1).photos.get(0).url)
                                    .apply(options)
                                    .into(holder.mImageView2);
                            Glide.with(context). load(l.get(2).photos.get(0).url)
                                    .apply(options)
                                    .into(holder.mImageView3);
                            Glide.with(context). load(l.get(3).photos.get(0).url)
                                    .apply(options)
                                    .into(holder.mImageView4);
                        } else {
                            // A type without albums shows the placeholders, not a reused card's photos.
                            Glide.with(context).clear(holder.mImageView);
                            Glide.with(context).clear(holder.mImageView2);
                            Glide.with(context).clear(holder.mImageView3);
                            Glide.with(context).clear(holder.mImageView4);
                        }


                    }
                }, new Action1<Throwable>() {
                    // Errors are consumed without action, so a failed request leaves the card as
                    // it was and no OnErrorNotImplementedException is raised.
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
        // The switch reassigns dictKey, so the listeners below need this final copy to capture it.
        final String finalDictKey = dictKey;
        // All four slots report the same position and key, so a listener can tell them apart only
        // by the view argument; the position is the one given at this bind.
        holder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemListener != null) {
                    mOnItemListener.onItemClick(view,position, finalDictKey);
                }
            }
        });

        holder.mImageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemListener != null) {
                    mOnItemListener.onItemClick(view,position, finalDictKey);
                }
            }
        });

        holder.mImageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemListener != null) {
                    mOnItemListener.onItemClick(view,position, finalDictKey);
                }
            }
        });

        holder.mImageView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemListener != null) {
                    mOnItemListener.onItemClick(view,position, finalDictKey);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        // An empty list yields zero cards and starts no album requests.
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
         * The view_card_item layout must contain these ids as SquareImageView and TextView, or the
         * casts fail; the lookups happen once per holder rather than on every bind.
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

    /**
     * 相册类别点击回调
     */
    public interface OnItemListener {
        /**
         * dictKey is the key mapped from the card's title, and it is empty when the title matched
         * no case.
         */
        void onItemClick(View view, int position, String dictKey);
    }


    public OnItemListener getmOnItemListener() {
        return mOnItemListener;
    }

    /**
     * Replaces any earlier listener; passing null turns off click reporting for all cards,
     * including cards already bound.
     */
    public void setmOnItemListener(OnItemListener mOnItemListener) {
        this.mOnItemListener = mOnItemListener;
    }
}
