/*
 * Connects LocationActivity's view fields and back-click handler to a source layout, and undoes
 * that on unbind. The constructor looks up four views by id with type checks and sends rl_back
 * clicks through a DebouncingOnClickListener to target.OnClick. unbind nulls those fields,
 * detaches the listener and clears target, so a second unbind throws IllegalStateException.
 */
package cn.com.obrelio.ui.ui.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.widget.theme.ColorTextView;

public class LocationActivity_ViewBinding<T extends LocationActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can detach the listener it set on rl_back.
     */
    private View view2131755542;

    @UiThread
    public LocationActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.webview = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webview'", WebView.class);
        target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", ColorTextView.class);
        target.mRlMenu = Utils.findRequiredViewAsType(source, R.id.rl_menu, "field 'mRlMenu'", RelativeLayout.class);
        target.mIvMenu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'mIvMenu'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_back, "method 'OnClick'");
        view2131755542 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is null only after an earlier unbind, so this rejects a repeated call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.webview = null;
        target.titleName = null;
        target.mRlMenu = null;
        target.mIvMenu = null;

        view2131755542.setOnClickListener(null);
        view2131755542 = null;

        this.target = null;
    }
}
