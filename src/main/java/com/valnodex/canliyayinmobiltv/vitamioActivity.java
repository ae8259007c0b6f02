/*
 * Plays a stream URL from the launching intent in a Vitamio VideoView, unless the data-use quota
 * in ApplicationStateManager is already used up, in which case it only shows a message whose
 * buttons finish the activity and open TercihActivity. When the player is prepared, it starts
 * playback, shows one interstitial, wires the controller's favorite and clock buttons, sets
 * TvGosteriyor, and starts a one-second quota timer that ends everything on overrun. A fixed-rate
 * ad timer and the buffering listener only act once TvGosteriyor is true. Timer threads do no UI
 * work themselves; they post to Handlers created on the main thread. Exit finishes the player, and
 * onDestroy cancels its timers.
 */
package com.valnodex.canliyayinmobiltv;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.valnodex.canliyayinmobiltv.Entities.Kanallarim;
import com.valnodex.canliyayinmobiltv.Utils.ApplicationStateManager;
import com.valnodex.canliyayinmobiltv.Utils.Common;
import com.valnodex.canliyayinmobiltv.Utils.DbHandler;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.Vitamio;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Player screen driven by the intent extras url, kategoriId, kanalId, sira and kanalAdi.
 */
public class vitamioActivity extends Activity {


    /**
     * Assigned only when the quota check in onCreate passes, so it stays null on the blocked path;
     * onWindowFocusChanged checks for that.
     */
    VideoView mVideoView;
    private int kanalId, kategoriId, sira;
    private String path;
    /**
     * A no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so runnables posted from Timer threads run there.
     */
    final Handler handlerReklam = new Handler();
    final Handler handlerReklamKapandimi = new Handler();
    MediaController mMediaController;
    private long mStartRX = 0, mStartTX = 0;
    LayoutInflater layoutInflater;
    DbHandler dal;
    Context context;
    Common common;

    /**
     * Static, so it is shared by every instance. onCreate always replaces it, and onResume fetches
     * it only while it is still null.
     */
    public static Tracker mTracker;

    /**
     * Sends a screen-view hit on every resume, named "Vitamio_" plus the kanalAdi extra. For
     * example, kanalAdi "A" gives "Vitamio_A", and a missing extra gives "Vitamio_null" through
     * string concatenation.
     */
    @Override
    protected void onResume() {
        super.onResume();


        if (mTracker == null) {
            AnalyticsApplication application = (AnalyticsApplication) getApplication();
            mTracker = application.getDefaultTracker();
        }

            String baslik = getIntent().getStringExtra("kanalAdi");
            mTracker.setScreenName("Vitamio_" + baslik);
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());


    }

    /**
     * Main-thread handler the quota timer posts to, so the quota check and Exit run on the UI
     * thread.
     */
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        common=new Common(vitamioActivity.this);
        setContentView(R.layout.activity_vitamio);

        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();

        Vitamio.isInitialized(getApplicationContext());

        handler = new Handler();
        context = this;

        layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Opened with the database name and version kept in ApplicationStateManager.
        dal = new DbHandler(vitamioActivity.this, ApplicationStateManager.LocalDbName, null, ApplicationStateManager.LocalDbVersion);


        // This is the same test the quota timer uses. With checking on, reaching the limit counts
        // as over because of >=, so Kota 100 with KullanilanKota 100 blocks playback before any
        // view is set up.
        if (ApplicationStateManager.KotaKontroluYap && ApplicationStateManager.KullanilanKota >= ApplicationStateManager.Kota) {
            kotaAsimiNedeniyleDurdu = true;
            // Both flags are true, so either dialog button finishes the activity and opens
            // TercihActivity with the quota extra.
            ShowMessage("Dikkat", "Kota Aşımı. Mobil TV İzle İçin ayırdığınız kota miktarını Tercihlerim kısmından artırabilirsiniz. Ya da kota kontrolü yapmaktan vageçebilirsiniz.", true, true);
        } else {
            Intent intent = getIntent();
            // String.replace removes every "url=" occurrence, not just a leading one. If the "url"
            // extra is missing, getStringExtra returns null and this line throws
            // NullPointerException.
            path = intent.getStringExtra("url").replace("url=", "");
            // Missing int extras fall back to 0, so a favorite added without kanalId stores
            // channel 0.
            kategoriId = intent.getIntExtra("kategoriId", 0);
            kanalId = intent.getIntExtra("kanalId", 0);
            sira = intent.getIntExtra("sira", 0);


            mVideoView = (VideoView) findViewById(R.id.vitamio_videoView);
            mVideoView.setVideoURI(Uri.parse(path));
            mVideoView.setVideoLayout(2, 0);
            mMediaController = new MediaController(this);
            mVideoView.setMediaController(mMediaController);
            // The controller is shown at once, before the stream is prepared.
            mMediaController.show();

            mVideoView.requestFocus();


            Toast.makeText(getApplicationContext(), "Lütfen Bekleyin...\nBağlanıyor...", Toast.LENGTH_LONG).show();


            //Reklam Başı
            TimerTask timerTaskReklam = new TimerTask() {
                @Override
                public void run() {
                    // The timer thread only posts here, so the TvGosteriyor check and the
                    // interstitial run on the main thread.
                    handlerReklam.post(new Runnable() {
                        public void run() {

                            // TvGosteriyor is false until onPrepared, so ticks that arrive before
                            // the stream is ready show nothing.
                            if (TvGosteriyor) {

                                //Video Mute Başı
                                TimerTask timerTaskMuteVideo = new TimerTask() {
                                    @Override
                                    public void run() {


                                        if (ApplicationStateManager.MuteVideo) {
                                            mVideoView.setVolume(0, 0);
                                        }
                                    }
                                };
                                //Video Mute Sonu


                                common.DisplayInterstitial();
                                timerTaskMuteVideo.cancel();
                            }
                        }
                    });
                }
            };
            // The first tick is at delay 0, then one every TVReklamTimeInterval ms. Timer rejects
            // a period of zero or less with IllegalArgumentException, so that setting must be
            // positive.
            timerReklam.scheduleAtFixedRate(timerTaskReklam, 0, ApplicationStateManager.TVReklamTimeInterval);
            //Reklam Sonu

            mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {


                    // Playback speed is reset to normal before starting, and the same pair of
                    // calls is used when buffering ends.
                    mp.setPlaybackSpeed(1.0f);
                    mp.start();

                    // One interstitial right at start; later ones come from the ad timer.
                    common.DisplayInterstitial();


                    //Kanallarıma Ekle Butonu
                    ImageButton btnVitamioAdFavorite = (ImageButton) mMediaController.findViewById(R.id.btnVitamioAddToMyFavorites);
                    // The button is looked up inside the controller's view, and the null check
                    // lets a controller layout without it go on without the listener.
                    if (btnVitamioAdFavorite != null) {
                        btnVitamioAdFavorite.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                KanallarimaEkle(v);
                            }
                        });
                    }

                    //Kapanış Saati Butonu
                    ImageButton btnKapanisSaati = (ImageButton) mMediaController.findViewById(R.id.btnVitamioClock);
                    if (btnKapanisSaati != null) {
                        btnKapanisSaati.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {


                                View promptTimePicker = layoutInflater.inflate(R.layout.popup_kapanis_saati, null);
                                // Each clock tap builds a new dialog, which onClick then shows.
                                final Dialog dialogTimePicker = new Dialog(context);

                                dialogTimePicker.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialogTimePicker.setContentView(promptTimePicker);


                                final TimePicker tp = (TimePicker) promptTimePicker.findViewById(R.id.timePicker);
                                // In 24-hour view getCurrentHour gives 0–23, which kapanis sets as
                                // HOUR_OF_DAY.
                                tp.setIs24HourView(true);
                                // The picker opens on the current time in 24-hour form, to match
                                // the HOUR_OF_DAY that sets the closing moment.
                                setCurrentTimeOnView(tp);


                                //Kapat Butonu Tıklanınca
                                ImageButton btnClose = (ImageButton) promptTimePicker.findViewById(R.id.btnCloseConfirmation);
                                btnClose.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The close icon and the cancel button behave the same.
                                        // They drop the dialog without scheduling anything, so any
                                        // earlier closing time stays in force.
                                        dialogTimePicker.cancel();
                                        dialogTimePicker.dismiss();
                                    }
                                });


                                //Vazgeç Butonu Tıklanınca
                                Button btnVazgec = (Button) promptTimePicker.findViewById(R.id.btnKapanisSaatiVazgec);
                                btnVazgec.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialogTimePicker.cancel();
                                        dialogTimePicker.dismiss();
                                    }
                                });


                                //Ayarla Butonu Tıklanınca
                                Button btnAyarla = (Button) promptTimePicker.findViewById(R.id.btnKapanisSaatiAyarla);
                                btnAyarla.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // The values are read before the dialog is dismissed,
                                        // while the picker is still attached.
                                        int saat = tp.getCurrentHour();
                                        int dakika = tp.getCurrentMinute();

                                        dialogTimePicker.dismiss();
                                        dialogTimePicker.cancel();

                                        // Created inside a click listener, so it is bound to the
                                        // main thread, and Exit runs there.
                                        final Handler handler = new Handler();
                                        // A non-daemon timer, so its thread lives until it is
                                        // cancelled here or in onDestroy.
                                        final Timer timer = new Timer(false);

                                        // The closing moment is the chosen time today, or
                                        // tomorrow when that time of day has already passed.
                                        final Calendar kapanis = Calendar.getInstance();
                                        // Times are compared as minutes of the day. A choice of
                                        // 01:00 gives 60 and a current time of 23:00 gives 1380;
                                        // since 60 < 1380 a day is added. An equal value does not
                                        // advance, so the target is this minute.
                                        if (saat * 60 + dakika < kapanis.get(Calendar.HOUR_OF_DAY) * 60 + kapanis.get(Calendar.MINUTE)) {
                                            kapanis.add(Calendar.DATE, 1);
                                        }
                                        kapanis.set(Calendar.HOUR_OF_DAY, saat);
                                        kapanis.set(Calendar.MINUTE, dakika);
                                        kapanis.set(Calendar.SECOND, 0);
                                        kapanis.set(Calendar.MILLISECOND, 0);
                                        TimerTask timerTask = new TimerTask() {
                                            @Override
                                            public void run() {
                                                handler.post(new Runnable() {
                                                    public void run() {

                                                        Calendar calander = Calendar.getInstance();

                                                        // Fires on the first tick at or after the closing
                                                        // moment. Example: 01:00 chosen at 23:00 closes the
                                                        // player at 01:00 the next day; the current minute
                                                        // closes it at once.
                                                        if (!calander.before(kapanis)) {
                                                            Exit(false);
                                                        }


                                                    }
                                                });
                                            }
                                        };
                                        // The first run is at delay 0, then one every 60,000 ms,
                                        // so the exit lands at most about a minute after the
                                        // target. A new closing time replaces the last one's
                                        // timer, and onDestroy cancels it.
                                        if (timerKapanis != null) timerKapanis.cancel();
                                        timerKapanis = timer;
                                        timer.scheduleAtFixedRate(timerTask, 0, 60 * 1000); // ONE MINUTE

                                    }
                                });


                                dialogTimePicker.setCanceledOnTouchOutside(false);
                                dialogTimePicker.show();

                            }
                        });
                    }

                    // From here on, ad ticks show interstitials and buffering starts pause
                    // playback.
                    TvGosteriyor = true;


                    //Kotayı kontrol ediyoruz
                    final Timer timer = new Timer(false);
                    // Its runnable is posted to the main-thread handler, so it never touches the
                    // view from the timer thread.
                    TimerTask timerTask = new TimerTask() {
                        @Override
                        public void run() {
                            handler.post(new Runnable() {
                                public void run() {

                                    if (ApplicationStateManager.KotaKontroluYap && ApplicationStateManager.KullanilanKota >= ApplicationStateManager.Kota) {
                                        kotaAsimiNedeniyleDurdu = true;
                                        mVideoView.stopPlayback();
                                        Exit(true);

                                        // finish() does not stop this runnable, so both
                                        // cancellations still run after Exit.
                                        timer.cancel();
                                        timerReklam.cancel();
                                    }
                                }
                            });
                        }
                    };
                    // Checks the quota once a second from the moment playback is prepared. On
                    // overrun it stops playback, exits with the preferences screen opened, and
                    // cancels both this timer and the ad timer so neither keeps posting to a
                    // finished activity. A new prepare replaces the last one's timer, and
                    // onDestroy cancels it.
                    if (timerKota != null) timerKota.cancel();
                    timerKota = timer;
                    timer.scheduleAtFixedRate(timerTask, 0, 1000);
                    //Kotayı kontrol ediyoruz


                }
            });


            //********* BUFFER BAŞI *********//
            mVideoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    // Logs every info code before handling the ones it knows.
                    Log.d("onInfo", what + "");
                    switch (what) {
                        // A buffering start pauses playback only after the stream is prepared.
                        // needResume records that a pause happened.
                        case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                            if (TvGosteriyor) {

                                mp.pause();
                                needResume = true;
                            }
                            break;
                        case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                            // needResume is never set back to false, so after the first pause
                            // every later buffering end restarts playback.
                            if (needResume) {


                                mp.setPlaybackSpeed(1.0f);
                                mp.start();
                            }

                            break;
                        // For info code 704 it reads a buffer size from the player's audio track
                        // setup and passes it straight back to the player.
                        case 704:
                            long bufferSize = mp.audioTrackInit();
                            mp.audioInitedOk(bufferSize);
                            break;
                    }
                    // Returning true reports every info code as handled, including ones the switch
                    // ignores.
                    return true;
                }
            });

        }//Kota Yeterliyse Bitimi

    }


    /**
     * Set true on the blocked path in onCreate and by the quota timer on overrun.
     */
    boolean kotaAsimiNedeniyleDurdu = false;
    /**
     * Made with the activity, cancelled by the quota timer on overrun and again in onDestroy.
     * Timer.cancel has no effect after the first call.
     */
    final Timer timerReklam = new Timer(false);
    final Timer timerReklamKapandimi = new Timer(false);
    final Timer timerMuteVideo = new Timer(false);
    /**
     * Both are null until first set: timerKota by onPrepared, timerKapanis by the clock dialog.
     * Each new one replaces the last.
     */
    Timer timerKota, timerKapanis;


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Every timer of the player stops with it.
        timerReklam.cancel();
        timerReklamKapandimi.cancel();
        timerMuteVideo.cancel();
        if (timerKota != null) timerKota.cancel();
        if (timerKapanis != null) timerKapanis.cancel();


    }


    /**
     * Marks that a buffering start paused playback.
     */
    private boolean needResume;
    /**
     * False until the first onPrepared.
     */
    private boolean TvGosteriyor;


    /**
     * When focus is lost it broadcasts CLOSE_SYSTEM_DIALOGS. When focus returns, for example after
     * one of the popup dialogs closes, it calls start and sets both channels to full volume.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus) {

            Intent closeDialog = new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS");
            sendBroadcast(closeDialog);
        } else {

            if (mVideoView != null) {
                mVideoView.start();
                mVideoView.setVolume(1, 1);
            }


        }
    }


    /**
     * Sets the picker's hour and minute from a fresh Calendar, so it opens on the current local
     * time in 24-hour form.
     */
    public void setCurrentTimeOnView(TimePicker tp) {

        int hour, minute;


        Calendar c = Calendar.getInstance();
        hour = c.get(Calendar.HOUR_OF_DAY);
        minute = c.get(Calendar.MINUTE);


        tp.setCurrentHour(hour);
        tp.setCurrentMinute(minute);

    }


    //Favorilere Ekle Butonu Tıklanınca
    public void KanallarimaEkle(View view) {

        // Opens its own DbHandler for the insert rather than the dal field. Only kanalId is set on
        // the stored entry.
        DbHandler dbHandler = new DbHandler(vitamioActivity.this, ApplicationStateManager.LocalDbName, null, ApplicationStateManager.LocalDbVersion);
        Kanallarim kanal = new Kanallarim();
        kanal.setKanalId(kanalId);
        dbHandler.AddKanalToKanallarim(kanal);

        // Neither flag is set, so the message only closes and playback goes on.
        ShowMessage("Bilgi", "Favori kanallariniza eklendi.", false, false);

    }


    //Bilgi göster
    private void ShowMessage(String title, String message, final boolean TamamdaExit, final boolean TercihlerAcilsin) {
        // Builds a titleless popup from popup_message. TamamdaExit decides whether either button
        // ends the activity, and TercihlerAcilsin decides whether Exit then opens TercihActivity.
        View promptView = layoutInflater.inflate(R.layout.popup_message, null);
        final Dialog dialog = new Dialog(vitamioActivity.this);

        TextView txtMesajBaslik = (TextView) promptView.findViewById(R.id.txtMesajBaslik);
        txtMesajBaslik.setText(title);

        TextView txtMesaj = (TextView) promptView.findViewById(R.id.txtMesaj);
        txtMesaj.setText(message);


        ImageButton btnMesajClose = (ImageButton) promptView.findViewById(R.id.btnMesajClose);
        Button btnMesajOK = (Button) promptView.findViewById(R.id.btnMesajOK);


        // The close icon and the OK button share the same logic, so the flags give the same
        // outcome whichever is pressed.
        btnMesajClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TamamdaExit) {
                    dialog.dismiss();
                    Exit(TercihlerAcilsin);
                } else {
                    dialog.cancel();
                    dialog.dismiss();
                }
            }
        });

        btnMesajOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TamamdaExit) {
                    dialog.dismiss();
                    Exit(TercihlerAcilsin);
                } else {
                    dialog.cancel();
                    dialog.dismiss();
                }
            }
        });


        // Must come before setContentView, because Android rejects requestWindowFeature once
        // content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(promptView);
        // Touches outside the popup do not close it, so a blocking quota message can only be left
        // through its buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }


    /**
     * finish() only marks the activity to close and returns, so the following startActivity still
     * runs. TercihActivity gets kotaAsimiMesaji = 1 only when asked for.
     */
    public void Exit(boolean tercihlerAcilsin) {
        finish();

        if (tercihlerAcilsin) {
            Intent intent = new Intent(vitamioActivity.this, TercihActivity.class);
            intent.putExtra("kotaAsimiMesaji", 1);
            startActivity(intent);
        }
    }

}
