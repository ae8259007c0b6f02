package com.valnodex.canliyayinmobiltv;

import static com.valnodex.canliyayinmobiltv.TestVerisi.kanal;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.valnodex.canliyayinmobiltv.Entities.DbBundle;
import com.valnodex.canliyayinmobiltv.Entities.Kanal;
import com.valnodex.canliyayinmobiltv.Entities.Kanallarim;
import com.valnodex.canliyayinmobiltv.Utils.DbHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DbHandlerTest {

    @Test public void rulesTheScreensRestOn() {
        DbHandler db = TestVerisi.db();
        db.AddKanal(kanal(2, "Haber Bir", 5));
        db.AddKanal(kanal(1, "Spor", 1));
        db.AddKanal(kanal(3, "Haber İki", 1));

        // The name filter within a category, and kategoriId 0 for every category, in Sira order.
        ArrayList<Kanal> bulunan = db.GetKanalListWithSearch(1, "Haber");
        // Only channel 3 is both in category 1 and named with "Haber"; channel 2 matches the name
        // but sits in category 5.
        assertEquals(1, bulunan.size());
        assertEquals(3, bulunan.get(0).getId());
        bulunan = db.GetKanalListWithSearch(0, "");
        assertEquals(3, bulunan.size());
        // "Spor" comes first by the Sira, then Id order across all categories.
        assertEquals("Spor", bulunan.get(0).getAdi());

        // AddBundle replaces a bundle of the same name; a missing one is null.
        DbBundle bundle = new DbBundle();
        bundle.setDegiskenAdi("Kota");
        bundle.setDeger("500");
        db.AddBundle(bundle);
        bundle.setDeger("700");
        // Same name, so the second add replaces the first row instead of adding one.
        db.AddBundle(bundle);
        assertEquals("700", db.findBundleByName("Kota").getDeger());
        // A name never stored gives null, not an empty bundle.
        assertNull(db.findBundleByName("Yok"));

        // A repeated add to my channels leaves one row.
        Kanallarim kanallarim = new Kanallarim();
        kanallarim.setKanalId(2);
        db.AddKanalToKanallarim(kanallarim);
        // The second add is ignored by the primary key.
        db.AddKanalToKanallarim(kanallarim);
        assertEquals(1, db.GetKanallarimList().size());

        // EmptyDb clears the lists and keeps the bundles and my channels.
        db.EmptyDb();
        assertEquals(0, db.GetKanalListWithSearch(0, "").size());
        // Written by onCreate when the file was made, and kept by EmptyDb.
        assertNotNull(db.findBundleByName("YuklemeTarihi"));
        // Adding channel 2 again brings it back into my channels, because the Kanallarim row was
        // kept.
        db.AddKanal(kanal(2, "Haber Bir", 5));
        assertEquals(1, db.GetKanallarimList().size());
    }
}
