/*
 * Declares an empty class with no fields or methods, so its instances hold no state.
 */
package cn.com.obrelio.ui.widget.dialog.config;

public class BtnStyleConfig {
}
