package com.valnodex.canliyayinmobiltv.Entities;

/**
 * A channel category, as the web service's GetKategoriList and the local Kategori table hold it.
 */
public class Kategori {
    /**
     * Id 0 is taken by MainActivity's "Tüm Kanallar" entry and means every category in the channel
     * queries.
     */
    private int Id;
    private String Adi;
    private String ImageUrl;

    public int getId() { return Id; }
    public void setId(int id) { Id = id; }
    public String getAdi() { return Adi; }
    public void setAdi(String adi) { Adi = adi; }
    public String getImageUrl() { return ImageUrl; }
    public void setImageUrl(String imageUrl) { ImageUrl = imageUrl; }
}
