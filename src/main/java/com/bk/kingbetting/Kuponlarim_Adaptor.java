/*
 * Holds one saved coupon entry's kupon_id; the empty constructor lets DataSnapshot.getValue create
 * it.
 */
package com.bk.kingbetting;

public class Kuponlarim_Adaptor {

    private String kupon_id;

    public Kuponlarim_Adaptor(String kupon_id){
        this.kupon_id = kupon_id ;
    }

    public Kuponlarim_Adaptor() {
    }

    public String getKupon_id() {
        return kupon_id;
    }

}
