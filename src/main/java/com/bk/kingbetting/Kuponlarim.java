/*
 * Lists the coupons saved for the signed-in user, with the user's e-mail and live kredi in the
 * header. Two live listeners feed it. One on the user node updates the kredi text. The other on
 * the user's kullanici_kuponlari node refills islemlist and rebuilds the adapter. Tapping a row
 * opens Maclar for that kupon_id with the save button hidden. onDestroyView removes both listeners
 * from the references they were added to.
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

public class Kuponlarim extends Fragment {

    /**
     * Refilled by kuponlarListener and read by the tap handler, so row positions line up with
     * entries.
     */
    List<Kuponlarim_Adaptor> islemlist;

    TextView txt_eposta,kullanici_kredi;

    RecyclerView rvkuponlar;
    LinearLayout ln_geri, ln_kredi;

    AHBottomNavigation menu;

    DatabaseReference kullanici_verisi, kullanici_kuponlari;
    ValueEventListener kullaniciListener, kuponlarListener;
    private FirebaseAuth auth;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.kuponlarim,container,false);

        auth = FirebaseAuth.getInstance();
        // Both references are keyed by the current user's uid, so a user must be signed in before
        // this view is created.
        kullanici_verisi = FirebaseDatabase.getInstance().getReference().child("kullanicilar").child(auth.getCurrentUser().getUid());
        kullanici_kuponlari = FirebaseDatabase.getInstance().getReference().child("kullanici_kuponlari").child(auth.getCurrentUser().getUid());

        txt_eposta = view.findViewById(R.id.txt_eposta);
        kullanici_kredi = view.findViewById(R.id.txt_kredi);
        menu = getActivity().findViewById(R.id.altmenu);

        ln_kredi = view.findViewById(R.id.ln_kredi);
        ln_kredi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().beginTransaction().replace(R.id.frame, new Kredi()).addToBackStack(null).commit();
            }
        });


        rvkuponlar = view.findViewById(R.id.rv_kuponlar);
        rvkuponlar.setHasFixedSize(true);
        rvkuponlar.setLayoutManager(new LinearLayoutManager(getContext()));
        islemlist = new ArrayList<>();

        // Read once here, so the e-mail is not refreshed later.
        txt_eposta.setText(auth.getCurrentUser().getEmail());


        kullaniciListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Expects a kredi child under the user node.
                kullanici_kredi.setText(dataSnapshot.child("kredi").getValue().toString());
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };
        kullanici_verisi.addValueEventListener(kullaniciListener);



        kuponlarListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Each callback carries every entry under the user's coupon node, so the old rows
                // are dropped first; each entry maps to a Kuponlarim_Adaptor holding only
                // kupon_id.
                islemlist.clear();


                for(DataSnapshot ds:dataSnapshot.getChildren()){

                    Kuponlarim_Adaptor individualAdapter = ds.getValue(Kuponlarim_Adaptor.class);

                    islemlist.add(individualAdapter);

                }

                Kuponlarim_Veri adapter = new Kuponlarim_Veri(getContext(),islemlist);
                rvkuponlar.setAdapter(adapter);
                adapter.notifyDataSetChanged();

            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };
        // Attached to the reference itself with no query, so every saved entry is shown, ordered
        // by its push key.
        kullanici_kuponlari.addValueEventListener(kuponlarListener);


        rvkuponlar.addOnItemTouchListener(new recyclertiklama(getContext(), rvkuponlar, new recyclertiklama.ClickListener() {
            @Override
            public void onClick(View view, final int position) {

                final Kuponlarim_Adaptor individualAdapter = islemlist.get(position);

                Maclar maclar = new Maclar();
                Bundle bundle = new Bundle();
                bundle.putString("kupon_id",individualAdapter.getKupon_id());
                // "Evet" hides Maclar's save button, as this coupon is already in the list.
                bundle.putString("buton_gizle","Evet");
                maclar.setArguments(bundle);
                // This transaction is not added to the back stack.
                getFragmentManager().beginTransaction().replace(R.id.frame, maclar).commit();


            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));


        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        kullanici_verisi.removeEventListener(kullaniciListener);
        kullanici_kuponlari.removeEventListener(kuponlarListener);
    }
}
