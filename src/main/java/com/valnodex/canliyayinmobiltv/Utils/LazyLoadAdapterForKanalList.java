/*
 * Binds each Kanal of the given list to a row_kanal row, and hands a tapped row's channel fields
 * to vitamioActivity as extras. Logo bitmaps go through a static map keyed by image URL and shared
 * by every instance and subclass. A hit is set at once; a miss shows the placeholder and starts a
 * thread that downloads and decodes the image, stores it and posts it back to the UI thread.
 */
package com.valnodex.canliyayinmobiltv.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnodex.canliyayinmobiltv.Entities.Kanal;
import com.valnodex.canliyayinmobiltv.R;
import com.valnodex.canliyayinmobiltv.vitamioActivity;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A row per channel with its name and logo. Logos load off the UI thread and are kept for the
 * run; the placeholder shows until then, and when a load fails. A tap on a row opens the player.
 */
public class LazyLoadAdapterForKanalList extends BaseAdapter {

    /**
     * A concurrent map, because download threads write it while the UI thread reads it; entries
     * are never removed.
     */
    private static final ConcurrentHashMap<String, Bitmap> logolar = new ConcurrentHashMap<String, Bitmap>();

    Activity activity;
    Context context;
    ArrayList<Kanal> kanalList;

    public LazyLoadAdapterForKanalList(Activity activity, Context context, ArrayList<Kanal> kanalList) {
        this.activity = activity;
        this.context = context;
        this.kanalList = kanalList;
    }

    @Override public int getCount() {
        return kanalList.size();
    }

    @Override public Object getItem(int position) {
        return kanalList.get(position);
    }

    @Override public long getItemId(int position) {
        // The channel's own Id serves as the row id, not the position.
        return kanalList.get(position).getId();
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its old text, image and listener until they are overwritten below.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.row_kanal, parent, false);
        final Kanal kanal = kanalList.get(position);
        ((TextView) row.findViewById(R.id.txtKanalAdi)).setText(kanal.getAdi());
        LogoGoster((ImageView) row.findViewById(R.id.imgKanalLogo), kanal.getImageUrl());

        // A new listener is set on each bind, so the captured kanal always matches the row's
        // current position.
        row.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(activity, vitamioActivity.class);
                intent.putExtra("url", kanal.getKanalUrl());
                intent.putExtra("kategoriId", kanal.getKategoriId());
                intent.putExtra("kanalId", kanal.getId());
                intent.putExtra("sira", kanal.getSira());
                intent.putExtra("kanalAdi", kanal.getAdi());
                activity.startActivity(intent);
            }
        });
        return row;
    }

    /** The tag tells whether a recycled row still wants this logo when its load ends. */
    private void LogoGoster(final ImageView imageView, final String url) {
        imageView.setTag(url);
        if (logolar.containsKey(url)) {
            imageView.setImageBitmap(logolar.get(url));
            return;
        }
        imageView.setImageResource(R.drawable.kanal_logo);
        new Thread(new Runnable() {
            @Override public void run() {
                try (InputStream in = new URL(url).openStream()) {
                    final Bitmap logo = BitmapFactory.decodeStream(in);
                    // A null decode means the data was not an image. Nothing is cached, so the
                    // next bind of that row tries again.
                    if (logo == null) return;
                    logolar.put(url, logo);
                    // An ImageView may only be changed on the UI thread, hence the post through
                    // the activity.
                    activity.runOnUiThread(new Runnable() {
                        @Override public void run() {
                            if (url.equals(imageView.getTag())) imageView.setImageBitmap(logo);
                        }
                    });
                } catch (Exception e) {
                    // The placeholder stays.
                }
            }
        }).start();
    }
}
