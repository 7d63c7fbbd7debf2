/*
 * Holds one private Context field and declares no methods.
 */
package com.mirinix.winrealmoney.Helper;

import android.content.Context;

public class SharedObject {
    private Context context;
}
