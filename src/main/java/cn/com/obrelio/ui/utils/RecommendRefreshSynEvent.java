package cn.com.obrelio.ui.utils;

/**
 * EventBus event: the home page is to reload all its content.
 */
public class RecommendRefreshSynEvent {
}
