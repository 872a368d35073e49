/*
 * Holds no state and does nothing: the constructor ignores its Context.
 */
package com.Cyvevia.Photoframes;

import android.content.Context;

/** Helpers of the app's screens; Framecut only creates it. */
public class AppUtility {
    public AppUtility(Context context) {
    }
}
