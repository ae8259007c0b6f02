/*
 * Stand-in for the support library's ActionBar: the setters that the app calls, handed on to the
 * platform action bar.
 */
package android.support.v7.app;

public class ActionBar {

    private final android.app.ActionBar actionBar;

    ActionBar(android.app.ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void setLogo(int resId) { actionBar.setLogo(resId); }
    public void setDisplayUseLogoEnabled(boolean enabled) { actionBar.setDisplayUseLogoEnabled(enabled); }
    public void setDisplayShowHomeEnabled(boolean enabled) { actionBar.setDisplayShowHomeEnabled(enabled); }
    public void setDisplayShowTitleEnabled(boolean enabled) { actionBar.setDisplayShowTitleEnabled(enabled); }
    public void setTitle(CharSequence title) { actionBar.setTitle(title); }
    public void setSubtitle(CharSequence subtitle) { actionBar.setSubtitle(subtitle); }
}
