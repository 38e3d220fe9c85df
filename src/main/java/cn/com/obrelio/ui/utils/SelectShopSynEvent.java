package cn.com.obrelio.ui.utils;

/**
 * EventBus event: the user asked to choose a shop.
 */
public class SelectShopSynEvent {
}
