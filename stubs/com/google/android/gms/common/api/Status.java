// Stand-in for Google Play services: a call's outcome, handed to ResultCallback.onResult.
package com.google.android.gms.common.api;

public class Status {
}
