/*
 * Holds one coupon's title, subtitle, credit amount, id and view count, all as strings. Only
 * getters are exposed, so values are set either through the full constructor or, via the empty
 * constructor, by a reflective mapper such as Firebase's getValue.
 */
package com.bk.kingbetting;

public class Kupon_Adaptor {

    private String baslik;
    private String alt_baslik;
    private String kredi_miktari;
    private String kupon_id;
    private String goruntuleme_sayisi;

    @SuppressWarnings("unused")
    public Kupon_Adaptor(String baslik, String alt_baslik, String kredi_miktari, String kupon_id, String goruntuleme_sayisi) {
        this.baslik = baslik;
        this.alt_baslik = alt_baslik;
        this.kredi_miktari = kredi_miktari;
        this.kupon_id = kupon_id;
        this.goruntuleme_sayisi = goruntuleme_sayisi;
    }

    @SuppressWarnings("unused")
    public Kupon_Adaptor() {
    }

    public String getBaslik() { return baslik; }
    public String getAlt_baslik() {
        return alt_baslik;
    }
    public String getKredi_miktari() {
        return kredi_miktari;
    }
    public String getKupon_id() {
        return kupon_id;
    }
    public String getGoruntuleme_sayisi() {return goruntuleme_sayisi;}
}
