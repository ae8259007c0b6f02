/*
 * Robolectric test that stores one category and a quota-check setting in the app database, then
 * starts MainActivity. It checks three things: the activity copies the stored setting into
 * ApplicationStateManager's static flag, it lists the category after a leading "Tüm Kanallar"
 * entry, and a tap on the category opens KanalListActivity with the category's id and name as
 * string extras.
 */
package com.valnodex.canliyayinmobiltv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.valnodex.canliyayinmobiltv.Entities.DbBundle;
import com.valnodex.canliyayinmobiltv.Entities.Kategori;
import com.valnodex.canliyayinmobiltv.Utils.ApplicationStateManager;
import com.valnodex.canliyayinmobiltv.Utils.DbHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test public void listsCategoriesAndOpensTheTappedOne() {
        DbHandler db = TestVerisi.db();
        Kategori kategori = new Kategori();
        kategori.setId(10);
        kategori.setAdi("Yabancı");
        db.AddKategori(kategori);
        DbBundle bundle = new DbBundle();
        bundle.setDegiskenAdi("KotaKontroluYap");
        bundle.setDeger("1");
        db.AddBundle(bundle);
        // The flag is set to false first, so the assertion after setup can only pass if the
        // activity read the stored "1" and did not keep a value left by another test.
        ApplicationStateManager.KotaKontroluYap = false;

        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertTrue(ApplicationStateManager.KotaKontroluYap);

        ListView list = activity.getListView();
        // Two rows means position 0 holds the all-channels entry and position 1 holds the category
        // seeded here, so the test counts on the database holding no other category.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Tüm Kanallar", list.getAdapter().getItem(0));
        // Tapping position 1 picks the seeded category, so its id 10 should arrive as the string
        // "10", together with its name.
        shadowOf(list).performItemClick(1);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(KanalListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("10", intent.getStringExtra("kategoriId"));
        assertEquals("Yabancı", intent.getStringExtra("baslik"));
    }
}
