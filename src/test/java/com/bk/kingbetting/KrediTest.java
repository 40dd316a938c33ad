/*
 * Covers the Kredi tab: its three rows, the ad row that adds 0.2 credit, and store purchases.
 * krediAc signs up a new user, who starts with 5 credits, and opens tab 2. krediAl taps a row's
 * kredi_al button. kredi and kayitliKredi read the balance on screen and in the database.
 * Purchases are fed straight into the adapter's onPurchasesUpdated, because the BillingClient here
 * always ends its own flow as cancelled.
 */
package com.bk.kingbetting;

import static com.bk.kingbetting.KuponlarTest.*;
import static com.bk.kingbetting.Yardimci.*;
import static org.junit.Assert.*;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.firebase.auth.FirebaseAuth;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class KrediTest {

    static Genel krediAc() {
        Genel genel = yeniKullanici();
        ((AHBottomNavigation) genel.findViewById(R.id.altmenu)).getViewAtPosition(2).performClick();
        bekle();
        // A layout request plus idling lets the RecyclerView place its rows, so findViewByPosition
        // has views to return.
        genel.getWindow().getDecorView().requestLayout();
        bekle();
        return genel;
    }

    static void krediAl(Genel genel, int sira) {
        RecyclerView rv = genel.findViewById(R.id.credirv);
        // findViewByPosition returns null for a row that is not laid out, so sira must name a row
        // that is on screen.
        rv.getLayoutManager().findViewByPosition(sira).findViewById(R.id.kredi_al).performClick();
        bekle();
    }

    static String kredi(Genel genel) {
        return metin(genel.getWindow().getDecorView(), R.id.txt_kredi);
    }

    static Object kayitliKredi() {
        return oku("kullanicilar/" + FirebaseAuth.getInstance().getUid() + "/kredi").getValue();
    }

    @Test
    public void krediPaketleriListelenir() {
        Genel genel = krediAc();

        assertEquals(3, ((RecyclerView) genel.findViewById(R.id.credirv)).getAdapter().getItemCount());
        assertEquals("1 Kredi", satir(genel, R.id.credirv, 0, R.id.crediad));
        assertEquals("kredi_2", satir(genel, R.id.credirv, 1, R.id.crediid));
        assertEquals("5", satir(genel, R.id.credirv, 1, R.id.credideger));
        assertEquals("Reklam İzle Kazan", satir(genel, R.id.credirv, 2, R.id.crediad));
        assertEquals("5", kredi(genel));
    }

    @Test
    public void reklamIzlemekKrediyiArtirir() {
        Genel genel = krediAc();

        krediAl(genel, 2);
        // 5 plus the ad row's 0.2 gives the text 5.2, both on screen and in the database.
        assertEquals("5.2", kredi(genel));
        assertEquals("5.2", kayitliKredi());
    }

    @Test
    public void krediSatinAlmakOdenmedenKrediEklemezOdenincePaketiEkler() throws JSONException {
        Genel genel = krediAc();

        ShadowLog.clear();
        krediAl(genel, 0);
        // The BillingClient logs each launch, which proves row 0 asked for product kredi_1 of type
        // inapp. Its immediate cancel leaves the balance at 5.
        assertEquals("launchBillingFlow kredi_1 inapp", ShadowLog.getLogsForTag("BillingClient").get(0).msg);
        assertEquals("5", kredi(genel));
        assertEquals("5", kayitliKredi());

        Kredi_Veri magaza = (Kredi_Veri) ((RecyclerView) genel.findViewById(R.id.credirv)).getAdapter();
        double beklenen = 5;
        // These are the credits for products kredi_1 to kredi_6 in order. The running total goes
        // 5+1=6, then 11, 41, 91, 151 and 251.
        int[] krediler = {1, 5, 30, 50, 60, 100};
        for (int i = 0; i < krediler.length; i++) {
            // Each purchase carries only productId and a distinct purchaseToken, t0 to t5.
            Purchase odenen = new Purchase("{\"productId\":\"kredi_" + (i + 1) + "\",\"purchaseToken\":\"t" + i + "\"}", "imza");
            magaza.onPurchasesUpdated(BillingClient.BillingResponse.OK, Collections.singletonList(odenen));
            bekle();
            beklenen += krediler[i];
            // String.valueOf on the double total gives text such as 6.0, which the screen and the
            // database must match exactly.
            assertEquals(String.valueOf(beklenen), kredi(genel));
            assertEquals(String.valueOf(beklenen), kayitliKredi());
        }
    }
}
