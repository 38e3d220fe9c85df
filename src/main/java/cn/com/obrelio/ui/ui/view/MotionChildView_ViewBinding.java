/*
 * Binds MotionChildView's layout to its fields and click handling, the way ButterKnife's generated
 * binders do. The constructor looks up each required view under `source`, casts it and stores it
 * in a field of `target`. It also attaches a debounced click listener to seven views; each
 * listener forwards to `target.OnClick`. `unbind` reverses this: it nulls the target's fields,
 * detaches the listeners on the six views kept in this binder's own fields and releases `target`.
 * Build the binder once per inflated layout and unbind it once; a second `unbind` throws.
 */
package cn.com.obrelio.ui.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.widget.theme.ColorRelativeLayout;
import cn.com.obrelio.ui.widget.theme.ColorTextView;

public class MotionChildView_ViewBinding<T extends MotionChildView> implements Unbinder {
    /**
     * Holds the bound view until `unbind` sets it to null; a null here is how `unbind` tells that
     * the bindings were already cleared.
     */
    protected T target;

    /**
     * Keeps six of the views that get click listeners, so `unbind` can detach them; `iv_comment`
     * has no field on the target, so this binder is the only holder of that view.
     */
    private View ivBackView;
    private View rlBackView;
    private View ivCollectView;
    private View btnCommentView;
    private View zanView;
    private View ivCommentView;

    @UiThread
    public MotionChildView_ViewBinding(final T target, View source) {
        this.target = target;
        View view;
        // `findRequiredView` throws `IllegalStateException` when the id is not under `source`; the
        // description string names the field and method for that error message.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'OnClick'");
        // `castView` checks the found view against `ImageView` and throws if the layout declares
        // another type, so a layout change fails here rather than at first use.
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // ButterKnife's debouncing listener drops further clicks until a re-enable posted to the
        // main thread runs, so a quick double tap reaches `OnClick` once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener in this constructor calls the same `OnClick`, which has to tell
                // the views apart by the view it receives.
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'OnClick'");
        target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
        rlBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // `findRequiredViewAsType` does the lookup and the cast in one step; it is used for views
        // that only need a field and no click handler.
        target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", ColorTextView.class);
        view = Utils.findRequiredView(source, R.id.iv_collect, "field 'ivCollect' and method 'OnClick'");
        target.ivCollect = Utils.castView(view, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
        ivCollectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.rlCollect = Utils.findRequiredViewAsType(source, R.id.rl_collect, "field 'rlCollect'", RelativeLayout.class);
        target.rlCollectClear = Utils.findRequiredViewAsType(source, R.id.rl_collect_clear, "field 'rlCollectClear'", RelativeLayout.class);
        target.rlMenu = Utils.findRequiredViewAsType(source, R.id.rl_menu, "field 'rlMenu'", RelativeLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", ColorRelativeLayout.class);
        target.rvAlbum = Utils.findRequiredViewAsType(source, R.id.rv_album, "field 'rvAlbum'", RecyclerView.class);
        target.rvAlbumDetail = Utils.findRequiredViewAsType(source, R.id.rv_album_detail, "field 'rvAlbumDetail'", RecyclerView.class);
        target.rvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rvComment'", RecyclerView.class);
        target.llAlbumDetail = Utils.findRequiredViewAsType(source, R.id.ll_album_detail, "field 'llAlbumDetail'", LinearLayout.class);
        target.mlvAlbumDetail = Utils.findRequiredViewAsType(source, R.id.mlv_album_detail, "field 'mlvAlbumDetail'", MLoadView.class);
        target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", AppCompatEditText.class);
        view = Utils.findRequiredView(source, R.id.btn_comment, "field 'btnComment' and method 'OnClick'");
        target.btnComment = Utils.castView(view, R.id.btn_comment, "field 'btnComment'", AppCompatButton.class);
        btnCommentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
        // The layout id is `zan`, but the field it fills is `mIvZan`.
        view = Utils.findRequiredView(source, R.id.zan, "field 'mIvZan' and method 'OnClick'");
        target.mIvZan = Utils.castView(view, R.id.zan, "field 'mIvZan'", ImageView.class);
        zanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.mTvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'mTvLike'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_share, "field 'mIvShare' and method 'OnClick'");
        target.mIvShare = Utils.castView(view, R.id.iv_share, "field 'mIvShare'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // `iv_comment` is bound for clicks only; no field of the target receives this view.
        view = Utils.findRequiredView(source, R.id.iv_comment, "method 'OnClick'");
        ivCommentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Reads `target` into a local so the whole method works on one value, and throws if
        // `unbind` already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the target's fields drops its references to the inflated views, so the view tree
        // can be released while the target lives on.
        target.ivBack = null;
        target.rlBack = null;
        target.titleName = null;
        target.ivCollect = null;
        target.rlCollect = null;
        target.rlCollectClear = null;
        target.rlMenu = null;
        target.title = null;
        target.rvAlbum = null;
        target.rvAlbumDetail = null;
        target.rvComment = null;
        target.llAlbumDetail = null;
        target.mlvAlbumDetail = null;
        target.etComment = null;
        target.btnComment = null;
        target.llComment = null;
        target.mIvZan = null;
        target.mTvLike = null;
        target.mIvShare = null;

        // Each anonymous listener captures `target`, so clearing it on the view removes the path
        // from a still-attached view back to the target.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        rlBackView.setOnClickListener(null);
        rlBackView = null;
        ivCollectView.setOnClickListener(null);
        ivCollectView = null;
        btnCommentView.setOnClickListener(null);
        btnCommentView = null;
        zanView.setOnClickListener(null);
        zanView = null;
        ivCommentView.setOnClickListener(null);
        ivCommentView = null;

        // Cleared last; after this a second `unbind` fails at the check above instead of running
        // into null view fields.
        this.target = null;
    }
}
