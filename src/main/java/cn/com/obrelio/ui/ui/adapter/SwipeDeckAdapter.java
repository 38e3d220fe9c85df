package cn.com.obrelio.ui.ui.adapter;

/**
 * Adapter of the circle page's card deck (the deck is not shown; the page is a web page).
 */
public class SwipeDeckAdapter {
}
