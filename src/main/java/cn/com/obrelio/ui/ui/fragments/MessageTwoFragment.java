/*
 * Lists the chat conversations held by the EMClient chat manager, one row per conversation showing
 * its id. The adapter is made with the view. onResume, which runs after onCreateView, copies the
 * conversation map's values into a new list and passes it to the adapter's
 * notifyDataSetChanged(List), which replaces its list and redraws.
 */
package cn.com.obrelio.ui.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.obrelio.ui.adpter.BaseMessageAdapter;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友聊天: the chat conversations on this device, shown again each time the page comes back.
 */
public class MessageTwoFragment extends Fragment {

    private ConversationAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new ConversationAdapter(getActivity());
        recyclerView.setAdapter(mAdapter);
        return recyclerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Taking a fresh copy on each resume picks up conversations that were started or removed
        // while the page was away.
        mAdapter.notifyDataSetChanged(new ArrayList<>(EMClient.getInstance().chatManager().getAllConversations().values()));
    }

    /** One row per conversation: the id of the user it is with. */
    static class ConversationAdapter extends BaseMessageAdapter<ConversationAdapter.Holder> {
        /**
         * Starts empty, so getItemCount is 0 until the first resume supplies data.
         */
        private List<EMConversation> conversations = new ArrayList<>();

        ConversationAdapter(Context context) {
            super(context);
        }

        @Override
        public void notifyDataSetChanged(List<EMConversation> datas) {
            // The given list is kept by reference, then the plain notifyDataSetChanged redraws
            // every row.
            conversations = datas;
            notifyDataSetChanged();
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows use the platform's one-line list item, and its text1 view holds the
            // conversation id.
            return new Holder(getInflater().inflate(android.R.layout.simple_list_item_1, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            holder.name.setText(conversations.get(position).conversationId());
        }

        @Override
        public int getItemCount() {
            return conversations.size();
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
