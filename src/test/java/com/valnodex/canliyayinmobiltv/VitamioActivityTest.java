/*
 * Robolectric tests of the player screen, the My Channels list and the settings screen. The player
 * is driven through the video view, which reports the stream as prepared by posting to the main
 * looper. The quota, the used amount and the check flag are static fields of
 * ApplicationStateManager and are shared across tests, so each test resets them and then sets them
 * to steer the player. Timed behaviour, such as the closing time or a quota running out, is
 * checked either by sleeping and idling the main looper or by TestVerisi.bekle, which polls until
 * the activity finishes.
 */
package com.valnodex.canliyayinmobiltv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.valnodex.canliyayinmobiltv.Utils.ApplicationStateManager;
import com.valnodex.canliyayinmobiltv.Utils.DbHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class VitamioActivityTest {

    /**
     * The static fields outlive a test, so without this reset a quota left used up by an earlier
     * test would stop the player as soon as it starts.
     */
    @Before public void kotaKapali() {
        ApplicationStateManager.KotaKontroluYap = false;
        ApplicationStateManager.Kota = 500;
        ApplicationStateManager.KullanilanKota = 0;
    }

    /** Opens the player on channel 3 and lets it report prepared. */
    static ActivityController<vitamioActivity> oynat() {
        // The player reads the url and kanalId extras, and kanalId 3 matches the channel row that
        // the favourites test adds.
        Intent intent = new Intent().putExtra("url", "http://localhost/yayin/3").putExtra("kanalId", 3);
        ActivityController<vitamioActivity> oynatici = Robolectric.buildActivity(vitamioActivity.class, intent).setup();
        // Idling runs the prepared callback that the video view posted, so the player is already
        // playing when the caller looks at it.
        shadowOf(Looper.getMainLooper()).idle();
        return oynatici;
    }

    /**
     * This expects a dialog to have been shown already and reads the text of its txtMesaj view.
     */
    static String mesaj() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtMesaj)).getText().toString();
    }

    @Test public void addButtonPutsTheChannelInMyChannels() {
        // The channel row is added before the player opens, because the count of one in My
        // Channels below relies on it.
        TestVerisi.db().AddKanal(TestVerisi.kanal(3, "Ulusal Spor", 1));
        oynat().get().findViewById(R.id.btnVitamioAddToMyFavorites).performClick();
        assertEquals("Favori kanallariniza eklendi.", mesaj());

        // A freshly started My Channels screen reads the favourites again, so a single row there
        // shows that the add was saved and not just displayed.
        MyChannelListActivity kanallarim = Robolectric.setupActivity(MyChannelListActivity.class);
        assertEquals("Kanallarım", kanallarim.getActionBar().getSubtitle());
        assertEquals(1, ((ListView) kanallarim.findViewById(R.id.listMyChannels)).getAdapter().getCount());
    }

    /** Sets the closing time to now plus the given minutes. */
    static Dialog kapanisSaati(vitamioActivity activity, int dakika) {
        activity.findViewById(R.id.btnVitamioClock).performClick();
        Dialog saat = ShadowDialog.getLatestDialog();
        TimePicker tp = (TimePicker) saat.findViewById(R.id.timePicker);
        // The minutes are added through Calendar, so the hour and the day roll over: -1 at 00:00
        // gives 23:59, and only the hour and minute reach the picker.
        Calendar zaman = Calendar.getInstance();
        zaman.add(Calendar.MINUTE, dakika);
        tp.setCurrentHour(zaman.get(Calendar.HOUR_OF_DAY));
        tp.setCurrentMinute(zaman.get(Calendar.MINUTE));
        saat.findViewById(R.id.btnKapanisSaatiAyarla).performClick();
        return saat;
    }

    @Test public void closingTimeFinishesThePlayerWhenItComes() throws Exception {
        vitamioActivity activity = oynat().get();
        // A time already past today is tomorrow's, so the player keeps playing.
        kapanisSaati(activity, -1);
        // The sleep and the idle give any posted or timed check a chance to run before the test
        // asserts that the player is still open.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        // With 0 minutes the closing time is the current minute, so the player should finish soon,
        // and the clock dialog must be gone by then.
        Dialog saat = kapanisSaati(activity, 0);
        TestVerisi.bekle(activity::isFinishing);
        assertFalse(saat.isShowing());
    }

    @Test public void usedUpQuotaStopsThePlayerAndOpensTheSettingsNotice() throws Exception {
        // A used amount of 500 against a quota of 500 counts as used up, so the player should
        // refuse at start and show the notice dialog.
        ApplicationStateManager.KotaKontroluYap = true;
        ApplicationStateManager.KullanilanKota = 500;
        vitamioActivity activity = oynat().get();
        assertTrue(mesaj().startsWith("Kota Aşımı."));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnMesajOK).performClick();
        assertTrue(activity.isFinishing());
        // Pressing OK both finishes the player and starts the settings screen, and that intent is
        // then given to a real TercihActivity to check that it shows the over-quota notice.
        Intent tercih = shadowOf(activity).getNextStartedActivity();
        assertEquals(TercihActivity.class.getName(), tercih.getComponent().getClassName());
        TercihActivity tercihler = Robolectric.buildActivity(TercihActivity.class, tercih).setup().get();
        assertEquals(View.VISIBLE, tercihler.findViewById(R.id.txtKotaAsimiMesaji).getVisibility());

        // Under the quota it plays, until the used amount reaches the quota; a player closed
        // before then stays closed.
        ApplicationStateManager.Kota = 600;
        oynat().pause().stop().destroy();
        vitamioActivity oynayan = oynat().get();
        assertFalse(oynayan.isFinishing());
        // Raising the used amount to the new quota while the player runs should make it finish by
        // itself and start the settings screen with kotaAsimiMesaji set to 1.
        ApplicationStateManager.KullanilanKota = 600;
        TestVerisi.bekle(oynayan::isFinishing);
        assertEquals(1, shadowOf(oynayan).getNextStartedActivity().getIntExtra("kotaAsimiMesaji", 0));
        // Waiting and idling again means that a second quota check would show up as another
        // started activity, and the test expects none.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(oynayan).getNextStartedActivity());
    }

    @Test public void settingsRefuseAnEmptyQuotaAndSaveTheRest() {
        TercihActivity activity = Robolectric.setupActivity(TercihActivity.class);
        // When opened directly without kotaAsimiMesaji, the settings screen keeps the over-quota
        // notice hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.txtKotaAsimiMesaji).getVisibility());
        TextView kota = (TextView) activity.findViewById(R.id.txtKota);
        kota.setText("");
        activity.findViewById(R.id.btnKaydet).performClick();
        assertEquals("Kota boş bırakılamaz.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        kota.setText("800");
        // The check is expected to be on after a single click, so this relies on the box starting
        // unchecked.
        activity.findViewById(R.id.chkKotaKontroluYap).performClick();
        activity.findViewById(R.id.btnKaydet).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(ApplicationStateManager.KotaKontroluYap);
        assertEquals(800, ApplicationStateManager.Kota);
        // A new handler reads the saved values back, which shows that they were written to the
        // database as string bundles as well as to the static fields.
        DbHandler db = TestVerisi.db();
        assertEquals("1", db.findBundleByName("KotaKontroluYap").getDeger());
        assertEquals("800", db.findBundleByName("Kota").getDeger());
    }
}
