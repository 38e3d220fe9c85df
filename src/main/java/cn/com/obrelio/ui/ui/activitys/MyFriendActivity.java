/*
 * Lists the signed-in user's chat contacts, one name per row. On create it fetches the contact
 * names from the Hyphenate server through EMClient and hands the list to FriendAdapter, which
 * swaps it in and redraws. If the fetch throws, a toast shows the error and the list stays empty.
 * The back area closes the screen.
 */
package cn.com.obrelio.ui.ui.activitys;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.adpter.BaseFriendAdapter;
import cn.com.obrelio.ui.base.BaseActivity;
import cn.com.obrelio.ui.widget.galleryview.ToastUtils;
import cn.com.obrelio.ui.widget.theme.ColorTextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的好友: the chat contacts of the signed-in user.
 */
public class MyFriendActivity extends BaseActivity {

    @BindView(R.id.title_name)
    ColorTextView titleName;
    @BindView(R.id.rv_friend)
    RecyclerView mRvFriend;

    private FriendAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_friend);
        unbinder = ButterKnife.bind(this);
        titleName.setText("我的好友");
        mRvFriend.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new FriendAdapter(this);
        mRvFriend.setAdapter(mAdapter);
        // getAllContactsFromServer reports failure by throwing HyphenateException, and the adapter
        // then keeps its empty starting list.
        try {
            mAdapter.notifyDataSetChanged(EMClient.getInstance().contactManager().getAllContactsFromServer());
        } catch (HyphenateException e) {
            ToastUtils.show(this, "获取好友失败" + e.getMessage());
        }
    }

    @OnClick(R.id.rl_back)
    public void OnClick(View view) {
        finish();
    }

    /** One row per contact: their chat user name (the phone number). */
    static class FriendAdapter extends BaseFriendAdapter<FriendAdapter.Holder> {
        /**
         * The list starts empty, so getItemCount is 0 before any data arrives.
         */
        private List<String> friends = new ArrayList<>();

        FriendAdapter(Context context) {
            super(context);
        }

        /**
         * Replaces the whole list with the one passed and redraws every row. The adapter keeps
         * that list object itself rather than a copy.
         */
        @Override
        public void notifyDataSetChanged(List<String> datas) {
            friends = datas;
            notifyDataSetChanged();
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows use the platform's single-text list item, whose TextView has the id text1 that
            // Holder looks up.
            return new Holder(getInflater().inflate(android.R.layout.simple_list_item_1, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // The row text is the contact's user name exactly as the server returned it.
            holder.name.setText(friends.get(position));
        }

        @Override
        public int getItemCount() {
            return friends.size();
        }

        static class Holder extends RecyclerView.ViewHolder {
            final TextView name;

            Holder(View itemView) {
                super(itemView);
                name = (TextView) itemView.findViewById(android.R.id.text1);
            }
        }
    }
}
