/*
 * The first test opens the bought coupon K2 and checks its two match rows and the 2.0 balance. It
 * also checks that ln_kredi leads to Kredi and back. Finally, ln_geri from a coupon opened in
 * Kuponlarim must return to Kuponlar with tab 0 selected. The second test opens the free K1 twice
 * and presses save each time the button shows. It then counts the user's saved coupons to prove K1
 * is stored once.
 */
package com.bk.kingbetting;

import static com.bk.kingbetting.KuponlarTest.*;
import static com.bk.kingbetting.Yardimci.*;
import static org.junit.Assert.*;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MaclarTest {

    @Test
    public void maclarKuponunMaclariniGosterirVeGeriDoner() {
        Genel genel = yeniKullanici();
        dokun(genel, R.id.rv_kuponlar, 1);

        assertEquals(2, ((RecyclerView) genel.findViewById(R.id.rv_maclar)).getAdapter().getItemCount());
        assertEquals("201", satir(genel, R.id.rv_maclar, 0, R.id.kod));
        assertEquals("Trabzon", satir(genel, R.id.rv_maclar, 0, R.id.takim1));
        assertEquals("Sivas", satir(genel, R.id.rv_maclar, 0, R.id.takim2));
        assertEquals("MS1", satir(genel, R.id.rv_maclar, 0, R.id.tahmin));
        // The odds text is compared as 1.50, so its trailing zero must appear on screen.
        assertEquals("1.50", satir(genel, R.id.rv_maclar, 0, R.id.oran));
        assertEquals("2.0", metin(genel.getWindow().getDecorView(), R.id.txt_kredi));

        tikla(genel, R.id.ln_kredi);
        assertTrue(sayfa(genel) instanceof Kredi);
        genel.getSupportFragmentManager().popBackStackImmediate();

        AHBottomNavigation menu = genel.findViewById(R.id.altmenu);
        menu.getViewAtPosition(1).performClick();
        bekle();
        // Row 0 of Kuponlarim is K2. Going back from its matches lands on Kuponlar rather than
        // Kuponlarim, and the bar moves to item 0.
        dokun(genel, R.id.rv_kuponlar, 0);
        tikla(genel, R.id.ln_geri);
        assertTrue(sayfa(genel) instanceof Kuponlar);
        assertEquals(0, menu.getCurrentItem());
    }

    @Test
    public void kaydetUcretsizKuponuBirKezKuponlarimaEkler() {
        Genel genel = yeniKullanici();
        String kuponlarim = "kullanici_kuponlari/" + FirebaseAuth.getInstance().getUid();

        // On both passes the save button is visible on opening and hidden after the press, so the
        // second press is a repeat save of K1.
        for (int i = 0; i < 2; i++) {
            dokun(genel, R.id.rv_kuponlar, 0);
            assertEquals(View.VISIBLE, genel.findViewById(R.id.ln_kaydet).getVisibility());
            tikla(genel, R.id.ln_kaydet);
            assertEquals(View.GONE, genel.findViewById(R.id.ln_kaydet).getVisibility());
            tikla(genel, R.id.ln_geri);
        }

        int sayi = 0;
        // Every stored child must be K1 and there must be exactly one, so the repeated save must
        // not add a second entry.
        for (DataSnapshot kupon : oku(kuponlarim).getChildren()) {
            assertEquals("K1", kupon.child("kupon_id").getValue());
            sayi++;
        }
        assertEquals(1, sayi);
    }
}
