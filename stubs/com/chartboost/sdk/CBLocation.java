// Stand-in for the Chartboost SDK: no ad fills here.
package com.chartboost.sdk;

public class CBLocation {
    public static final String LOCATION_DEFAULT = "Default";
}
