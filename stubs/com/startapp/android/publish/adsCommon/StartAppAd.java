// Stand-in for the StartApp SDK: no ad fills here, so showAd shows nothing (the callers give no listener).
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {
    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
    }

    public static void showAd(Context context) {
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
