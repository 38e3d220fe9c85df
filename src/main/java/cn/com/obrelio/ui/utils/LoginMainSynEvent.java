package cn.com.obrelio.ui.utils;

/**
 * EventBus event: the user logged in with phone number and password.
 */
public class LoginMainSynEvent {
}
