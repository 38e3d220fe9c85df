/*
 * Shared load-status overlay with three panels (loading, error and complete), each with its own
 * text. Every show method first hides all three panels through cleanLoadStatus and then shows at
 * most one. Loading and error also hide the content views given to bindContentView; the
 * no-argument showComplete reveals those views instead when they are bound. A click on the error
 * panel goes to whichever listener is set at that moment.
 */
package cn.com.obrelio.ui.ui.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.obrelio.ui.R;

/**
 * 项目基本加载状态布局
 */
public class MLoadView extends FrameLayout {

    @BindView(R.id.ll_loading)
    LinearLayout llLoading;

    @BindView(R.id.tv_loading_text)
    TextView tvLoadingText;

    @BindView(R.id.ll_error)
    LinearLayout llError;

    @BindView(R.id.tv_error_text)
    TextView tvErrorText;

    @BindView(R.id.ll_complete)
    LinearLayout llComplete;

    @BindView(R.id.tv_complete_text)
    TextView tvCompleteText;

    /**
     * Content views toggled by the status methods. The field is null until bindContentView is
     * called, and while it is null only the panels change.
     */
    private View[] mContentViews;
    private View.OnClickListener mOnClickErrorListener;

    public MLoadView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public MLoadView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(@NonNull Context context) {
        View mRootView = LayoutInflater.from(context).inflate(R.layout.common_load_stauts, this);
        ButterKnife.bind(mRootView, this);
        // The listener field is read on each click, so setOnClickErrorListener can be called at
        // any time after construction; with no listener, the click is ignored.
        llError.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickErrorListener != null) {
                    mOnClickErrorListener.onClick(v);
                }
            }
        });
        // Starts with all three panels gone, so nothing shows until a show method runs.
        cleanLoadStatus();
    }

    /**
     * 绑定内容View，绑定以后该View显示或者隐藏的一些状态改变将由该公共布局去控制
     * ****注意：在调用该方法的时候，内容View应该是隐藏的状态
     */
    public void bindContentView(@Nullable View... contentViews) {
        this.mContentViews = contentViews;
    }

    /**
     * 显示加载中的状态，该方法将隐藏内容View，隐藏所有问题显示项，显示加载中的项
     */
    public void showLoading() {
        // Passing "" rather than null clears any earlier loading text, because setViewText keeps
        // the old text only for null.
        showLoading("");
    }

    /**
     * 显示加载中的状态，该方法将隐藏内容View，隐藏所有问题显示项，显示加载中的项
     *
     * @param text 显示的加载文字（为null时保留原有文字）
     */
    public void showLoading(@Nullable String text) {
        setContentViewVisibilityStatus(false);
        cleanLoadStatus();
        setViewText(tvLoadingText, text);
        setViewVisibilityStatus(llLoading, true);
    }

    /**
     * 显示加载发生错误的状态，该方法将隐藏内容View，隐藏所有问题显示项，显示加载错误的项
     */
    public void showError() {
        showError("");
    }

    /**
     * 显示加载发生错误的状态，该方法将隐藏内容View，隐藏所有问题显示项，显示加载错误的项
     *
     * @param text 显示的加载错误的文字（为null时保留原有文字）
     */
    public void showError(@Nullable String text) {
        setContentViewVisibilityStatus(false);
        cleanLoadStatus();
        setViewText(tvErrorText, text);
        setViewVisibilityStatus(llError, true);
    }

    /**
     * 显示加载完成的状态，该方法将隐藏所有问题显示项
     */
    public void showComplete() {
        // Example: with no content bound, showComplete() shows the complete panel with empty text.
        // After bindContentView(list), it hides every panel and makes list visible, leaving the
        // complete panel hidden.
        if (mContentViews == null) {
            showComplete("");
        } else {
            cleanLoadStatus();
            setContentViewVisibilityStatus(true);
        }
    }


    /**
     * 显示加载完成的状态，该方法将隐藏所有问题显示项，显示加载完成的项
     *
     * @param text 显示的加载完成的文字（为null时保留原有文字）
     */
    public void showComplete(@Nullable String text) {
        // Unlike showLoading and showError, this leaves the bound content views' visibility
        // unchanged.
        cleanLoadStatus();
        setViewText(tvCompleteText, text);
        setViewVisibilityStatus(llComplete, true);
    }

    /**
     * 清理所有的加载状态，即隐藏所有项
     */
    public void cleanLoadStatus() {
        setViewVisibilityStatus(llLoading, false);
        setViewVisibilityStatus(llError, false);
        setViewVisibilityStatus(llComplete, false);
    }

    private void setViewVisibilityStatus(@Nullable View view, boolean isVisibility) {
        if (view != null) {
            // Hidden panels use GONE, so they take no space in the layout.
            view.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 设置加载失败时，点击重新加载的点击事件
     */
    public void setOnClickErrorListener(View.OnClickListener listener) {
        this.mOnClickErrorListener = listener;
    }

    private void setViewText(@Nullable TextView tv, @Nullable String text) {
        if (tv != null && text != null) {
            tv.setText(text);
        }
    }

    /**
     * 设置绑定的内容View的显示隐藏状态
     */
    private void setContentViewVisibilityStatus(boolean isVisibility) {
        // An empty varargs call such as bindContentView() leaves an empty array, which is treated
        // here like no binding.
        if (mContentViews == null || mContentViews.length == 0) return;
        for (View mContentView : mContentViews) {
            mContentView.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
        }
    }
}
