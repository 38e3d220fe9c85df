package cn.com.obrelio.ui.ui.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.model.bean.TimePhotoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Photos by day: one row per day, its date and count over a grid of its photos. groupStarts holds the index in
 * photos where each day begins (the day runs to the next start); createData, when given, the day's created text.
 * The lists are read when bound, so callers add to them and notify.
 */
public class ByTimeViewAdapter extends RecyclerView.Adapter<ByTimeViewAdapter.DayHolder> {
    private final Context context;
    private final List<Integer> groupStarts;
    private final List<String> createData;
    private final List<TimePhotoBean.DataBean.DataListBean> photos;

    public ByTimeViewAdapter(Context context, List<Integer> groupStarts, List<String> createData,
                             List<TimePhotoBean.DataBean.DataListBean> photos) {
        this.context = context;
        this.groupStarts = groupStarts;
        this.createData = createData;
        this.photos = photos;
    }

    @Override
    public DayHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DayHolder(LayoutInflater.from(context).inflate(R.layout.item_by_time, parent, false));
    }

    @Override
    public void onBindViewHolder(DayHolder holder, int position) {
        // The starts must rise and each must lie inside photos; position is the day's index, not a
        // photo index.
        int start = groupStarts.get(position);
        // The last day runs to the end of photos. Example: starts [0, 3, 5] with 7 photos give
        // days of photos 0–2, 3–4 and 5–6.
        int end = position + 1 < groupStarts.size() ? groupStarts.get(position + 1) : photos.size();
        List<String> urls = new ArrayList<>();
        for (int i = start; i < end; i++) {
            urls.add(photos.get(i).url);
        }
        // When createData is given it needs one entry per start; otherwise the day's first photo
        // supplies the text.
        String created = createData != null ? createData.get(position) : photos.get(start).created;
        // Keeps the text before the first space, the date of a "date time" string; text with no
        // space is shown whole.
        holder.time.setText(created.split(" ")[0]);
        holder.size.setText(urls.size() + "张");
        // Mode "0" shows every photo of the day; each bind gives the inner grid a new adapter for
        // the new day.
        holder.grid.setAdapter(new ByTimeViewGirdAdapter(context, urls, "0"));
    }

    @Override
    public int getItemCount() {
        return groupStarts.size();
    }

    static class DayHolder extends RecyclerView.ViewHolder {
        final TextView time;
        final TextView size;
        final RecyclerView grid;

        DayHolder(View itemView) {
            super(itemView);
            time = (TextView) itemView.findViewById(R.id.tv_time);
            size = (TextView) itemView.findViewById(R.id.tv_photo_size);
            grid = (RecyclerView) itemView.findViewById(R.id.rv_day);
            // Four columns. Nested scrolling is off so the inner grid does not take scrolls meant
            // for the outer day list.
            grid.setLayoutManager(new GridLayoutManager(itemView.getContext(), 4));
            grid.setNestedScrollingEnabled(false);
        }
    }
}
