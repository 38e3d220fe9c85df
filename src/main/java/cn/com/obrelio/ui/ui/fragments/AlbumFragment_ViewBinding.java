/*
 * ButterKnife binding for AlbumFragment. The constructor looks up each view in the inflated source
 * and stores it in the fragment's fields. It also wires seven views so that a click is forwarded
 * to the fragment's single onClick(View), which must tell them apart by id. The clicked views are
 * also kept in private fields here so that unbind can detach their listeners. unbind may run only
 * once; it clears every fragment field it set and all seven listeners.
 */
package cn.com.obrelio.ui.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.widget.theme.ColorRelativeLayout;
import cn.com.obrelio.ui.widget.theme.ColorTextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * T lets a subclass of AlbumFragment be bound by the same code; target is the fragment being
 * filled and becomes null at the end of unbind.
 */
public class AlbumFragment_ViewBinding<T extends AlbumFragment> implements Unbinder {
  protected T target;

  /**
   * This field and the six View fields below hold the clickable views only so that unbind can
   * remove their listeners; the fragment never reads them.
   */
  private View orderByTimeView;

  private View orderByAlbumView;

  private View albumLayoutView;

  private View menuView;

  private View loginView;

  private View timeView;

  private View takePicView;

  @UiThread
  public AlbumFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has another class,
    // and the quoted text names the field in that error. A layout change therefore fails here at
    // bind time rather than later as a null field.
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", ColorTextView.class);
    target.mRlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
    View view;
    // A view that needs both a field and a click is looked up once with findRequiredView and then
    // cast with castView, so the same object gets the field and the listener.
    view = Utils.findRequiredView(source, R.id.tv_orderby_time, "field 'mTvOrderByTime' and method 'onClick'");
    target.mTvOrderByTime = Utils.castView(view, R.id.tv_orderby_time, "field 'mTvOrderByTime'", CheckBox.class);
    orderByTimeView = view;
    // DebouncingOnClickListener drops a click that arrives before an earlier one has been handled,
    // so a quick double tap reaches onClick once. Each of the seven listeners passes the clicked
    // view through unchanged.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_orderby_album, "field 'mTvOrderByAlbum' and method 'onClick'");
    target.mTvOrderByAlbum = Utils.castView(view, R.id.tv_orderby_album, "field 'mTvOrderByAlbum'", CheckBox.class);
    orderByAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_album, "field 'mLinerAlbum' and method 'onClick'");
    target.mLinerAlbum = Utils.castView(view, R.id.ll_album, "field 'mLinerAlbum'", LinearLayout.class);
    albumLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recyclerView'", RecyclerView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.recycleview_album, "field 'mRv'", RecyclerView.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_menu, "field 'mRlMenu' and method 'onClick'");
    target.mRlMenu = Utils.castView(view, R.id.rl_menu, "field 'mRlMenu'", RelativeLayout.class);
    menuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", ColorRelativeLayout.class);
    target.mLinerBg = Utils.findRequiredViewAsType(source, R.id.liner_bg, "field 'mLinerBg'", LinearLayout.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mTvPhotoNum = Utils.findRequiredViewAsType(source, R.id.tv_photo_num, "field 'mTvPhotoNum'", TextView.class);
    target.mTvAlbumNum = Utils.findRequiredViewAsType(source, R.id.tv_album_num, "field 'mTvAlbumNum'", TextView.class);
    target.mTvZanNum = Utils.findRequiredViewAsType(source, R.id.tv_zan_num, "field 'mTvZanNum'", TextView.class);
    target.mTvGoldenNum = Utils.findRequiredViewAsType(source, R.id.tv_golden_num, "field 'mTvGoldenNum'", TextView.class);
    target.mRlNoLogin = Utils.findRequiredViewAsType(source, R.id.rl_no_login, "field 'mRlNoLogin'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_login, "field 'mFlLogin' and method 'onClick'");
    target.mFlLogin = Utils.castView(view, R.id.fl_login, "field 'mFlLogin'", FrameLayout.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_time and ll_take_pic have no field on the fragment; they are looked up only for their
    // click, so their error text names just the method.
    view = Utils.findRequiredView(source, R.id.ll_time, "method 'onClick'");
    timeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_take_pic, "method 'onClick'");
    takePicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here instead of dereferencing the listener views that the first call
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the view fields lets the old view hierarchy be freed while the fragment object
    // lives on; fragment code must not use these fields after unbind.
    target.titleName = null;
    target.mRlBack = null;
    target.mTvOrderByTime = null;
    target.mTvOrderByAlbum = null;
    target.mLinerAlbum = null;
    target.recyclerView = null;
    target.mRv = null;
    target.scrollview = null;
    target.ll = null;
    target.mRlMenu = null;
    target.title = null;
    target.mLinerBg = null;
    target.mRefresh = null;
    target.mTvPhotoNum = null;
    target.mTvAlbumNum = null;
    target.mTvZanNum = null;
    target.mTvGoldenNum = null;
    target.mRlNoLogin = null;
    target.mFlLogin = null;

    // Each listener captures target, so it is removed before the reference is dropped; otherwise a
    // view that is still attached would keep calling onClick on the fragment.
    orderByTimeView.setOnClickListener(null);
    orderByTimeView = null;
    orderByAlbumView.setOnClickListener(null);
    orderByAlbumView = null;
    albumLayoutView.setOnClickListener(null);
    albumLayoutView = null;
    menuView.setOnClickListener(null);
    menuView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    timeView.setOnClickListener(null);
    timeView = null;
    takePicView.setOnClickListener(null);
    takePicView = null;

    // Setting target to null last is what makes the guard at the top reject a repeat call.
    this.target = null;
  }
}
