package cn.com.obrelio.ui.newbase;

/**
 * attachView pairs a presenter with its view; detachView ends that pairing. T limits the view to
 * BaseView types.
 */
public interface BasePresenter<T extends BaseView> {

    /**
     * set view
     * @param view
     */
    void attachView(T view);

    /**
     * detach view
     */
    void detachView();
}
