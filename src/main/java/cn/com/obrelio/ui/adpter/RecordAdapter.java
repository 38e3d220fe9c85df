/*
 * Fills each item_title_date row by writing a record's title and created strings straight into two
 * text views, with no formatting or image loading.
 */
package cn.com.obrelio.ui.adpter;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.model.bean.RecordBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The user's winning records: what was won and when.
 */
public class RecordAdapter extends BaseQuickAdapter<RecordBean.DataBean.DataListBean, BaseViewHolder> {

    public RecordAdapter() {
        super(R.layout.item_title_date, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordBean.DataBean.DataListBean item) {
        helper.setText(R.id.tv_title, item.title).setText(R.id.tv_created, item.created);
    }
}
