/*
 * Flattens one star's detail into a single list. Position 0 is the header, positions 1 to P are
 * the album photos, and the next C positions are the comments, where P and C are read from the
 * first element of list on each call. A lazily made PullToRefreshAdapter creates and binds the
 * photo rows, so they match that adapter's rows, while header and comment rows are inflated here
 * and filled with findViewById.
 */
package cn.com.obrelio.ui.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.model.bean.StarDetail;
import cn.com.obrelio.ui.utils.Utils;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The star of the day as one list: a header row (like state), the album photos at full width
 * (rows of {@link PullToRefreshAdapter}), then the comments. The list holds the one star shown.
 */
public class EveryStarCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int HEADER = 0, PHOTO = 1, COMMENT = 2;
    private final Context context;
    private final List<StarDetail.DataBean> list;
    private PullToRefreshAdapter photoAdapter;

    public EveryStarCommentAdapter(Context context, List<StarDetail.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Returns the album's own photo list, or a new empty list when the album or its photos are
     * null; list must be non-empty when this is called.
     */
    private List<StarDetail.DataBean.AlbumBean.PhotosBean> photos() {
        StarDetail.DataBean star = list.get(0);
        return star.album != null && star.album.photos != null ? star.album.photos
                : new ArrayList<StarDetail.DataBean.AlbumBean.PhotosBean>();
    }

    private List<StarDetail.DataBean.StarBabyCommentListBean.DataListBean> comments() {
        StarDetail.DataBean star = list.get(0);
        return star.starBabyCommentList != null && star.starBabyCommentList.dataList != null
                ? star.starBabyCommentList.dataList
                : new ArrayList<StarDetail.DataBean.StarBabyCommentListBean.DataListBean>();
    }

    @Override
    public int getItemCount() {
        // With 3 photos and 2 comments the count is 1 + 3 + 2 = 6; an empty list gives 0, so
        // RecyclerView asks for no rows and list.get(0) is not reached.
        return list.isEmpty() ? 0 : 1 + photos().size() + comments().size();
    }

    @Override
    public int getItemViewType(int position) {
        // Photos take positions 1 to P inclusive: with P = 3, position 3 is PHOTO and position 4
        // is the first COMMENT.
        return position == 0 ? HEADER : position <= photos().size() ? PHOTO : COMMENT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == PHOTO) {
            // The inner adapter makes the holder, with view type 0, so it is a holder that the
            // later BaseViewHolder cast in onBindViewHolder accepts.
            RecyclerView.ViewHolder holder = photoAdapter().onCreateViewHolder(parent, 0);
            holder.itemView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            return holder;
        }
        int layout = viewType == HEADER ? R.layout.item_everystar_header : R.layout.item_evrystar_comment;
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    private PullToRefreshAdapter photoAdapter() {
        if (photoAdapter == null) {
            photoAdapter = new PullToRefreshAdapter(photos());
        } else if (photoAdapter.getData() != photos()) {
            photoAdapter.setNewData(photos());
        }
        return photoAdapter;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        int type = getItemViewType(position);
        if (type == HEADER) {
            ((ImageView) view.findViewById(R.id.iv_star_like)).setImageResource(list.get(0).like ? R.mipmap.zan : R.mipmap.unzan);
            ((TextView) view.findViewById(R.id.tv_star_count)).setText(photos().size() + " 张照片 · " + comments().size() + " 条评论");
        } else if (type == PHOTO) {
            // Shifts past the header: position 1 binds photo 0.
            photoAdapter().onBindViewHolder((BaseViewHolder) holder, position - 1);
        } else {
            // Skips the header and the photos: with P = 3, position 5 is comment 5 - 1 - 3 = 1.
            StarDetail.DataBean.StarBabyCommentListBean.DataListBean comment = comments().get(position - 1 - photos().size());
            ((TextView) view.findViewById(R.id.tv_nickname)).setText(comment.user != null && comment.user.userProfile != null
                    ? comment.user.userProfile.nickname : "");
            ((TextView) view.findViewById(R.id.tv_created)).setText(Utils.timeFormate(comment.created));
            ((TextView) view.findViewById(R.id.tv_comment)).setText(comment.comment);
        }
    }
}
