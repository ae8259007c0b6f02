package com.valnodex.canliyayinmobiltv;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.valnodex.canliyayinmobiltv.Entities.DbBundle;
import com.valnodex.canliyayinmobiltv.Entities.Kategori;
import com.valnodex.canliyayinmobiltv.Utils.ApplicationStateManager;
import com.valnodex.canliyayinmobiltv.Utils.DbHandler;

import java.util.ArrayList;

/**
 * The start: "Tüm Kanallar" (kategoriId 0, every channel) above the categories of the local
 * database. A tap opens that category's channel list. It also loads the quota settings that the
 * player reads.
 */
public class MainActivity extends ListActivity {

    DbHandler dbHandler;
    ArrayList<Kategori> kategoriList;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dbHandler = new DbHandler(this, ApplicationStateManager.LocalDbName, null,
                ApplicationStateManager.LocalDbVersion);

        // Each setting keeps its ApplicationStateManager default when no row of that name exists.
        // Only "1" turns the check on; any other text turns it off.
        DbBundle kotaKontroluYap = dbHandler.findBundleByName("KotaKontroluYap");
        if (kotaKontroluYap != null) ApplicationStateManager.KotaKontroluYap = "1".equals(kotaKontroluYap.getDeger());
        DbBundle kota = dbHandler.findBundleByName("Kota");
        // A stored value that isn't an int throws NumberFormatException here and stops the screen.
        if (kota != null) ApplicationStateManager.Kota = Integer.parseInt(kota.getDeger());
        DbBundle kullanilanKota = dbHandler.findBundleByName("KullanilanKota");
        if (kullanilanKota != null) ApplicationStateManager.KullanilanKota = Integer.parseInt(kullanilanKota.getDeger());
    }

    /** The categories are read again each time the screen comes to the front, as an update may add them. */
    @Override protected void onResume() {
        super.onResume();
        Kategori tumKanallar = new Kategori();
        tumKanallar.setId(0);
        tumKanallar.setAdi("Tüm Kanallar");
        // A fresh list on every resume, so inserting at 0 never piles up extra "Tüm Kanallar"
        // entries.
        kategoriList = dbHandler.GetKategoriList();
        // Position 0 is the all-channels entry, so list positions match kategoriList indexes in
        // onListItemClick.
        kategoriList.add(0, tumKanallar);

        ArrayList<String> adlar = new ArrayList<String>();
        for (Kategori kategori : kategoriList) adlar.add(kategori.getAdi());
        setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, adlar));
    }

    @Override protected void onListItemClick(ListView l, View v, int position, long id) {
        Kategori kategori = kategoriList.get(position);
        Intent intent = new Intent(this, KanalListActivity.class);
        // Sent as a string, not an int; the list screen is started with text such as "0" or "5".
        intent.putExtra("kategoriId", String.valueOf(kategori.getId()));
        intent.putExtra("baslik", kategori.getAdi());
        startActivity(intent);
    }
}
