package com.valnodex.canliyayinmobiltv.Entities;

/**
 * A named setting kept in the local database; the value is always stored as text.
 */
public class DbBundle {
    /**
     * The key: AddBundle replaces a row with the same name, so each name holds one value.
     */
    private String DegiskenAdi;
    private String Deger;

    public String getDegiskenAdi() { return DegiskenAdi; }
    public void setDegiskenAdi(String degiskenAdi) { DegiskenAdi = degiskenAdi; }
    public String getDeger() { return Deger; }
    public void setDeger(String deger) { Deger = deger; }
}
