// Stand-in for the Unity Ads SDK: no ad is ever ready here.
package com.unity3d.ads;

import android.app.Activity;

public class UnityAds {
    public enum FinishState {
    }

    public enum UnityAdsError {
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener) {
    }

    public static boolean isReady() {
        return false;
    }

    public static void show(Activity activity, String placementId) {
    }
}
