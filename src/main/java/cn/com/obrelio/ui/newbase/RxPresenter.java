package cn.com.obrelio.ui.newbase;

/**
 * Base of the Dagger-built presenters: holds the view between attachView and detachView.
 */
public class RxPresenter<T extends BaseView> implements BasePresenter<T> {

    protected T mView;

    @Override
    public void attachView(T view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        // After this, mView is null, so a callback that arrives late must check it before use.
        this.mView = null;
    }
}
