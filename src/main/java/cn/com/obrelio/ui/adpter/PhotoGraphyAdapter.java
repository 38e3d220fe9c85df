/*
 * Binds photography entries into rows, each showing a square image of the entry's first photo and
 * its like count followed by #. Tapping the vote button posts a vote for the entry through an
 * RxJava observable from GankClient. The request runs on an IO thread and its result is delivered
 * on the main thread. A reply code of 200 shows a success toast and raises the displayed count by
 * one; any other code shows the server's message.
 */
package cn.com.obrelio.ui.adpter;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.model.bean.PhotographyBean;
import cn.com.obrelio.ui.model.bean.VoteBean;
import cn.com.obrelio.ui.model.http.GankClient;
import cn.com.obrelio.ui.utils.Utils;
import cn.com.obrelio.ui.widget.SquareImageView;
import cn.com.obrelio.ui.widget.galleryview.ToastUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PhotoGraphyAdapter extends BaseQuickAdapter<PhotographyBean.DataBean.DataListBean, BaseViewHolder> {

    public PhotoGraphyAdapter() {
        super(R.layout.photography_item, null);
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
    protected void convert(final BaseViewHolder helper, final PhotographyBean.DataBean.DataListBean item) {
        // Only the first photo is shown; an entry with an empty photos list would throw
        // IndexOutOfBoundsException here.
        Glide.with(mContext).load(item.photos.get(0).url).into((SquareImageView) helper.getView(R.id.iv_item));
        // Both branches give the same form of text: 0 gives 0#, and 12 gives 12#.
        if (item.likeSize == 0) {
            helper.setText(R.id.tv_num, "0#");
        } else
            helper.setText(R.id.tv_num, item.likeSize + "#");
        helper.getView(R.id.tv_vote).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // subscribeOn moves the network call to an IO thread, and observeOn brings the
                // result back to the main thread for the toast and setText.
                GankClient.getPostRoutRetrofitInstance().vote(item.id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<VoteBean>() {
                            @Override
                            public void call(VoteBean voteBean) {
                                if (voteBean.code == 200){
                                    ToastUtils.show(mContext,"投票成功");
                                    // The int addition happens before the string concatenation, so
                                    // a likeSize of 12 shows 13#, not 121#. Only the text changes;
                                    // item.likeSize keeps 12, so a rebind of this row shows 12#
                                    // again.
                                    helper.setText(R.id.tv_num, item.likeSize + 1 + "#");
                                }
                                else
                                    ToastUtils.show(mContext, voteBean.message);
                            }
                        }, new Action1<Throwable>() {
                            // Errors are dropped silently. Passing this handler also keeps RxJava
                            // 1 from throwing OnErrorNotImplementedException when the call fails.
                            @Override
                            public void call(Throwable throwable) {
                            }
                        });
            }
        });


    }
}
