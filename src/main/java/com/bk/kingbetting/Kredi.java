/*
 * Shows the signed-in user's credit balance and a list of purchasable credit packages.
 * onCreateView attaches two Realtime Database listeners. One, on kullanicilar/<uid>, copies the
 * kredi value into the credit view. The other, on krediler, rebuilds the package list as
 * Kredi_Adaptor objects and gives it to a new Kredi_Veri adapter on every change. Both listeners
 * are kept in fields so onDestroyView can detach them. loadProducts and the krc task fetch the
 * same list and balance over HTTP instead, from JSON.
 */
package com.bk.kingbetting;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Kredi extends Fragment {

    TextView tlbakiye, kullanici_kredi;

    RecyclerView credirv;

    /**
     * Endpoint that loadProducts reads as a JSON array of objects with isim, deger and googlid
     * fields.
     */
    private static final String URL_PRODUCTS ="https://api.example/register/kredi_list.php";

    List<Kredi_Adaptor> Kredi_List;

    private String userId;

    private FirebaseAuth auth;

    DatabaseReference kullanici_verisi, krediler;
    ValueEventListener kullaniciListener, kredilerListener;

    /**
     * Shared across krc's steps: doInBackground fills StringHolder with the response body and
     * jsonObject with the first array element, then onPostExecute reads jsonObject on the UI
     * thread.
     */
    HttpResponse httpResponse;
    JSONObject jsonObject = null;

    String StringHolder="";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.kredi , container , false );

        credirv = view.findViewById(R.id.credirv);
        // Tells RecyclerView that the list's own size does not depend on its contents, so item
        // changes need no relayout of the container.
        credirv.setHasFixedSize(true);
        credirv.setLayoutManager(new LinearLayoutManager(getContext()));

        Kredi_List = new ArrayList<>();

        auth = FirebaseAuth.getInstance();
        // Same kullanicilar/<uid> node that Kayit_Ol seeds with isim and kredi and that Kredi_Veri
        // updates after rewards and purchases.
        kullanici_verisi = FirebaseDatabase.getInstance().getReference().child("kullanicilar").child(auth.getCurrentUser().getUid());
        krediler = FirebaseDatabase.getInstance().getReference().child("krediler");

        tlbakiye = view.findViewById(R.id.tlbakiye);
        kullanici_kredi = view.findViewById(R.id.txt_kredi);

        userId = auth.getUid();

        kullaniciListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                // Fires once with the current value and again on every change, so credit written
                // by Kredi_Veri shows up here without a reload. Kredi_Veri looks up the same id
                // R.id.txt_kredi from the activity and parses its text as the balance.
                kullanici_kredi.setText(dataSnapshot.child("kredi").getValue().toString());

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        };
        kullanici_verisi.addValueEventListener(kullaniciListener);

        kredilerListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                // Each snapshot carries the whole krediler node, so clearing first makes it
                // replace the list instead of appending duplicates.
                Kredi_List.clear();

                for(DataSnapshot postSnapshot : dataSnapshot.getChildren()){

                    // Children are mapped by field name onto Kredi_Adaptor, which is why that
                    // class keeps a no-argument constructor.
                    Kredi_Adaptor kredi_adaptor = postSnapshot.getValue(Kredi_Adaptor.class);
                    Kredi_List.add(kredi_adaptor);
                }

                // A new adapter is built on every update; since Kredi_Veri sets up ads and billing
                // in onCreateViewHolder, that setup runs again for the new holders.
                Kredi_Veri adapter = new Kredi_Veri(getActivity() , Kredi_List);
                credirv.setAdapter(adapter);
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        };
        krediler.addValueEventListener(kredilerListener);

        return view;
    }

    /**
     * Fetches the package list with Volley and appends one Kredi_Adaptor per JSON object to
     * Kredi_List as it stands. JSON errors are only printed and the error listener does nothing,
     * so a failed request leaves the list unchanged.
     */
    private void loadProducts() {

        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL_PRODUCTS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                Kredi_List.add(
                                        new Kredi_Adaptor(
                                               jsonObject.getString("isim"),
                                                jsonObject.getString("deger"),
                                                jsonObject.getString("googlid")
                                        )
                                );
                            }

                            Kredi_Veri adapter = new Kredi_Veri(getContext() , Kredi_List);
                            credirv.setAdapter(adapter);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });

        Volley.newRequestQueue(getContext()).add(stringRequest);

    }

    /**
     * Background task that posts the user's email to a server and keeps the first element of the
     * returned JSON array. onPostExecute then writes that element's kredi value into both the
     * credit view and the TL balance view. Network and parse errors are only printed.
     */
    public class krc extends AsyncTask<Void,Void,Void>
    {

        public  Context context;

        public krc(Context context){
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... params) {

            HttpClient httpClient = new DefaultHttpClient();
            // Uri.encode escapes characters such as '@' and '+' in the email so it survives intact
            // as a query parameter.
            HttpPost httpPost = new HttpPost("https://api.example/register/kullanici_goster.php?e_posta="+ Uri.encode(auth.getCurrentUser().getEmail()));
            try {
                httpResponse = httpClient.execute(httpPost);

                // The body is decoded as UTF-8 and kept in StringHolder for the parsing step
                // below.
                StringHolder = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");

            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();

            }

            try {

                JSONArray jsonArray = new JSONArray(StringHolder);
                jsonObject = jsonArray.getJSONObject(0);

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            try {
                kullanici_kredi.setText(jsonObject.getString("kredi"));
                tlbakiye.setText(jsonObject.getString("kredi"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Pairs with the two adds in onCreateView; without this the listeners would keep firing and
     * write into views of a destroyed layout.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        kullanici_verisi.removeEventListener(kullaniciListener);
        krediler.removeEventListener(kredilerListener);
    }
}
