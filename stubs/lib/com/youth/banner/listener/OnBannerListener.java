/* Stand-in for Banner (com.youth.banner, not served here): told which banner image was tapped. */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
