package com.valnodex.canliyayinmobiltv;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.valnodex.canliyayinmobiltv.Entities.Kanal;
import com.valnodex.canliyayinmobiltv.Utils.ApplicationStateManager;
import com.valnodex.canliyayinmobiltv.Utils.DbHandler;

import java.util.function.BooleanSupplier;

/** Helpers for the tests: the app's database, a channel row, and waiting on worker threads. */
class TestVerisi {

    /**
     * Same database name and version as the app, so rows added here are the ones the activities
     * read.
     */
    static DbHandler db() {
        return new DbHandler(org.robolectric.RuntimeEnvironment.getApplication(),
                ApplicationStateManager.LocalDbName, null, ApplicationStateManager.LocalDbVersion);
    }

    static Kanal kanal(int id, String adi, int kategoriId) {
        Kanal kanal = new Kanal();
        kanal.setId(id);
        kanal.setAdi(adi);
        kanal.setImageUrl("");
        kanal.setKanalUrl("http://localhost/yayin/" + id);
        kanal.setKategoriId(kategoriId);
        // Sira equals the id, so channels made here sort in id order.
        kanal.setSira(id);
        return kanal;
    }

    /** Runs the main looper until the condition holds; worker threads post to it meanwhile. */
    static void bekle(BooleanSupplier kosul) throws InterruptedException {
        // At most 500 rounds of 20 ms, about 10 s, before giving up.
        for (int i = 0; i < 500 && !kosul.getAsBoolean(); i++) {
            Thread.sleep(20);
            // Runs what other threads posted to the main looper meanwhile; without it those
            // callbacks wait and the condition may never hold.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more, so a condition that became true after the last round still passes.
        if (!kosul.getAsBoolean()) throw new AssertionError("timed out");
    }
}
