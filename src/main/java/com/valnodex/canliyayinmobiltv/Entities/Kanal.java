package com.valnodex.canliyayinmobiltv.Entities;

/**
 * A live TV channel: its stream address (KanalUrl), its logo, its category and its place (Sira)
 * in the lists.
 */
public class Kanal {
    /**
     * The table's primary key, from the web service; AddKanal with an Id already stored replaces
     * that row.
     */
    private int Id;
    private String Adi;
    private String ImageUrl;
    private String KanalUrl;
    private int KategoriId;
    /**
     * Lists sort by Sira, then by Id when two channels share a Sira.
     */
    private int Sira;

    public int getId() { return Id; }
    public void setId(int id) { Id = id; }
    public String getAdi() { return Adi; }
    public void setAdi(String adi) { Adi = adi; }
    public String getImageUrl() { return ImageUrl; }
    public void setImageUrl(String imageUrl) { ImageUrl = imageUrl; }
    public String getKanalUrl() { return KanalUrl; }
    public void setKanalUrl(String kanalUrl) { KanalUrl = kanalUrl; }
    public int getKategoriId() { return KategoriId; }
    public void setKategoriId(int kategoriId) { KategoriId = kategoriId; }
    public int getSira() { return Sira; }
    public void setSira(int sira) { Sira = sira; }
}
