/* Stand-in for ImageShowPickerView (com.yzs, not served here): the picker's grid adapter. Square
 * cells show the pictures through the ImageLoaderInterface, each with a delete mark, and with
 * describe/write/voice icons when "show write" is on (describe shown first); an "add" cell follows
 * while fewer than the max number are shown. Who is told of what:
 * - add cell: ImageShowPickerListener.addOnClickListener (item listener's addOnClickListener only
 *   when no picker listener is set);
 * - picture: picOnClickListener, then the item listener's gotoPhotoActivity;
 * - delete mark: the picture leaves the picker's list, then delOnClickListener;
 * - long press: marks the picture with a dark cover; the item listener's onItemLongClick, or
 *   without one delLongOnClickListener (true: no cover);
 * - tap on the cover: removes it; onIvBackItemClick, or without an item listener subDelList and
 *   dissBackgroundOnClickListener;
 * - describe/write/voice icons: the item listener's onItem...Click with the holder. */
package com.yzs.imageshowpickerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

public class ImageShowPickerAdapter extends RecyclerView.Adapter<ImageShowPickerAdapter.ViewHolder> {
    final List<ImageShowPickerBean> list = new ArrayList<>();
    private final Set<ImageShowPickerBean> covered =
            Collections.newSetFromMap(new IdentityHashMap<ImageShowPickerBean, Boolean>());
    ImageLoaderInterface imageLoader;
    ImageShowPickerListener pickerListener;
    int maxNum = 9;
    boolean showWrite;
    private ViewHolder.OnItemListener itemListener;

    public void setmOnItemListener(ViewHolder.OnItemListener listener) {
        itemListener = listener;
    }

    void setData(List<? extends ImageShowPickerBean> data) {
        list.clear();
        covered.clear();
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    private int remain() {
        return maxNum - list.size();
    }

    @Override
    public int getItemCount() {
        return list.size() + (list.size() < maxNum ? 1 : 0);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ViewHolder h = new ViewHolder(parent.getContext());
        h.iv_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = h.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                if (pos == list.size()) {
                    if (pickerListener != null) {
                        pickerListener.addOnClickListener(remain());
                    } else if (itemListener != null) {
                        itemListener.addOnClickListener(pos);
                    }
                    return;
                }
                if (pickerListener != null) {
                    pickerListener.picOnClickListener(list, pos, remain());
                }
                if (itemListener != null) {
                    itemListener.gotoPhotoActivity(pos);
                }
            }
        });
        h.iv_pic.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int pos = h.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION || pos >= list.size()) {
                    return false;
                }
                boolean keepUncovered = false;
                if (itemListener != null) {
                    itemListener.onItemLongClick(v, pos);
                } else if (pickerListener != null) {
                    keepUncovered = pickerListener.delLongOnClickListener(list, pos, remain());
                }
                if (!keepUncovered) {
                    covered.add(list.get(pos));
                    h.iv_back.setVisibility(View.VISIBLE);
                }
                return true;
            }
        });
        h.iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = h.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION || pos >= list.size()) {
                    return;
                }
                covered.remove(list.get(pos));
                h.iv_back.setVisibility(View.GONE);
                if (itemListener != null) {
                    itemListener.onIvBackItemClick(v, pos);
                } else if (pickerListener != null) {
                    pickerListener.subDelList(list, pos, remain());
                    pickerListener.dissBackgroundOnClickListener(pos, remain());
                }
            }
        });
        h.iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = h.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION || pos >= list.size()) {
                    return;
                }
                boolean wasFull = list.size() >= maxNum;
                covered.remove(list.remove(pos));
                notifyItemRemoved(pos);
                if (wasFull && list.size() < maxNum) {
                    notifyItemInserted(list.size());
                }
                if (pickerListener != null) {
                    pickerListener.delOnClickListener(pos, remain());
                }
            }
        });
        View.OnClickListener icons = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = h.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION || itemListener == null) {
                    return;
                }
                if (v == h.iv_describe) {
                    itemListener.onItemDescribeClick(h, v, pos);
                } else if (v == h.iv_write) {
                    itemListener.onItemWriteClick(h, v, pos);
                } else {
                    itemListener.onItemVoiceClick(h, v, pos);
                }
            }
        };
        h.iv_describe.setOnClickListener(icons);
        h.iv_write.setOnClickListener(icons);
        h.iv_voice.setOnClickListener(icons);
        return h;
    }

    @Override
    public void onBindViewHolder(ViewHolder h, int position) {
        boolean add = position == list.size();
        h.iv_pic.setImageDrawable(null);
        if (add) {
            h.iv_pic.setScaleType(ImageView.ScaleType.CENTER);
            h.iv_pic.setImageResource(android.R.drawable.ic_input_add);
        } else {
            h.iv_pic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (imageLoader != null) {
                imageLoader.displayImage(h.itemView.getContext(), list.get(position).getImageShowPickerUrl(), h.iv_pic);
            }
        }
        h.iv_del.setVisibility(add ? View.GONE : View.VISIBLE);
        h.iv_back.setVisibility(!add && covered.contains(list.get(position)) ? View.VISIBLE : View.GONE);
        h.iv_describe.setVisibility(!add && showWrite ? View.VISIBLE : View.GONE);
        h.iv_write.setVisibility(View.GONE);
        h.iv_voice.setVisibility(View.GONE);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView iv_describe;
        public final ImageView iv_write;
        public final ImageView iv_voice;
        final ImageView iv_pic;
        final ImageView iv_back;
        final ImageView iv_del;

        public interface OnItemListener {
            void onItemLongClick(View view, int position);

            void onIvBackItemClick(View view, int position);

            void addOnClickListener(int position);

            void gotoPhotoActivity(int position);

            void onItemWriteClick(ViewHolder holder, View view, int position);

            void onItemDescribeClick(ViewHolder holder, View view, int position);

            void onItemVoiceClick(ViewHolder holder, View view, int position);
        }

        ViewHolder(Context context) {
            super(new SquareCell(context));
            FrameLayout cell = (FrameLayout) itemView;
            cell.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            float dp = context.getResources().getDisplayMetrics().density;
            int pad = (int) (3 * dp);
            cell.setPadding(pad, pad, pad, pad);
            iv_pic = new ImageView(context);
            iv_pic.setBackgroundColor(0xFFEEEEEE);
            cell.addView(iv_pic, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            iv_back = new ImageView(context);
            iv_back.setBackgroundColor(0x99000000);
            iv_back.setScaleType(ImageView.ScaleType.CENTER);
            iv_back.setImageResource(android.R.drawable.checkbox_on_background);
            cell.addView(iv_back, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            iv_del = new ImageView(context);
            iv_del.setImageResource(android.R.drawable.ic_delete);
            cell.addView(iv_del, new FrameLayout.LayoutParams((int) (22 * dp), (int) (22 * dp), Gravity.TOP | Gravity.END));
            LinearLayout icons = new LinearLayout(context);
            cell.addView(icons, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
            iv_describe = icon(context, icons, android.R.drawable.ic_menu_info_details, (int) (24 * dp));
            iv_write = icon(context, icons, android.R.drawable.ic_menu_edit, (int) (24 * dp));
            iv_voice = icon(context, icons, android.R.drawable.ic_btn_speak_now, (int) (24 * dp));
        }

        private static ImageView icon(Context context, LinearLayout row, int res, int size) {
            ImageView icon = new ImageView(context);
            icon.setImageResource(res);
            row.addView(icon, new LinearLayout.LayoutParams(size, size));
            return icon;
        }
    }

    /** A cell as tall as it is wide. */
    private static class SquareCell extends FrameLayout {
        SquareCell(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }
}
