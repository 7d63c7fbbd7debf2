// Stand-in for Google Play services: no connection is made here, so none fails.
package com.google.android.gms.common;

public class ConnectionResult {
}
