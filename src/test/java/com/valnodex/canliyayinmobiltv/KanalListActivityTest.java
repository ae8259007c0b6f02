/*
 * Runs KanalListActivity under Robolectric against a SOAP service that is started in this process
 * before each test and stopped after it. Most tests stop that service at once, so the screen falls
 * back to what they put into the local database through TestVerisi.db. The first test lets the
 * service answer and checks what the download stores. Together the tests cover the download and
 * its progress, the update menu, search, the install banner of category 10 and the intent a tapped
 * row sends to the player.
 */
package com.valnodex.canliyayinmobiltv;

import static com.valnodex.canliyayinmobiltv.TestVerisi.kanal;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;

import com.sun.net.httpserver.HttpServer;
import com.valnodex.canliyayinmobiltv.Utils.ApplicationStateManager;
import com.valnodex.canliyayinmobiltv.Utils.DbHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class KanalListActivityTest {

    HttpServer servis;

    /** The stand-in web service of stubs/, on a free port. */
    @Before public void servisiBaslat() throws Exception {
        // The class is looked up by name and its static baslat is called with port 0, so the
        // system picks a free port and no port already in use is hit.
        servis = (HttpServer) Class.forName("CanliTvServisi").getMethod("baslat", int.class).invoke(null, 0);
        // ServiceUrl is a static field, so each test points it at its own server here.
        ApplicationStateManager.ServiceUrl = "http://localhost:" + servis.getAddress().getPort() + "/CanliTvServisi.asmx";
    }

    @After public void servisiDurdur() {
        servis.stop(0);
    }

    static KanalListActivity ac(String kategoriId, String baslik) {
        Intent intent = new Intent().putExtra("kategoriId", kategoriId).putExtra("baslik", baslik);
        return Robolectric.buildActivity(KanalListActivity.class, intent).setup().get();
    }

    static int satirSayisi(KanalListActivity activity) {
        return ((ListView) activity.findViewById(R.id.listKanal)).getAdapter().getCount();
    }

    @Test public void freshInstallDownloadsTheListsFromTheService() throws Exception {
        KanalListActivity activity = ac("0", "Tüm Kanallar");
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // The later checks run only once the dialog has closed and seven rows show, which is the
        // condition handed to TestVerisi.bekle.
        TestVerisi.bekle(() -> !progress.isShowing() && satirSayisi(activity) == 7);

        assertEquals(10, progress.getMax());
        DbHandler db = TestVerisi.db();
        assertEquals(3, db.GetKategoriList().size());
        assertEquals("1", db.findBundleByName("DbVersionNo").getDeger());
        assertEquals("500", db.findBundleByName("Kota").getDeger());
        assertEquals("0", db.findBundleByName("KotaKontroluYap").getDeger());
        assertEquals(7, ApplicationStateManager.kanalList.size());

        // Right after the download the local version matches the service's, so the menu update
        // only reports that the database is current.
        shadowOf(activity).clickMenuItem(R.id.action_updateLocalDb);
        assertEquals("Veri tabanı güncel!", VitamioActivityTest.mesaj());
    }

    /**
     * With the service unreachable the local list opens as it is, and the menu's update finds
     * nothing newer. A newer version is downloaded with the screen left free.
     */
    @Test public void unreachableServiceKeepsTheLocalList() throws Exception {
        servis.stop(0);
        TestVerisi.db().AddKanal(kanal(1, "Yerel Kanal", 5));

        KanalListActivity activity = ac("5", "Haber");
        // No dialog means no download was started when the service could not be reached.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(1, satirSayisi(activity));

        shadowOf(activity).clickMenuItem(R.id.action_updateLocalDb);
        assertEquals("Veri tabanı güncel!", VitamioActivityTest.mesaj());

        // A socket that is bound but never accepted lets connections open while no reply ever
        // comes, so the download started below stays in progress for the rest of the block.
        try (ServerSocket sessizServis = new ServerSocket(0)) {
            ApplicationStateManager.ServiceUrl = "http://localhost:" + sessizServis.getLocalPort() + "/";
            // A sunucuDbVersionNo of 2 makes the menu see a newer version than the local one.
            activity.sunucuDbVersionNo = 2;
            shadowOf(activity).clickMenuItem(R.id.action_updateLocalDb);
            assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
            // The list keeps its one row while the download waits, so the screen stays usable;
            // closing the socket at the end of the block ends the wait.
            assertEquals(1, satirSayisi(activity));
        }
    }

    @Test public void searchNarrowsTheListAndClosingRestoresIt() {
        servis.stop(0);
        DbHandler db = TestVerisi.db();
        db.AddKanal(kanal(1, "Ulusal Bir", 1));
        db.AddKanal(kanal(2, "Ulusal Spor", 1));
        db.AddKanal(kanal(3, "Başka Kategori", 5));

        KanalListActivity activity = ac("1", "Ulusal");
        assertEquals("Mobil TV İzle", activity.getActionBar().getTitle());
        assertEquals("Ulusal", activity.getActionBar().getSubtitle());
        assertEquals(2, satirSayisi(activity));

        ((SearchView) activity.findViewById(R.id.txtAramaKanalList)).setQuery("Spor", false);
        assertEquals(1, satirSayisi(activity));
        // The search narrows only the adapter; the shared kanalList keeps both channels of the
        // category.
        assertEquals(2, ApplicationStateManager.kanalList.size());

        // onClose is called directly, as a closing SearchView would call it, and the full category
        // list returns.
        activity.onClose();
        assertEquals(2, satirSayisi(activity));
    }

    @Test public void installBannerShowsOnlyInCategoryTenWithoutThePlayer() {
        servis.stop(0);
        KanalListActivity activity = ac("10", "Yabancı");
        View banner = activity.findViewById(R.id.wsInstallRedirect);
        // The banner is shown or hidden when the window gains focus, so each check follows an
        // onWindowFocusChanged call.
        activity.onWindowFocusChanged(true);
        assertEquals(View.VISIBLE, banner.getVisibility());
        banner.performClick();
        assertEquals("http://play.google.com/store/apps/details?id=com.wondershare.player",
                shadowOf(activity).getNextStartedActivity().getDataString());

        KanalListActivity diger = ac("1", "Ulusal");
        diger.onWindowFocusChanged(true);
        assertEquals(View.GONE, diger.findViewById(R.id.wsInstallRedirect).getVisibility());

        PackageInfo player = new PackageInfo();
        player.packageName = "com.wondershare.player";
        shadowOf(activity.getPackageManager()).installPackage(player);
        // Once the player package is reported as installed, the next focus gain hides the banner
        // of the same activity.
        activity.onWindowFocusChanged(true);
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test public void tapOnAChannelOpensThePlayer() {
        servis.stop(0);
        TestVerisi.db().AddKanal(kanal(4, "Haber Dört", 5));
        KanalListActivity activity = ac("5", "Haber");
        ListView list = (ListView) activity.findViewById(R.id.listKanal);
        // getView gets no row to reuse, so it inflates one with the click listener attached, and
        // performClick runs that listener as a tap.
        list.getAdapter().getView(0, null, list).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(vitamioActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://localhost/yayin/4", intent.getStringExtra("url"));
        assertEquals(4, intent.getIntExtra("kanalId", 0));
        assertEquals(5, intent.getIntExtra("kategoriId", 0));
        assertEquals("Haber Dört", intent.getStringExtra("kanalAdi"));
        // The tap does not finish the list activity, so Back from the player returns to it.
        assertFalse(activity.isFinishing());
    }
}
