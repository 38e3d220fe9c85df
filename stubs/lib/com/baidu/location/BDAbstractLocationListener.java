/* Stand-in for Baidu location (com.baidu.location, not served here): receives the device's position fixes. */
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
