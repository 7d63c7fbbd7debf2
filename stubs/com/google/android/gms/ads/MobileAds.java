// Stand-in for the Google Mobile Ads SDK: no ad fills here.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }
}
