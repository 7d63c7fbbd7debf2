// Stand-in for the AppLovin SDK: no ad fills here.
package com.applovin.sdk;

public interface AppLovinAdClickListener {
    void adClicked(AppLovinAd ad);
}
