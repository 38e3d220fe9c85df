/* Stand-in for AlertView (com.bigkoo.alertview, not served here): told which button was tapped: destructive ones
   first, then the others, from 0; the cancel button is -1. */
package com.bigkoo.alertview;

public interface OnItemClickListener {

    void onItemClick(Object o, int position);
}
