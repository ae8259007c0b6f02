package com.valnodex.canliyayinmobiltv;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * The application, which keeps the one analytics tracker that every screen sends its views to.
 */
public class AnalyticsApplication extends Application {

    private Tracker mTracker;

    /**
     * Made on the first call; synchronized so two screens asking at once still share one tracker
     * instead of making two.
     */
    public synchronized Tracker getDefaultTracker() {
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker(getPackageName());
        }
        return mTracker;
    }
}
