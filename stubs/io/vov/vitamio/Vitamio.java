/*
 * Stand-in for the Vitamio player library, which no registry here serves; a video renderer is
 * not rebuilt. There are no native libraries to unpack, so it is always initialised.
 */
package io.vov.vitamio;

import android.content.Context;

public class Vitamio {

    public static boolean isInitialized(Context context) {
        return true;
    }
}
