/*
 * Binds Mac_Adaptor records to mac_list rows, copying the five strings into matching text views.
 * Maclar builds a new one for each query result, with the activity as context and the list it just
 * filled.
 */
package com.bk.kingbetting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class Mac_Veri extends RecyclerView.Adapter<Mac_Veri.islemcek> {

    private Context mctx;
    /**
     * The same list object Maclar filled; this adapter only reads it.
     */
    private List<Mac_Adaptor> islemlist;

    public Mac_Veri(Context mctx, List<Mac_Adaptor> islemlist) {
        this.mctx = mctx;
        this.islemlist = islemlist;
    }

    @NonNull
    @Override
    public islemcek onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(mctx).inflate(R.layout.mac_list, null);
        return new islemcek(view);
    }

    @Override
    public void onBindViewHolder(@NonNull islemcek islemcek, int i) {
        // Every field is set on each bind, because a recycled holder still shows the previous
        // row's text.
        Mac_Adaptor islemler = islemlist.get(i);
        islemcek.kod.setText(islemler.getKod());
        islemcek.takim1.setText(islemler.getTakim1());
        islemcek.takim2.setText(islemler.getTakim2());
        islemcek.tahmin.setText(islemler.getTahmin());
        islemcek.oran.setText(islemler.getOran());
    }


    @Override
    public int getItemCount() {
        return islemlist.size();
    }

    class islemcek extends RecyclerView.ViewHolder{
        /**
         * Found once in the constructor for each inflated row.
         */
        TextView kod,takim1,takim2,tahmin,oran;

        public islemcek(@NonNull View itemView) {
            super(itemView);
            kod = itemView.findViewById(R.id.kod);
            takim1 = itemView.findViewById(R.id.takim1);
            takim2 = itemView.findViewById(R.id.takim2);
            tahmin = itemView.findViewById(R.id.tahmin);
            oran = itemView.findViewById(R.id.oran);
        }
    }
}
