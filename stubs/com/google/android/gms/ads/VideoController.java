// Stand-in for the Google Mobile Ads SDK: no ad fills here.
package com.google.android.gms.ads;

public class VideoController {
}
