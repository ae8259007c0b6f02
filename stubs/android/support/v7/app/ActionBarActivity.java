/*
 * Stand-in for the support library's ActionBarActivity, which no registry here serves. It is the
 * platform Activity; getSupportActionBar() hands on to the platform action bar.
 */
package android.support.v7.app;

import android.app.Activity;

public class ActionBarActivity extends Activity {

    public ActionBar getSupportActionBar() {
        return getActionBar() == null ? null : new ActionBar(getActionBar());
    }
}
