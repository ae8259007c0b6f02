/*
 * Keeps four SQLite tables and converts between their rows and the entity classes: the Add methods
 * copy an object's getters into ContentValues and insert, and the Get methods walk a cursor and
 * build objects. Categories and channels are keyed by Id and replaced on a repeated add, and
 * bundles are keyed by name. Kanallarim holds only ids and is joined to Kanal on read.
 * SQLiteOpenHelper opens the file on the first getReadableDatabase or getWritableDatabase call and
 * runs onCreate then if the database is new.
 */
package com.valnodex.canliyayinmobiltv.Utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valnodex.canliyayinmobiltv.Entities.DbBundle;
import com.valnodex.canliyayinmobiltv.Entities.Kanal;
import com.valnodex.canliyayinmobiltv.Entities.Kanallarim;
import com.valnodex.canliyayinmobiltv.Entities.Kategori;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The local database: categories and channels copied from the web service, the named settings
 * (bundles) and the user's own channels.
 */
public class DbHandler extends SQLiteOpenHelper {

    public DbHandler(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /** Also stores the "YuklemeTarihi" bundle with the day the database was made. */
    @Override public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE Kategori (Id INTEGER PRIMARY KEY, Adi TEXT, ImageUrl TEXT)");
        db.execSQL("CREATE TABLE Kanal (Id INTEGER PRIMARY KEY, Adi TEXT, ImageUrl TEXT, KanalUrl TEXT,"
                + " KategoriId INTEGER, Sira INTEGER)");
        db.execSQL("CREATE TABLE DbBundle (DegiskenAdi TEXT PRIMARY KEY, Deger TEXT)");
        db.execSQL("CREATE TABLE Kanallarim (KanalId INTEGER PRIMARY KEY)");

        ContentValues values = new ContentValues();
        values.put("DegiskenAdi", "YuklemeTarihi");
        values.put("Deger", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
        db.insert("DbBundle", null, values);
    }

    @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public DbBundle findBundleByName(String name) {
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT DegiskenAdi, Deger FROM DbBundle WHERE DegiskenAdi = ?", new String[]{name});
        DbBundle bundle = null;
        // Only the first row is read, and DegiskenAdi is the primary key, so there is at most one.
        // No row gives null, which MainActivity checks before it reads Deger.
        if (cursor.moveToFirst()) {
            bundle = new DbBundle();
            bundle.setDegiskenAdi(cursor.getString(0));
            bundle.setDeger(cursor.getString(1));
        }
        cursor.close();
        return bundle;
    }

    /** Replaces a bundle of the same name. */
    public void AddBundle(DbBundle bundle) {
        ContentValues values = new ContentValues();
        values.put("DegiskenAdi", bundle.getDegiskenAdi());
        values.put("Deger", bundle.getDeger());
        // CONFLICT_REPLACE deletes the row with the same DegiskenAdi and inserts the new one, so
        // adding Kota as 500 and then as 700 leaves a single row holding 700.
        getWritableDatabase().insertWithOnConflict("DbBundle", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void DeleteBundleByName(String name) {
        getWritableDatabase().delete("DbBundle", "DegiskenAdi = ?", new String[]{name});
    }

    /** Empties the categories and channels before an update; bundles and my channels stay. */
    public void EmptyDb() {
        SQLiteDatabase db = getWritableDatabase();
        // Kanallarim rows survive, so a kept channel shows again in GetKanallarimList once a Kanal
        // with the same Id is added back.
        db.delete("Kategori", null, null);
        db.delete("Kanal", null, null);
    }

    public void AddKategori(Kategori kategori) {
        ContentValues values = new ContentValues();
        values.put("Id", kategori.getId());
        values.put("Adi", kategori.getAdi());
        values.put("ImageUrl", kategori.getImageUrl());
        // An existing Id is overwritten rather than failing, so loading the same category twice
        // keeps one row; AddKanal below does the same.
        getWritableDatabase().insertWithOnConflict("Kategori", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void AddKanal(Kanal kanal) {
        ContentValues values = new ContentValues();
        values.put("Id", kanal.getId());
        values.put("Adi", kanal.getAdi());
        values.put("ImageUrl", kanal.getImageUrl());
        values.put("KanalUrl", kanal.getKanalUrl());
        values.put("KategoriId", kanal.getKategoriId());
        values.put("Sira", kanal.getSira());
        getWritableDatabase().insertWithOnConflict("Kanal", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public ArrayList<Kategori> GetKategoriList() {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT Id, Adi, ImageUrl FROM Kategori ORDER BY Id", null);
        ArrayList<Kategori> kategoriList = new ArrayList<Kategori>();
        while (cursor.moveToNext()) {
            Kategori kategori = new Kategori();
            kategori.setId(cursor.getInt(0));
            kategori.setAdi(cursor.getString(1));
            kategori.setImageUrl(cursor.getString(2));
            kategoriList.add(kategori);
        }
        cursor.close();
        return kategoriList;
    }

    /** The channels of a category whose name contains sText, in Sira order; kategoriId 0 is every category. */
    public ArrayList<Kanal> GetKanalListWithSearch(int kategoriId, String sText) {
        // Every argument is bound as text, so CAST turns the first back into a number for the test
        // against 0, while KategoriId's INTEGER affinity converts the second. For kategoriId 1 and
        // sText Haber the arguments are 1, 1 and %Haber%; with Spor and Haber İki in category 1
        // and Haber Bir in category 5, only Haber İki comes back. An empty sText gives %% and
        // matches every name.
        return GetKanalList("SELECT * FROM Kanal WHERE (CAST(? AS INTEGER) = 0 OR KategoriId = ?) AND Adi LIKE ? ORDER BY Sira, Id",
                new String[]{String.valueOf(kategoriId), String.valueOf(kategoriId), "%" + sText + "%"});
    }

    public void AddKanalToKanallarim(Kanallarim kanallarim) {
        ContentValues values = new ContentValues();
        values.put("KanalId", kanallarim.getKanalId());
        // CONFLICT_IGNORE leaves an existing row untouched, so adding the same KanalId twice keeps
        // one row and raises no error.
        getWritableDatabase().insertWithOnConflict("Kanallarim", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public ArrayList<Kanal> GetKanallarimList() {
        // The inner join drops any Kanallarim id that has no Kanal row, as right after EmptyDb,
        // and ties in Sira are ordered by Id.
        return GetKanalList("SELECT Kanal.* FROM Kanal JOIN Kanallarim ON Kanal.Id = Kanallarim.KanalId"
                + " ORDER BY Kanal.Sira, Kanal.Id", null);
    }

    private ArrayList<Kanal> GetKanalList(String sql, String[] args) {
        // The query selects the Kanal columns in table order.
        Cursor cursor = getReadableDatabase().rawQuery(sql, args);
        ArrayList<Kanal> kanalList = new ArrayList<Kanal>();
        while (cursor.moveToNext()) {
            Kanal kanal = new Kanal();
            // Positions 0 to 5 map to Id, Adi, ImageUrl, KanalUrl, KategoriId and Sira, so a
            // column added to Kanal before Sira would shift these reads.
            kanal.setId(cursor.getInt(0));
            kanal.setAdi(cursor.getString(1));
            kanal.setImageUrl(cursor.getString(2));
            kanal.setKanalUrl(cursor.getString(3));
            kanal.setKategoriId(cursor.getInt(4));
            kanal.setSira(cursor.getInt(5));
            kanalList.add(kanal);
        }
        cursor.close();
        return kanalList;
    }
}
