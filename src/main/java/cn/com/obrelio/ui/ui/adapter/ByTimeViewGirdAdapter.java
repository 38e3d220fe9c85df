/*
 * Shows a day's photo urls as square image cells loaded with Glide. The mode string fixed at
 * construction only changes how many cells getItemCount reports, and each cell binds the url at
 * its own position.
 */
package cn.com.obrelio.ui.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.widget.SquareImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * The photos of one day as square cells of a grid. Mode "1" shows the day folded to its first row (4 photos),
 * mode "0" shows all of them.
 */
public class ByTimeViewGirdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int ROW = 4;
    private final Context context;
    private final List<String> urls;
    private final String mode;

    public ByTimeViewGirdAdapter(Context context, List<String> urls, String mode) {
        this.context = context;
        this.urls = urls;
        this.mode = mode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Cells are built in code rather than inflated: the width fills the grid column, the
        // height wraps, and 2 pixels of padding on every side leave a gap between neighbours.
        SquareImageView iv = new SquareImageView(context, null);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv.setPadding(2, 2, 2, 2);
        iv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(iv) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Glide.with(context).load(urls.get(position))
                .apply(new RequestOptions().placeholder(R.mipmap.iv_place).centerCrop())
                .into((ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        // Only the exact string "1" folds: with 7 urls it gives min(4, 7) = 4 cells and with 2
        // urls it gives 2, while "0" or any other mode gives all 7.
        return "1".equals(mode) ? Math.min(ROW, urls.size()) : urls.size();
    }
}
