package com.Cyvevia.Photoframes;

import android.graphics.Bitmap;

/** State shared by the app's screens. */
public class Const {
    /** The photo being edited: set when one is picked, replaced by the cut. */
    public static Bitmap photobitmap;
    /** Set while Framecut's done is cutting, so a second tap cuts nothing more. */
    public static boolean cut_duplicate;
}
