/*
 * Plain record for one match row read from the maclar node: kod, two team fields, tahmin and oran,
 * all kept as strings.
 */
package com.bk.kingbetting;

public class Mac_Adaptor {

    private String kod;
    private String takim1;
    private String takim2;
    private String tahmin;
    private String oran;


    public Mac_Adaptor(String kod, String takim1, String takim2, String tahmin, String oran){
        this.kod = kod;
        this.takim1 = takim1;
        this.takim2 = takim2;
        this.tahmin = tahmin;
        this.oran = oran;
    }

    /**
     * The no-argument constructor lets DataSnapshot.getValue create instances.
     */
    public Mac_Adaptor() {
    }

    public String getKod() { return kod; }

    public String getTakim1() {
        return takim1;
    }

    public String getTakim2() {
        return takim2;
    }

    public String getTahmin() {
        return tahmin;
    }

    public String getOran() {
        return oran;
    }

}
