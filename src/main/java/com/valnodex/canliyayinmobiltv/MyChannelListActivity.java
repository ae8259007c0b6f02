/*
 * Shows the user's own channels, read from the local database through GetKanallarimList, in a
 * list, and adds a banner view to its container. The list is loaded once in onCreate and also
 * published to ApplicationStateManager.kanalList, replacing whatever list was stored there.
 */
package com.valnodex.canliyayinmobiltv;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valnodex.canliyayinmobiltv.Entities.Kanal;
import com.valnodex.canliyayinmobiltv.Utils.ApplicationStateManager;
import com.valnodex.canliyayinmobiltv.Utils.Common;
import com.valnodex.canliyayinmobiltv.Utils.DbHandler;
import com.valnodex.canliyayinmobiltv.Utils.LazyLoadAdapterForMyChannelList;

import java.util.ArrayList;

public class MyChannelListActivity extends ActionBarActivity {

    Common cmn;
    DbHandler dbHandler;
    LazyLoadAdapterForMyChannelList adapterForKanal = null;
    ActionBar actionBar;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mychannels);

        cmn = new Common(this);
        // Opens the same local database, by name and version, that KanalListActivity uses.
        dbHandler = new DbHandler(this, ApplicationStateManager.LocalDbName, null,
                ApplicationStateManager.LocalDbVersion);

        actionBar = getSupportActionBar();
        actionBar.setLogo(R.mipmap.ic_launcher);
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle("Mobil Canlı Televizyon Yayın");
        actionBar.setSubtitle("Kanallarım");

        KanallarimiGetir();

        //region Admob Ekleme
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.AdContainerOnMyChannels);
        adContainer.addView(cmn.AdViewGetir());
        //endregion
    }

    /**
     * Called only from onCreate, so returning to this activity does not reload the list; changes
     * made elsewhere show only after it is recreated.
     */
    private void KanallarimiGetir() {
        ArrayList<Kanal> kanalList = dbHandler.GetKanallarimList();
        ApplicationStateManager.kanalList = kanalList;
        ListView listView = (ListView) findViewById(R.id.listMyChannels);
        listView.setVisibility(View.VISIBLE);
        adapterForKanal = new LazyLoadAdapterForMyChannelList(this, this, kanalList);
        listView.setAdapter(adapterForKanal);

    }
}
