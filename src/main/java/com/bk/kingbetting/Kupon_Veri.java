/*
 * Binds a list of Kupon_Adaptor records to rows of the kupon_list layout for a RecyclerView,
 * copying five text fields into each row. The list is held by reference, so the owner that refills
 * it must notify or replace the adapter, and getItemCount reads the list's size at that moment.
 */
package com.bk.kingbetting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class Kupon_Veri extends RecyclerView.Adapter<Kupon_Veri.islemcek> {

    private Context mctx;
    /**
     * Stored as given, not copied; Kuponlar clears and refills this same list object on every
     * database update.
     */
    private List<Kupon_Adaptor> islemlist;

    public Kupon_Veri(Context mctx, List<Kupon_Adaptor> islemlist) {
        this.mctx = mctx;
        this.islemlist = islemlist;
    }

    @NonNull
    @Override
    public islemcek onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(mctx).inflate(R.layout.kupon_list, null);
        return new islemcek(view);
    }

    @Override
    public void onBindViewHolder(@NonNull islemcek islemcek, int i) {
        // Position i indexes straight into the list, so it must be below the size that
        // getItemCount reported.
        Kupon_Adaptor islemler = islemlist.get(i);
        islemcek.baslik.setText(islemler.getBaslik());
        islemcek.alt_baslik.setText(islemler.getAlt_baslik());
        islemcek.kredi_miktari.setText(islemler.getKredi_miktari());
        islemcek.kupon_id.setText(islemler.getKupon_id());
        islemcek.goruntuleme_sayisi.setText(islemler.getGoruntuleme_sayisi());
    }

    @Override
    public int getItemCount() {
        return islemlist.size();
    }

    class islemcek extends RecyclerView.ViewHolder{
        /**
         * Looked up once per inflated row in the constructor, so binding a recycled row does no
         * view searches.
         */
        TextView kupon_id,baslik,alt_baslik,kredi_miktari,goruntuleme_sayisi;
        LinearLayout ln_kupon;

        public islemcek(@NonNull View itemView) {
            super(itemView);
            baslik = itemView.findViewById(R.id.baslik);
            alt_baslik = itemView.findViewById(R.id.alt_baslik);
            kredi_miktari = itemView.findViewById(R.id.kredi_miktari);
            kupon_id = itemView.findViewById(R.id.kupon_id);
            goruntuleme_sayisi = itemView.findViewById(R.id.goruntuleme_sayisi);
            ln_kupon = itemView.findViewById(R.id.ln_kupon);
        }
    }
}
