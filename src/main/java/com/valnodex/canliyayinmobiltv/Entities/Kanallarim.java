package com.valnodex.canliyayinmobiltv.Entities;

/**
 * One of the user's own channels ("my channels"), kept by channel id.
 */
public class Kanallarim {
    /**
     * The primary key, so adding the same channel twice keeps one row.
     */
    private int KanalId;

    public int getKanalId() { return KanalId; }
    public void setKanalId(int kanalId) { KanalId = kanalId; }
}
