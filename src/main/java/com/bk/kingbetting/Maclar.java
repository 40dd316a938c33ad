/*
 * Shows the matches of one coupon, chosen by the kupon_id argument, along with the user's live
 * kredi and a button that saves the coupon to the user's list. onCreateView reads the arguments
 * before querying, because the match query and the save handler both use kupon_id. Matches are
 * fetched once, while kredi stays live through a listener that onDestroyView removes. Buttons lead
 * to Kredi, or back to Kuponlar with the first bottom-menu item selected.
 */
package com.bk.kingbetting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public class Maclar extends Fragment {

    List<Mac_Adaptor> islemlist;

    TextView kpns_dty, txt_kaydet, kullanici_kredi;

    RecyclerView rvmaclar;
    LinearLayout ln_kredi, ln_geri, ln_kaydet;

    AHBottomNavigation menu;
    /**
     * Both come from the arguments; buton_gizle "Evet" hides the save button, and kupon_id selects
     * the matches and the entry to save.
     */
    String buton_gizle, kupon_id;
    DatabaseReference maclar, kullanici_verisi;
    /**
     * Keyed by the current user's uid, like kullanici_verisi.
     */
    DatabaseReference kullanici_kuponlari;
    ValueEventListener kullaniciListener;
    private FirebaseAuth auth;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.maclar,container,false);

        auth = FirebaseAuth.getInstance();
        kullanici_verisi = FirebaseDatabase.getInstance().getReference().child("kullanicilar").child(auth.getCurrentUser().getUid());
        maclar = FirebaseDatabase.getInstance().getReference().child("maclar");
        kullanici_kuponlari = FirebaseDatabase.getInstance().getReference().child("kullanici_kuponlari").child(auth.getCurrentUser().getUid());
        menu = getActivity().findViewById(R.id.altmenu);
        kullanici_kredi = view.findViewById(R.id.txt_kredi);
        ln_kaydet = view.findViewById(R.id.ln_kaydet);
        txt_kaydet = view.findViewById(R.id.txt_kaydet);
        ln_kaydet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks for an existing entry with this kupon_id first, so repeat taps or a coupon
                // already bought in Kuponlar add no duplicate.
                kullanici_kuponlari.orderByChild("kupon_id").equalTo(kupon_id).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {

                        if (!dataSnapshot.exists()) {

                            // push supplies a unique key; the entry holds only kupon_id, the shape
                            // Kuponlarim reads back.
                            DatabaseReference yeniKey = kullanici_kuponlari.push();
                            kullanici_kuponlari.child(yeniKey.getKey()).child("kupon_id").setValue(kupon_id);

                        }

                    }
                    @Override
                    public void onCancelled(DatabaseError error) {

                    }
                });
                // Hidden at once, without waiting for the check or the write to finish.
                ln_kaydet.setVisibility(View.GONE);
            }
        });
        kpns_dty = view.findViewById(R.id.kpns_dty);
        ln_kredi = view.findViewById(R.id.ln_kredi);
        ln_kredi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().beginTransaction().replace(R.id.frame, new Kredi()).addToBackStack(null).commit();
            }
        });
        ln_geri = view.findViewById(R.id.ln_geri);
        ln_geri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a new Kuponlar on the back stack and selects the first item of the
                // activity's bottom menu.
                getFragmentManager().beginTransaction().replace(R.id.frame, new Kuponlar()).addToBackStack(null).commit();
                menu.setCurrentItem(0);
            }
        });

        rvmaclar = view.findViewById(R.id.rv_maclar);
        rvmaclar.setHasFixedSize(true);
        rvmaclar.setLayoutManager(new LinearLayoutManager(getContext()));
        islemlist = new ArrayList<>();


        Bundle bundle = this.getArguments();
        // With no arguments, kupon_id and buton_gizle stay null and ln_kaydet keeps its layout
        // visibility.
        if (bundle != null) {
            kupon_id = bundle.getString("kupon_id", "");
            buton_gizle = bundle.getString("buton_gizle", "");
            // Any other value, including the "" default, shows the button; Kuponlar's free path
            // passes no buton_gizle, so the button shows there.
            if("Evet".equals(buton_gizle)){
                ln_kaydet.setVisibility(View.GONE);
            }else {
                ln_kaydet.setVisibility(View.VISIBLE);
            }
        }



        kullaniciListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Expects a kredi child on the user node.
                kullanici_kredi.setText(dataSnapshot.child("kredi").getValue().toString());
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };
        kullanici_verisi.addValueEventListener(kullaniciListener);


        // One-time query for matches whose kupon_id equals this coupon's id; later changes under
        // maclar are not shown until the view is rebuilt.
        maclar.orderByChild("kupon_id").equalTo(kupon_id).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Cleared first so the list holds only this result's children.
                islemlist.clear();

                for(DataSnapshot ds:dataSnapshot.getChildren()){

                    Mac_Adaptor individualAdapter = ds.getValue(Mac_Adaptor.class);

                    islemlist.add(individualAdapter);

                }

                // The adapter is built after the list is filled, so its first layout already has
                // every row.
                Mac_Veri adapter = new Mac_Veri(getActivity(),islemlist);
                rvmaclar.setAdapter(adapter);
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the kredi listener is removed, because the match query used a single-value
        // listener.
        kullanici_verisi.removeEventListener(kullaniciListener);
    }
}
