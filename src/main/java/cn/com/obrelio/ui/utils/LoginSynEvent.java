package cn.com.obrelio.ui.utils;

/**
 * EventBus event: the user logged in or changed their data; screens showing it reload.
 */
public class LoginSynEvent {
}
