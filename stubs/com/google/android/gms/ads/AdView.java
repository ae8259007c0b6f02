/*
 * Stand-in for an AdMob banner, which no registry here serves and which is not rebuilt: a plain
 * strip that says where the banner stands.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

    /**
     * Shows a fixed text strip and loads nothing, unlike AdMob's AdView, which displays ads.
     */
    public AdView(Context context) {
        super(context);
        setText("Reklam");
        setGravity(Gravity.CENTER);
        setPadding(0, 24, 0, 24);
        setBackgroundColor(Color.parseColor("#E0E0E0"));
        setTextColor(Color.BLACK);
    }
}
