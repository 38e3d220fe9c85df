/*
 * Assigns the required ServeYouView into ServeYouActivity's serveYouView field when bound, and
 * sets that field back to null in unbind. The target is cleared before the field, so a repeated
 * unbind throws.
 */
package cn.com.obrelio.ui.ui.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.ui.view.ServeYouView;

public class ServeYouActivity_ViewBinding<T extends ServeYouActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ServeYouActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws during binding if the layout has no view with this id or the view is not a
    // ServeYouView.
    target.serveYouView = Utils.findRequiredViewAsType(source, R.id.serve_you_view, "field 'serveYouView'", ServeYouView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Rejects a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.serveYouView = null;
  }
}
