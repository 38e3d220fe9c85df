package cn.com.obrelio.ui.base;

/**
 * A view of a contract: it is handed its presenter and shows errors.
 */
public interface BaseView<T> {
    /**
     * Hands this view the presenter it works with. T is the contract's presenter type.
     */
    void setPresenter(T presenter);

    void showError(String msg);
}
