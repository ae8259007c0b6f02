/*
 * Shows the channels of one category as a searchable list read from the local database; the
 * starting intent supplies the category id as a string and a title. On creation it lists the
 * current data and then compares the version stored in the DbVersionNo bundle row with the version
 * a SOAP service reports. When the server's version is higher, a worker thread downloads
 * categories and channels, empties the database, refills it, writes the new version and default
 * settings rows, and posts a list reload to the main thread. Every search change or submit
 * re-queries the list, and closing the search restores the full list.
 */
package com.valnodex.canliyayinmobiltv;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.valnodex.canliyayinmobiltv.Entities.DbBundle;
import com.valnodex.canliyayinmobiltv.Entities.Kanal;
import com.valnodex.canliyayinmobiltv.Entities.Kategori;
import com.valnodex.canliyayinmobiltv.Utils.ApplicationStateManager;
import com.valnodex.canliyayinmobiltv.Utils.Common;
import com.valnodex.canliyayinmobiltv.Utils.DbHandler;
import com.valnodex.canliyayinmobiltv.Utils.LazyLoadAdapterForKanalList;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Implements both SearchView listener interfaces itself, so onCreate registers this activity as
 * the query and close listener.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB) public class KanalListActivity extends ActionBarActivity implements
        SearchView.OnQueryTextListener, SearchView.OnCloseListener {

    Common cmn;
    DbHandler dbHandler;
    Context context;
    /**
     * Parsed in onCreate from the kategoriId string extra; every list reload filters by it.
     */
    int KategoriId;
    /**
     * Replaced with a new adapter on each list reload.
     */
    LazyLoadAdapterForKanalList adapterForKanal = null;
    ActionBar actionBar;

    /**
     * True while the list is unfiltered. KanallariListele publishes its result to
     * ApplicationStateManager.kanalList only while this is true, so a search never replaces the
     * shared list. The search callbacks clear it and onClose sets it again.
     */
    boolean acilis = true;

    ProgressDialog progressBar;
    /**
     * Running count of inserted rows, categories first and then channels. The update thread sets
     * it, and the runnables that thread posts to progressBarHandler read it.
     */
    private int progressBarStatus = 0;
    /**
     * Created during construction on the main thread, so the runnables posted to it run there and
     * can change the dialog.
     */
    private Handler progressBarHandler = new Handler();
    /**
     * Total rows to insert. It is both the dialog's maximum and the count that progressBarStatus
     * must reach before the version row is written.
     */
    private int kayitSayisi = 0;

    /**
     * Stored DbVersionNo value, or -1 when that row is absent.
     */
    int localDbVersionNo;
    /**
     * Version reported by the GetDbVersion service. On any failure it is set equal to the local
     * version, so no update starts.
     */
    int sunucuDbVersionNo;
    /**
     * Main-thread handler that the update thread uses to reload the list when it finishes.
     */
    Handler handler;

    /**
     * Static and assigned in onCreate; ShowMessage inflates its popup with it.
     */
    public static LayoutInflater layoutInflater;

    private Tracker mTracker;

    /**
     * Sends a screen view named after the title extra each time the activity returns to the front.
     * The tracker is fetched here only if onCreate has not already set it.
     */
    @Override protected void onResume() {
        super.onResume();

        if (mTracker == null) {
            AnalyticsApplication application = (AnalyticsApplication) getApplication();
            mTracker = application.getDefaultTracker();
        }
        // A missing title extra yields the screen name KanalList_null through string
        // concatenation.
        String baslik = getIntent().getStringExtra("baslik");

        mTracker.setScreenName("KanalList_" + baslik);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * The order of steps matters. cmn and dbHandler must exist before the first KanallariListele
     * call and before the version check, which either lists again or starts an update.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kanal_list);

        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();

        context = this;
        cmn = new Common(this);
        handler = new Handler();
        Intent intent = getIntent();
        String kategoriId = intent.getStringExtra("kategoriId");
        // Integer.parseInt throws NumberFormatException if the extra is missing or not a number,
        // so callers must pass kategoriId as a decimal string.
        KategoriId = Integer.parseInt(kategoriId);
        String baslik = intent.getStringExtra("baslik");
        this.dbHandler = new DbHandler(this, ApplicationStateManager.LocalDbName, null,
                ApplicationStateManager.LocalDbVersion);

        actionBar = getSupportActionBar();
        actionBar.setLogo(R.mipmap.ic_launcher);
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle("Mobil TV İzle");
        actionBar.setSubtitle(baslik);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        // Fills the list at once from the current local data. The version check at the end of
        // onCreate then either lists again or starts an update.
        KanallariListele(KategoriId, "");
        SearchView searchView = (SearchView) findViewById(R.id.txtAramaKanalList);
        searchView.setIconifiedByDefault(false); // Do not iconify the widget; expand it by
        // default
        searchView.setOnQueryTextListener(this);
        searchView.setOnCloseListener(this);

        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        //region Admob Banner
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.AdContainerKanalList);
        // cmn.AdViewGetir supplies the banner view that is added to the container.
        adContainer.addView(cmn.AdViewGetir());

        // A local handler on the same database that shadows the field; it is used only to read the
        // install-date bundle.
        DbHandler dbHandler = new DbHandler(this, ApplicationStateManager.LocalDbName, null,
                ApplicationStateManager.LocalDbVersion);
        // Requires a YuklemeTarihi bundle row; its value becomes part of a second screen-view
        // name.
        String yuklemeTarihi = dbHandler.findBundleByName("YuklemeTarihi").getDeger().toString();
        mTracker.setScreenName("KanalListesi_" + yuklemeTarihi);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        //endregion

        DbVersionKontroluYap();
    }

    /**
     * Queries the category's channels that match sText, where an empty string lists all of them.
     * It then sets a new adapter over the result on the ListView. onCreate, the end of an update
     * and each search callback call it.
     */
    private void KanallariListele(int kategoriId, String sText) {
        ArrayList<Kanal> kanalList = dbHandler.GetKanalListWithSearch(kategoriId, sText);

        if (acilis) {
            ApplicationStateManager.kanalList = kanalList;
        }

        ListView listView = (ListView) findViewById(R.id.listKanal);
        listView.setVisibility(View.VISIBLE);
        adapterForKanal = new LazyLoadAdapterForKanalList(this, this, kanalList);
        listView.setAdapter(adapterForKanal);
    }

    /**
     * Losing focus broadcasts the system's close-dialogs action. Regaining focus hides the
     * keyboard and decides whether to show the install prompt for an external player package.
     */
    @Override public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus) {
            Intent closeDialog = new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS");
            sendBroadcast(closeDialog);
        } else {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            //region WonderShare Install Redirection
            RelativeLayout rlWonderShare = (RelativeLayout) findViewById(R.id.wsInstallRedirect);
            //Check Wondershare player installed or not.
            if (cmn.appInstalledOrNot("com.wondershare.player")) {
                // The prompt stays hidden whenever that package is already installed.
                rlWonderShare.setVisibility(View.GONE);
            } else {
                // Re-parsed from the intent each time focus returns. Only category id 10 shows the
                // prompt, and a click on it opens the package's store page.
                int catId = Integer.parseInt(getIntent().getStringExtra("kategoriId"));
                if (catId == 10) {
                    rlWonderShare.setVisibility(View.VISIBLE);
                    rlWonderShare.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            startActivity(new Intent("android.intent.action.VIEW", Uri
                                    .parse("http://play.google.com/store/apps/details?id=com.wondershare.player")));
                        }
                    });
                } else
                    rlWonderShare.setVisibility(View.GONE);
            }
            //endregion
        }
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Each matching branch acts, and the call still passes to the superclass, whose result is
     * returned.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            Intent intent = new Intent(KanalListActivity.this, TercihActivity.class);
            startActivity(intent);
        }
        if (id == R.id.action_updateLocalDb) {
            // The two version numbers are assigned in DbVersionKontroluYap, which onCreate calls, and
            // a finished update makes the local one equal to the server's.
            if (localDbVersionNo < sunucuDbVersionNo) {
                // Same update path that DbVersionKontroluYap takes.
                LocalVeriTabaniniGuncelle();
            } else {
                ShowMessage("Bilgi", "Veri tabanı güncel!");
            }
        }
        if (id == R.id.action_mychannels) {
            Intent intent = new Intent(KanalListActivity.this, MyChannelListActivity.class);
            startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads the local version, asks the service for its own, and then either starts the update or
     * reloads the list. Example: local 3 and server 4 starts LocalVeriTabaniniGuncelle, while
     * local 4 and server 4, or any service error, only lists. With no DbVersionNo row the local
     * value is -1, so any server version of 0 or more triggers an update.
     */
    private void DbVersionKontroluYap() {
        localDbVersionNo = GetLocalDbVersion();

        try {
            SoapPrimitive sonuc = cmn.GetPrimitiveResult("GetDbVersion", "GetDbVersion", null);
            sunucuDbVersionNo = Integer.parseInt(sonuc.toString());
        } catch (Exception ex) {
            sunucuDbVersionNo = localDbVersionNo;
        }

        if (localDbVersionNo < sunucuDbVersionNo) {
            LocalVeriTabaniniGuncelle();
        } else {
            KanallariListele(KategoriId, "");
        }
    }

    /**
     * Turns each child of the GetKategoriList reply into a Kategori, reading the Id, Adi and
     * ImageUrl properties by name; Id must parse as an int. The reply's child order becomes the
     * list order.
     */
    private ArrayList<Kategori> GetKategoriListFromServer() {
        SoapObject result = cmn.GetServiceResult("GetKategoriList", "GetKategoriList", null);
        ArrayList<Kategori> kategoriList = new ArrayList<Kategori>();

        int kategoriSayisi = result.getPropertyCount();

        for (int i = 0; i < kategoriSayisi; i++) {
            SoapObject soapKategori = (SoapObject) result.getProperty(i);
            Kategori kategori = new Kategori();
            kategori.setId(Integer.parseInt(soapKategori.getProperty("Id").toString()));
            kategori.setAdi(soapKategori.getProperty("Adi").toString());
            kategori.setImageUrl(soapKategori.getProperty("ImageUrl").toString());
            kategoriList.add(kategori);
        }
        return kategoriList;
    }

    /**
     * The dialog appears first; a worker thread then downloads both server lists, and empties and
     * refills the database. Progress counts categories first, then channels; for example, 5
     * categories and 40 channels give a maximum of 45.
     */
    public void LocalVeriTabaniniGuncelle() {
        progressBar = new ProgressDialog(KanalListActivity.this);
        // Cancelable, so the user can close the dialog, but nothing here stops the worker thread
        // when that happens.
        progressBar.setCancelable(true);
        progressBar.setMessage("Veritabanı Güncelleniyor...");
        progressBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressBar.setProgress(0);
        progressBar.show();

        // Reset before the thread starts so that a previous run's count does not carry over.
        progressBarStatus = 0;
        Thread t = new Thread(new Runnable() {
            @Override public void run() {
                // Both downloads complete before EmptyDb runs, so the database is emptied only
                // once both lists are in memory.
                final ArrayList<Kategori> kategoriList = GetKategoriListFromServer();
                // GetKanalListFromServer also stores the downloaded list in
                // ApplicationStateManager.kanalList.
                final ArrayList<Kanal> kanalList = GetKanalListFromServer();

                kayitSayisi = kategoriList.size() + kanalList.size();
                // Dialog changes go through progressBarHandler so that they run on the main
                // thread.
                progressBarHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setMax(kayitSayisi);
                    }
                });

                //dbyi boşaltıp baştan oluşturalım.
                dbHandler.EmptyDb();

                //Lokal db'yi güncelleyelim
                int i;
                // Category i sets the count to i + 1, so the categories cover progress values 1 to
                // the number of categories.
                for (i = 0; i < kategoriList.size(); i++) {
                    dbHandler.AddKategori(kategoriList.get(i));
                    progressBarStatus = i + 1;

                    progressBarHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setProgress(progressBarStatus);
                        }
                    });
                }

                for (i = 0; i < kanalList.size(); i++) {
                    dbHandler.AddKanal(kanalList.get(i));
                    // Channels continue after the categories. With 5 categories, channel 0 gives 6
                    // and channel 39 gives 45.
                    progressBarStatus = (i + kategoriList.size()) + 1;

                    progressBarHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setProgress(progressBarStatus);
                        }
                    });
                }

                // After both loops the count equals kayitSayisi, so this block runs whenever the
                // loops complete. With two empty lists, the count of 0 is still >= 0.
                if (progressBarStatus >= kayitSayisi) {
                    //Version Bilgisini güncelleyelim
                    dbHandler.DeleteBundleByName("DbVersionNo");
                    DbBundle dbBundle = new DbBundle();
                    dbBundle.setDegiskenAdi("DbVersionNo");
                    dbBundle.setDeger(String.valueOf(sunucuDbVersionNo));
                    dbHandler.AddBundle(dbBundle);
                    // Updating the field as well lets later menu checks see the database as
                    // current without rereading it.
                    localDbVersionNo = sunucuDbVersionNo;
                    //-----------------------------

                    //Bundle Bilgilerini yeniden oluşturalım.
                    DbBundle dbBundle1 = new DbBundle();
                    // This and each following block add one settings row with a fixed starting
                    // value, stored through String.valueOf or as an empty string.
                    dbBundle1.setDegiskenAdi("SallandigindaRastgeleKanalaGec");
                    dbBundle1.setDeger(String.valueOf(1));
                    dbHandler.AddBundle(dbBundle1);
                    //-----------------------------

                    //Bundle Bilgilerini yeniden oluşturalım.
                    DbBundle dbBundle2 = new DbBundle();
                    dbBundle2.setDegiskenAdi("SolaSagaOncekiSonrakiKanalaGec");
                    dbBundle2.setDeger(String.valueOf(1));
                    dbHandler.AddBundle(dbBundle2);
                    //-----------------------------

                    //Bundle Bilgilerini yeniden oluşturalım.
                    DbBundle dbBundle3 = new DbBundle();
                    dbBundle3.setDegiskenAdi("SonIzlenenKanaliAc");
                    dbBundle3.setDeger(String.valueOf(0));
                    dbHandler.AddBundle(dbBundle3);
                    //-----------------------------

                    //Bundle Bilgilerini yeniden oluşturalım.
                    DbBundle dbBundle4 = new DbBundle();
                    dbBundle4.setDegiskenAdi("SonIzlenenKanalId");
                    dbBundle4.setDeger(String.valueOf(-1));
                    dbHandler.AddBundle(dbBundle4);
                    //-----------------------------

                    //Bundle Bilgilerini yeniden oluşturalım.
                    DbBundle dbBundle5 = new DbBundle();
                    dbBundle5.setDegiskenAdi("KotaKontroluYap");
                    dbBundle5.setDeger(String.valueOf(0));
                    dbHandler.AddBundle(dbBundle5);
                    //-----------------------------

                    //Bundle Bilgilerini yeniden oluşturalım.
                    DbBundle dbBundle6 = new DbBundle();
                    dbBundle6.setDegiskenAdi("Kota");
                    dbBundle6.setDeger(String.valueOf(500));
                    dbHandler.AddBundle(dbBundle6);
                    //-----------------------------

                    //Bundle Bilgilerini yeniden oluşturalım.
                    DbBundle dbBundle7 = new DbBundle();
                    dbBundle7.setDegiskenAdi("KotaSifirla");
                    dbBundle7.setDeger(String.valueOf(0));
                    dbHandler.AddBundle(dbBundle7);
                    //-----------------------------

                    //Bundle Bilgilerini yeniden oluşturalım.
                    DbBundle dbBundle8 = new DbBundle();
                    dbBundle8.setDegiskenAdi("KullanilanKota");
                    dbBundle8.setDeger(String.valueOf(0));
                    dbHandler.AddBundle(dbBundle8);
                    //-----------------------------

                    //Bundle Bilgilerini yeniden oluşturalım.
                    DbBundle dbBundle9 = new DbBundle();
                    dbBundle9.setDegiskenAdi("KotaYenilemeGunu");
                    dbBundle9.setDeger(String.valueOf(1));
                    dbHandler.AddBundle(dbBundle9);
                    //-----------------------------

                    //Bundle Bilgilerini yeniden oluşturalım.
                    DbBundle dbBundle10 = new DbBundle();
                    dbBundle10.setDegiskenAdi("AcilistaSifreSor");
                    dbBundle10.setDeger(String.valueOf(0));
                    dbHandler.AddBundle(dbBundle10);
                    //-----------------------------

                    //Bundle Bilgilerini yeniden oluşturalım.
                    DbBundle dbBundle11 = new DbBundle();
                    dbBundle11.setDegiskenAdi("UygulamaSifresi");
                    dbBundle11.setDeger("");
                    dbHandler.AddBundle(dbBundle11);
                    //-----------------------------

                    //Bundle Bilgilerini yeniden oluşturalım.
                    DbBundle dbBundle12 = new DbBundle();
                    dbBundle12.setDegiskenAdi("UygulamaSifresiGizliSoru");
                    dbBundle12.setDeger("");
                    dbHandler.AddBundle(dbBundle12);
                    //-----------------------------

                    //Bundle Bilgilerini yeniden oluşturalım.
                    DbBundle dbBundle13 = new DbBundle();
                    dbBundle13.setDegiskenAdi("UygulamaSifresiGizliCevap");
                    dbBundle13.setDeger("");
                    dbHandler.AddBundle(dbBundle13);
                    //-----------------------------

                    //Bundle Bilgilerini yeniden oluşturalım.
                    DbBundle dbBundle14 = new DbBundle();
                    dbBundle14.setDegiskenAdi("BaslangictaTumKanallariListele");
                    dbBundle14.setDeger("");
                    dbHandler.AddBundle(dbBundle14);
                    //-----------------------------

                    progressBar.dismiss();
                }
                // Posted to the main-thread handler on every run that gets this far, so the list
                // is rebuilt from the refilled database.
                handler.post(new Runnable() {
                    @Override public void run() {
                        KanallariListele(KategoriId, "");
                    }
                });
            }
        });
        t.start();
    }

    /**
     * Works like GetKategoriListFromServer but for channels, and also reads KanalUrl, KategoriId
     * and Sira; KategoriId and Sira must parse as ints. The result is published to
     * ApplicationStateManager.kanalList before it is returned.
     */
    private ArrayList<Kanal> GetKanalListFromServer() {
        SoapObject result = cmn.GetServiceResult("GetKanalList", "GetKanalList", null);
        ArrayList<Kanal> kanalList = new ArrayList<Kanal>();

        int kanalSayisi = result.getPropertyCount();

        for (int i = 0; i < kanalSayisi; i++) {
            SoapObject soapKanal = (SoapObject) result.getProperty(i);
            Kanal kanal = new Kanal();
            kanal.setId(Integer.parseInt(soapKanal.getProperty("Id").toString()));
            kanal.setAdi(soapKanal.getProperty("Adi").toString());
            kanal.setImageUrl(soapKanal.getProperty("ImageUrl").toString());
            kanal.setKanalUrl(soapKanal.getProperty("KanalUrl").toString());
            kanal.setKategoriId(Integer.parseInt(soapKanal.getProperty("KategoriId").toString()));
            kanal.setSira(Integer.parseInt(soapKanal.getProperty("Sira").toString()));
            kanalList.add(kanal);
        }

        ApplicationStateManager.kanalList = kanalList;
        return kanalList;
    }

    /**
     * Returns the stored DbVersionNo as an int, or -1 when that row is missing. A stored value
     * that is not a number throws NumberFormatException.
     */
    private int GetLocalDbVersion() {
        // Replaces the activity's dbHandler with a new handle on the same database, so later calls
        // use this handle.
        dbHandler = new DbHandler(this, ApplicationStateManager.LocalDbName, null,
                ApplicationStateManager.LocalDbVersion);
        int deger;
        DbBundle bundle = dbHandler.findBundleByName("DbVersionNo");
        if (bundle != null)
            deger = Integer.parseInt(bundle.getDeger());
        else
            deger = -1;

        return deger;
    }

    /**
     * Restores the shared-list flag and shows every channel of the category. Returning false lets
     * the SearchView run its default close handling.
     */
    @Override public boolean onClose() {
        acilis = true;
        KanallariListele(KategoriId, "");
        return false;
    }

    /**
     * Filters by the submitted text without publishing the result to the shared list. Returning
     * false leaves the default submit handling in place.
     */
    @Override public boolean onQueryTextSubmit(String query) {
        acilis = false;
        KanallariListele(KategoriId, query);

        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        return false;
    }

    /**
     * Runs a database query and rebuilds the adapter on each change. Clearing the text lists all
     * channels again but keeps acilis false.
     */
    @Override public boolean onQueryTextChange(String newText) {
        acilis = false;

        KanallariListele(KategoriId, newText);

        return false;
    }

    /**
     * Depends on the static layoutInflater that onCreate assigns. Both buttons close the message
     * and call Exit(), so closing this message also finishes the activity.
     */
    private void ShowMessage(String baslik, String mesaj) {
        View promptView = layoutInflater.inflate(R.layout.popup_message, null);
        final Dialog dialog = new Dialog(KanalListActivity.this);

        TextView txtMesajBaslik = (TextView) promptView.findViewById(R.id.txtMesajBaslik);
        txtMesajBaslik.setText(baslik);

        TextView txtMesaj = (TextView) promptView.findViewById(R.id.txtMesaj);
        txtMesaj.setText(mesaj);

        ImageButton btnMesajClose = (ImageButton) promptView.findViewById(R.id.btnMesajClose);
        Button btnMesajOK = (Button) promptView.findViewById(R.id.btnMesajOK);

        btnMesajClose.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dialog.dismiss();
                Exit();
            }
        });

        btnMesajOK.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dialog.dismiss();
                Exit();
            }
        });

        // Android requires window features to be requested before setContentView, which is why
        // this call comes first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(promptView);
        // Touches outside the dialog do not close it; the two buttons do.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public void Exit() {
        finish();
    }
}
