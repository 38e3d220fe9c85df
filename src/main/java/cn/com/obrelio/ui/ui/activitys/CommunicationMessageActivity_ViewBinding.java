/*
 * Connects CommunicationMessageActivity's annotated fields to views found in a source view and
 * routes clicks on the menu icon and back area to the activity's OnClick. The constructor looks
 * each view up by id and throws if one is missing or of the wrong type. It keeps the two clickable
 * views so unbind can detach their listeners. unbind clears every field it set and works only
 * once; a second call throws IllegalStateException.
 */
package cn.com.obrelio.ui.ui.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.widget.theme.ColorTextView;

public class CommunicationMessageActivity_ViewBinding<T extends CommunicationMessageActivity> implements Unbinder {
  protected T target;

  /**
   * Menu icon view, kept so unbind can remove its click listener.
   */
  private View view2131755547;

  /**
   * Back area view, kept for the same reason as the menu icon.
   */
  private View view2131755542;

  @UiThread
  public CommunicationMessageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", ColorTextView.class);
    target.mTlTitle = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'mTlTitle'", TabLayout.class);
    target.mVpPager = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'mVpPager'", ViewPager.class);
    // The icon is looked up once as a plain View and reused for both the typed field and the
    // listener, so its error message names both uses.
    view = Utils.findRequiredView(source, R.id.iv_menu, "field 'mIvChat' and method 'OnClick'");
    target.mIvChat = Utils.castView(view, R.id.iv_menu, "field 'mIvChat'", ImageView.class);
    view2131755547 = view;
    // Repeat taps arriving in quick succession are dropped by DebouncingOnClickListener before
    // reaching the activity's single click handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mRlMenu = Utils.findRequiredViewAsType(source, R.id.rl_menu, "field 'mRlMenu'", RelativeLayout.class);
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
    // A null target means bindings were already cleared, so a second unbind throws instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleName = null;
    target.mTlTitle = null;
    target.mVpPager = null;
    target.mIvChat = null;
    target.mRlMenu = null;

    view2131755547.setOnClickListener(null);
    view2131755547 = null;
    view2131755542.setOnClickListener(null);
    view2131755542 = null;

    // Clearing target last is what makes a later unbind call fail the check above.
    this.target = null;
  }
}
