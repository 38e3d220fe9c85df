package cn.com.obrelio.ui.base;

/**
 * Base of the secondary screens that the user leaves by going back.
 */
public class SwipeBackActivity extends BaseActivity {
}
