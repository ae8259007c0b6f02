package com.valnodex.canliyayinmobiltv.Utils;

import com.valnodex.canliyayinmobiltv.Entities.Kanal;

import java.util.ArrayList;

/**
 * State shared by every screen while the app runs.
 */
public class ApplicationStateManager {
    public static final String LocalDbName = "CanliTV.db";
    /**
     * Every DbHandler opens the file with this name and version.
     */
    public static final int LocalDbVersion = 1;

    /** The SOAP web service; by default the stand-in in stubs/ on this machine. */
    public static String ServiceUrl = "http://localhost:8090/CanliTvServisi.asmx";
    public static final String ServiceNamespace = "http://tempuri.org/";

    /** The channel list last shown. */
    public static ArrayList<Kanal> kanalList = new ArrayList<Kanal>();

    /** Data quota, in MB: the player stops once KullanilanKota reaches Kota, if the check is on. */
    public static boolean KotaKontroluYap = false;
    /**
     * Defaults until MainActivity reads the stored bundles; TercihActivity writes both fields and
     * the database.
     */
    public static int Kota = 500;
    public static int KullanilanKota = 0;

    public static boolean MuteVideo = false;
    /** Milliseconds between two interstitials in the player. */
    public static long TVReklamTimeInterval = 5 * 60 * 1000;
}
