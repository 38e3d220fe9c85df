/* Stand-in for AlertView (com.bigkoo.alertview, not served here): told when the AlertView has closed. */
package com.bigkoo.alertview;

public interface OnDismissListener {

    void onDismiss(Object o);
}
