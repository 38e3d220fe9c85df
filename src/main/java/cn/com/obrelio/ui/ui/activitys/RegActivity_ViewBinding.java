/*
 * Holds the ButterKnife binding for RegActivity: the constructor finds reg_view in the source view
 * and assigns it to regView, and unbind nulls that field and the target, so a second unbind throws
 * IllegalStateException.
 */
package cn.com.obrelio.ui.ui.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.ui.view.RegView;

public class RegActivity_ViewBinding<T extends RegActivity> implements Unbinder {
    protected T target;

    @UiThread
    public RegActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.regView = Utils.findRequiredViewAsType(source, R.id.reg_view, "field 'regView'", RegView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.regView = null;

        this.target = null;
    }
}
