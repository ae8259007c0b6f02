/*
 * Stand-in for Vitamio's MediaController: it inflates the app's layout named "mediacontroller",
 * so that the app finds its own buttons in it, and show() puts it at the foot of the screen.
 */
package io.vov.vitamio.widget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MediaController extends FrameLayout {

    public MediaController(Context context) {
        super(context);
        int layout = context.getResources().getIdentifier("mediacontroller", "layout", context.getPackageName());
        LayoutInflater.from(context).inflate(layout, this);
    }

    /**
     * Stays shown until hidden; Vitamio's controller hides itself after a timeout.
     */
    public void show() {
        if (getParent() == null) {
            ((Activity) getContext()).addContentView(this, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        setVisibility(VISIBLE);
    }
}
