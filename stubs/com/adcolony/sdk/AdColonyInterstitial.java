// Stand-in for the AdColony SDK: no ad fills here.
package com.adcolony.sdk;

public class AdColonyInterstitial {
    public void show() {
    }
}
