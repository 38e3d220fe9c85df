package cn.com.obrelio.ui.utils;

/**
 * EventBus event: the shop data changed; the home page reloads its shop.
 */
public class DataSynEvent {
}
