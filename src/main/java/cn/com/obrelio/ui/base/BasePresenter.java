package cn.com.obrelio.ui.base;

/**
 * Marker of the presenters that the contracts pair with their views.
 */
public interface BasePresenter {
}
