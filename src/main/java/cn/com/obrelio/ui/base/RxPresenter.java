package cn.com.obrelio.ui.base;

/**
 * Base class of the presenters; each one subscribes to its own Rx requests.
 */
public class RxPresenter {
}
