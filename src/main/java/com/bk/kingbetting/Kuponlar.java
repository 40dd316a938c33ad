/*
 * Shows the active coupons and the signed-in user's kredi, and handles a tap on a coupon by
 * opening it free, charging for it, or sending the user to Kredi. onCreateView attaches two live
 * listeners. One copies the user's kredi into two text views. The other refills islemlist with
 * coupons whose durum is "Aktif" and rebuilds the adapter. A tap reads that same islemlist by
 * position, bumps the coupon's view count and compares its price with the kredi text on screen.
 * onDestroyView calls removeEventListener for both stored listeners.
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

public class Kuponlar extends Fragment {

    /**
     * Written only by the coupon listener and read by the tap handler, so a tapped position maps
     * to the coupon shown in that row.
     */
    List<Kupon_Adaptor> islemlist;

    TextView kullanici_kredi, txt_kredi2;

    RecyclerView rvkuponlar;
    LinearLayout ln_geri, ln_kredi, ln_kredi2;

    AHBottomNavigation menu;

    /**
     * The two user paths are keyed by the signed-in user's uid, so onCreateView needs a current
     * user; kuponlar is the shared coupon node.
     */
    DatabaseReference kullanici_kuponlari, kullanici_verisi, kuponlar;
    FirebaseDatabase db = FirebaseDatabase.getInstance();
    ValueEventListener kullaniciListener, kuponlarListener;
    private FirebaseAuth auth;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kuponlar,container,false);

        auth = FirebaseAuth.getInstance();
        kullanici_verisi = FirebaseDatabase.getInstance().getReference().child("kullanicilar").child(auth.getCurrentUser().getUid());
        kuponlar = FirebaseDatabase.getInstance().getReference().child("kuponlar");
        kullanici_kuponlari = FirebaseDatabase.getInstance().getReference().child("kullanici_kuponlari").child(auth.getCurrentUser().getUid());
        menu = getActivity().findViewById(R.id.altmenu);
        kullanici_kredi = view.findViewById(R.id.txt_kredi);
        txt_kredi2 = view.findViewById(R.id.txt_kredi2);
        ln_kredi = view.findViewById(R.id.ln_kredi);
        // Both kredi areas open Kredi on the back stack, so Back returns here.
        ln_kredi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().beginTransaction().replace(R.id.frame, new Kredi()).addToBackStack(null).commit();
            }
        });
        ln_kredi2 = view.findViewById(R.id.ln_kredi2);
        ln_kredi2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().beginTransaction().replace(R.id.frame, new Kredi()).addToBackStack(null).commit();
            }
        });

        kullaniciListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Expects a kredi child on the user node; the tap handler later parses the first
                // view's text as a number.
                kullanici_kredi.setText(dataSnapshot.child("kredi").getValue().toString());
                txt_kredi2.setText(dataSnapshot.child("kredi").getValue().toString());
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };
        kullanici_verisi.addValueEventListener(kullaniciListener);


        rvkuponlar = view.findViewById(R.id.rv_kuponlar);
        rvkuponlar.setHasFixedSize(true);
        rvkuponlar.setLayoutManager(new LinearLayoutManager(getContext()));
        islemlist = new ArrayList<>();

        // Delivers only children whose durum equals "Aktif", and each change resends the whole
        // matching set, which is why the list is cleared before refilling.
        kuponlarListener = kuponlar.orderByChild("durum").equalTo("Aktif").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                islemlist.clear();


                for(DataSnapshot ds:dataSnapshot.getChildren()){

                    Kupon_Adaptor individualAdapter = ds.getValue(Kupon_Adaptor.class);

                    islemlist.add(individualAdapter);

                }

                // A new adapter over the same refilled list is set on every update.
                Kupon_Veri adapter = new Kupon_Veri(getContext(),islemlist);
                rvkuponlar.setAdapter(adapter);
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        rvkuponlar.addOnItemTouchListener(new recyclertiklama(getContext(), rvkuponlar, new recyclertiklama.ClickListener() {
            @Override
            public void onClick(View view, final int position) {

                final Kupon_Adaptor individualAdapter = islemlist.get(position);
                // Increments the stored view count as a string, e.g. "7" becomes "8"; the old
                // count comes from the local list, so it is the value from the last update.
                kuponlar.child(individualAdapter.getKupon_id()).child("goruntuleme_sayisi").setValue(String.valueOf(Integer.parseInt(individualAdapter.getGoruntuleme_sayisi())+1));

                // A coupon whose kredi_miktari equals this literal opens with no charge and no
                // entry in the user's coupon list; any other value must be an integer string for
                // the parse below.
                if(String.valueOf(individualAdapter.getKredi_miktari()).equals("\u00dccretsiz")){

                    Maclar maclar = new Maclar();
                    Bundle bundle = new Bundle();
                    bundle.putString("kupon_id",individualAdapter.getKupon_id());
                    maclar.setArguments(bundle);
                    getFragmentManager().beginTransaction().replace(R.id.frame, maclar).commit();

                }
                else if (Integer.parseInt(individualAdapter.getKredi_miktari()) <= Double.parseDouble(kullanici_kredi.getText().toString())){


                    // Compares the integer price with the kredi text parsed as a double, then
                    // writes the difference back into the view. For example, price "20" and shown
                    // "50" give 20 <= 50.0 and new text "30.0". The view is updated first because
                    // the save below reads it.
                    kullanici_kredi.setText(String.valueOf(Double.parseDouble(kullanici_kredi.getText().toString())-Integer.parseInt(individualAdapter.getKredi_miktari())));
                    // Adds the coupon to the user's coupon list only when no entry with this
                    // kupon_id exists, so a repeat purchase adds no duplicate entry.
                    kullanici_kuponlari.orderByChild("kupon_id").equalTo(individualAdapter.getKupon_id()).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {


                            if (!dataSnapshot.exists()) {

                                // push makes a unique key, and the new entry's only child is
                                // kupon_id.
                                DatabaseReference yeniKey = kullanici_kuponlari.push();
                                kullanici_kuponlari.child(yeniKey.getKey()).child("kupon_id").setValue(individualAdapter.getKupon_id());

                            }

                        }
                        @Override
                        public void onCancelled(DatabaseError error) {

                        }
                    });


                    // Stores the deducted value as text, e.g. "30.0", and the user listener then
                    // shows it in both views.
                    kullanici_verisi.child("kredi").setValue(kullanici_kredi.getText().toString());

                    Maclar maclar = new Maclar();
                    Bundle bundle = new Bundle();
                    bundle.putString("kupon_id",individualAdapter.getKupon_id());
                    // "Evet" makes Maclar hide its save button, since the coupon was just added
                    // above.
                    bundle.putString("buton_gizle","Evet");
                    maclar.setArguments(bundle);
                    getFragmentManager().beginTransaction().replace(R.id.frame, maclar).commit();

                }else {

                    // A price above the shown kredi opens Kredi instead.
                    getFragmentManager().beginTransaction().replace(R.id.frame, new Kredi()).addToBackStack(null).commit();

                }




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
        kuponlar.removeEventListener(kuponlarListener);
    }
}
