/*
 * Lists credit packages and turns a tap into either a rewarded video ad or a Google Play in-app
 * purchase, then adds the earned credit to the balance. The balance lives as text in the
 * activity's txt_kredi view, bound through ButterKnife. Each reward or purchase parses that text,
 * adds an amount, shows the result and writes the new string to kredi under the user's
 * kullanicilar node. onCreateViewHolder sets up the Firebase reference, the ad object and the
 * billing connection, so it must run before any row is tapped.
 */
package com.bk.kingbetting;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Random;

public class Kredi_Veri extends RecyclerView.Adapter<Kredi_Veri.kredicek>
        implements PurchasesUpdatedListener, RewardedVideoAdListener {

    /**
     * Filled by ButterKnife.bind in onCreateViewHolder from the activity's view tree, not from a
     * row; Kredi_Veri_ViewBinding does the lookup.
     */
    @BindView(R.id.txt_kredi)
    TextView txt_kredi;

    DatabaseReference kullanici_verisi;

    FirebaseDatabase db = FirebaseDatabase.getInstance();

    Random rastgele_sayi = new Random();

    FirebaseAuth mauth;
    private FirebaseAuth auth;
    String usid;

    private Context mctx;
    private List<Kredi_Adaptor> kredi_list;

    private BillingClient mBillingClient;

    private RewardedVideoAd rewardedVideoAd;

    private static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";

    private static final String APP_ID = "YOUR_ADMOB_APP_ID";

    /**
     * The context must be an Activity, since it is cast to Activity both for ButterKnife and for
     * launching the billing flow.
     */
    public Kredi_Veri(Context mctx, List<Kredi_Adaptor> kredi_list) {
        this.mctx = mctx;
        this.kredi_list = kredi_list;
    }

    @NonNull
    @Override
    public kredicek onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent means the row root's layout parameters from XML are not
        // applied.
        View view = LayoutInflater.from(mctx).inflate(R.layout.kredi_list, null);

        ButterKnife.bind(this , (Activity) mctx);

        mauth = FirebaseAuth.getInstance();
        auth = FirebaseAuth.getInstance();
        kullanici_verisi = FirebaseDatabase.getInstance().getReference().child("kullanicilar").child(auth.getCurrentUser().getUid());

        usid = mauth.getUid();

        MobileAds.initialize(mctx , APP_ID);

        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(mctx);
        rewardedVideoAd.setRewardedVideoAdListener(this);
        // Loading starts as soon as a holder exists, so an ad can be ready before the user taps
        // the watch row.
        loadRewardedVideoAd();

        //ödeme ya da benzeri işlemler için
        mBillingClient = BillingClient
                .newBuilder(mctx)
                .setListener(this)
                .build();
        // The connection is asynchronous; a non-OK setup code only shows a toast, and buyProduct
        // is not blocked by it.
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                //ödeme sisteminin başlamasında herhangi bir sorun olursa diye kullanıcıyı bilgilendirme
                if (responseCode != BillingClient.BillingResponse.OK){
                    Toast.makeText(mctx , "Ödeme sistemi için google play hesabını kontrol ediniz" , Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                //ödeme sistemi bağlantısının herhangi bir nedende olumsuz durumunu bildirme
                Toast.makeText(mctx , "Ödeme sistemi şuanda geçerli değil" , Toast.LENGTH_SHORT).show();
            }
        });

        return new kredicek(view);
    }

    /**
     * Holds one row's views; only isim, googlid, deger and kredi_al are looked up here.
     */
    class kredicek extends RecyclerView.ViewHolder {

        TextView isim, googlid, deger;
        TextView al, info;

        LinearLayout kredi_al;
        public kredicek(View itemView) {
            super(itemView);

            isim=  itemView.findViewById(R.id.crediad);
            googlid = itemView.findViewById(R.id.crediid);
            deger = itemView.findViewById(R.id.credideger);
            kredi_al = itemView.findViewById(R.id.kredi_al);

        }
    }

    @Override
    public void onBindViewHolder(@NonNull kredicek holder, int position) {

        Kredi_Adaptor Kredi_Adapter = kredi_list.get(position);

        holder.isim.setText(Kredi_Adapter.getIsim());
        holder.googlid.setText(Kredi_Adapter.getGooglid());
        holder.deger.setText(Kredi_Adapter.getDeger());
        holder.kredi_al.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Rows are told apart by their shown title: the row named "Reklam İzle Kazan"
                // plays an ad, and any other row passes its googlid text to buyProduct as the Play
                // product id.
                if (holder.isim.getText().equals("Reklam İzle Kazan")) {
                    showRewardedVideo();
                } else {
                    buyProduct(holder.googlid.getText().toString());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return kredi_list.size();
    }

    /**
     * Requests an ad only when none is loaded yet.
     */
    private void loadRewardedVideoAd() {

        if (!rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.loadAd(AD_UNIT_ID, new AdRequest.Builder().build());
        }

    }

    /**
     * If no ad has loaded, the tap does nothing; onRewardedVideoAdLoaded's toast tells the user
     * when one is ready.
     */
    private void showRewardedVideo() {

        if (rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();
        }
    }

    /**
     * Adds a fixed 0.20 to the balance text and writes it back. "##.##" keeps at most two decimals
     * and drops trailing zeros. The replace turns a comma separator into a dot so that
     * Double.parseDouble can read the value next time. Example: "5" becomes 5.2, formatted "5,2"
     * under a Turkish locale, and is shown and stored as "5.2".
     */
    private void addCoins(int coins) {

        String yazi = new DecimalFormat("##.##").format(Double.parseDouble(txt_kredi.getText().toString()) + 0.20).replace(',', '.');

        txt_kredi.setText(yazi);

        kullanici_verisi.child("kredi").setValue(txt_kredi.getText().toString());
    }

    /**
     * Each purchase is consumed first so the product can be bought again. Credit is granted only
     * after a successful consume, by SKU: kredi_1 adds 1, kredi_2 5, kredi_3 30, kredi_4 50,
     * kredi_5 60 and kredi_6 100. Example: balance "5" plus kredi_2 gives String.valueOf(10.0),
     * which is "10.0", and that string is shown and written to kredi.
     */
    @Override
    public void onPurchasesUpdated(int responseCode, @Nullable final List<Purchase> purchases) {

        if (responseCode == BillingClient.BillingResponse.OK && purchases != null) {

            for (final Purchase purchase : purchases) {

                mBillingClient.consumeAsync(purchase.getPurchaseToken(), new ConsumeResponseListener() {
                    @Override
                    public void onConsumeResponse(int responseCode, String outToken) {

                        if (responseCode == BillingClient.BillingResponse.OK) {

                            if (purchase.getSku().equals("kredi_1")) {
                                // Ends the billing connection after the grant; a new one is opened
                                // only when onCreateViewHolder runs again.
                                mBillingClient.endConnection();
                                txt_kredi.setText(String.valueOf(Double.parseDouble(txt_kredi.getText().toString()) + 1));
                                kullanici_verisi.child("kredi").setValue(txt_kredi.getText().toString());
                            }

                            if (purchase.getSku().equals("kredi_2")) {
                                mBillingClient.endConnection();
                                txt_kredi.setText(String.valueOf(Double.parseDouble(txt_kredi.getText().toString()) + 5));
                                kullanici_verisi.child("kredi").setValue(txt_kredi.getText().toString());
                            }

                            if (purchase.getSku().equals("kredi_3")) {
                                mBillingClient.endConnection();
                                txt_kredi.setText(String.valueOf(Double.parseDouble(txt_kredi.getText().toString()) + 30));
                                kullanici_verisi.child("kredi").setValue(txt_kredi.getText().toString());
                            }

                            if (purchase.getSku().equals("kredi_4")) {
                                mBillingClient.endConnection();
                                txt_kredi.setText(String.valueOf(Double.parseDouble(txt_kredi.getText().toString()) + 50));
                                kullanici_verisi.child("kredi").setValue(txt_kredi.getText().toString());
                            }

                            if (purchase.getSku().equals("kredi_5")) {
                                mBillingClient.endConnection();
                                txt_kredi.setText(String.valueOf(Double.parseDouble(txt_kredi.getText().toString()) + 60));
                                kullanici_verisi.child("kredi").setValue(txt_kredi.getText().toString());
                            }

                            if (purchase.getSku().equals("kredi_6")) {
                                mBillingClient.endConnection();
                                txt_kredi.setText(String.valueOf(Double.parseDouble(txt_kredi.getText().toString()) + 100));
                                kullanici_verisi.child("kredi").setValue(txt_kredi.getText().toString());
                            }

                        }
                    }
                });
            }
        } else if (responseCode == BillingClient.BillingResponse.USER_CANCELED) {

            billingCanceled();

        } else {
            billingCanceled();
        }
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        Toast.makeText(mctx, "Video Hazır", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        // A rewarded ad is shown once, so a new one is loaded as soon as this one closes.
        loadRewardedVideoAd();
    }

    @Override
    public void onRewarded(RewardItem reward) {

        Toast.makeText(mctx, String.format("Tebrikler!", reward.getType(), reward.getAmount()), Toast.LENGTH_SHORT).show();

        // Credit comes only through onRewarded, so closing the ad before the reward is earned adds
        // nothing.
        addCoins(reward.getAmount());

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        Toast.makeText(mctx, "Video Yüklenemedi", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    private void billingCanceled() {

    }

    /**
     * Opens the Play purchase sheet for skuId as a one-time in-app product; the result arrives
     * later in onPurchasesUpdated.
     */
    private void buyProduct(String skuId) {
        BillingFlowParams flowParams = BillingFlowParams
                .newBuilder().setSku(skuId)
                .setType(BillingClient.SkuType.INAPP)
                .build();
        mBillingClient.launchBillingFlow((Activity) mctx, flowParams);
    }
}
