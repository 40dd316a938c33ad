/*
 * Binds Kuponlarim_Adaptor entries to kuponlarim_list rows, showing only each kupon_id. The list
 * is kept by reference, so Kuponlarim's refills appear once it calls notifyDataSetChanged or sets
 * a new adapter.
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

public class Kuponlarim_Veri extends RecyclerView.Adapter<Kuponlarim_Veri.islemcek> {

    private Context mctx;
    private List<Kuponlarim_Adaptor> islemlist;

    public Kuponlarim_Veri(Context mctx, List<Kuponlarim_Adaptor> islemlist) {
        this.mctx = mctx;
        this.islemlist = islemlist;
    }

    @NonNull
    @Override
    public islemcek onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        // Inflates with no parent, and the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mctx).inflate(R.layout.kuponlarim_list, null);
        return new islemcek(view);
    }

    @Override
    public void onBindViewHolder(@NonNull islemcek islemcek, int i) {
        // Index i must be below the list size that getItemCount reported.
        Kuponlarim_Adaptor islemler = islemlist.get(i);
        islemcek.kupon_id.setText(islemler.getKupon_id());
    }

    @Override
    public int getItemCount() {
        return islemlist.size();
    }

    class islemcek extends RecyclerView.ViewHolder{
        TextView kupon_id;
        LinearLayout ln_kupon;

        public islemcek(@NonNull View itemView) {
            super(itemView);
            // Found once per inflated row and reused across binds.
            kupon_id = itemView.findViewById(R.id.kupon_id);
            ln_kupon = itemView.findViewById(R.id.ln_kupon);
        }
    }
}
