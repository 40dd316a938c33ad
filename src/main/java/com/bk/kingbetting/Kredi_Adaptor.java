/*
 * Holds one credit package: display name, value and the Play product id in googlid. The empty
 * constructor lets Firebase's getValue in Kredi build instances from database children.
 */
package com.bk.kingbetting;

public class Kredi_Adaptor {

    private String isim;
    private String googlid;
    private String deger;

    @SuppressWarnings("unused")
    public Kredi_Adaptor(String isim, String deger, String googlid) {
        this.isim = isim;
        this.googlid = googlid;
        this.deger = deger;
    }

    @SuppressWarnings("unused")
    public Kredi_Adaptor() {
    }

    public String getIsim() { return isim; }
    public String getDeger() {
        return deger;
    }

    public String getGooglid() {
        return googlid;
    }
}
