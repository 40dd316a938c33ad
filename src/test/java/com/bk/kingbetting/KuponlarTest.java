/*
 * Checks the coupon list that Genel shows first, and what a tap on a coupon does, using database
 * coupons K1, which is free, and K2. metin and satir are shared with the other tests. They read a
 * TextView from a view or from a laid-out RecyclerView row. The second test follows credit and
 * view counts. Opening K1 charges nothing, opening K2 takes the balance from 5 to 2.0 and records
 * K2 for the user, and a further K2 tap opens Kredi without charging.
 */
package com.bk.kingbetting;

import static com.bk.kingbetting.Yardimci.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KuponlarTest {

    static String metin(View ekran, int id) {
        return ((TextView) ekran.findViewById(id)).getText().toString();
    }

    static String satir(Genel genel, int recyclerId, int sira, int id) {
        RecyclerView rv = genel.findViewById(recyclerId);
        // findViewByPosition returns null for a row that is not laid out, so an off-screen row
        // makes this throw NullPointerException.
        return metin(rv.getLayoutManager().findViewByPosition(sira), id);
    }

    @Test
    public void kuponlarYalnizAktifKuponlariVeKrediyiGosterir() {
        Genel genel = yeniKullanici();
        RecyclerView rv = genel.findViewById(R.id.rv_kuponlar);

        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("K1", satir(genel, R.id.rv_kuponlar, 0, R.id.kupon_id));
        // Row 0 is the free coupon, so its credit field reads Ücretsiz rather than a number.
        assertEquals("Ücretsiz", satir(genel, R.id.rv_kuponlar, 0, R.id.kredi_miktari));
        assertEquals("Banko Kupon", satir(genel, R.id.rv_kuponlar, 1, R.id.baslik));
        assertEquals("2 maç", satir(genel, R.id.rv_kuponlar, 1, R.id.alt_baslik));
        assertEquals("K2", satir(genel, R.id.rv_kuponlar, 1, R.id.kupon_id));
        assertEquals("5", metin(genel.getWindow().getDecorView(), R.id.txt_kredi));
        assertEquals("5", metin(genel.getWindow().getDecorView(), R.id.txt_kredi2));

        // Both credit areas open Kredi. Popping the back stack in between brings Kuponlar back,
        // which shows this navigation adds a back-stack entry, unlike the bottom bar.
        tikla(genel, R.id.ln_kredi);
        assertTrue(sayfa(genel) instanceof Kredi);
        genel.getSupportFragmentManager().popBackStackImmediate();
        tikla(genel, R.id.ln_kredi2);
        assertTrue(sayfa(genel) instanceof Kredi);
    }

    @Test
    public void kuponaDokunmakSayarVeKrediyeGoreAcar() {
        Genel genel = yeniKullanici();
        String kullanici = "kullanicilar/" + FirebaseAuth.getInstance().getUid();
        // The view count is stored as a string, so it is parsed here and the expected value is
        // formatted back. For example, "7" becomes "8".
        int goruntuleme = Integer.parseInt((String) oku("kuponlar/K1/goruntuleme_sayisi").getValue());

        dokun(genel, R.id.rv_kuponlar, 0);
        assertEquals(String.valueOf(goruntuleme + 1), oku("kuponlar/K1/goruntuleme_sayisi").getValue());
        assertTrue(sayfa(genel) instanceof Maclar);
        // The save button is visible for the free coupon.
        assertEquals(View.VISIBLE, genel.findViewById(R.id.ln_kaydet).getVisibility());
        assertEquals("5", oku(kullanici + "/kredi").getValue());

        tikla(genel, R.id.ln_geri);
        dokun(genel, R.id.rv_kuponlar, 1);
        assertTrue(sayfa(genel) instanceof Maclar);
        assertEquals(View.GONE, genel.findViewById(R.id.ln_kaydet).getVisibility());
        // 5 minus K2's price leaves the string 2.0. The purchase is read as the first child under
        // the user's kullanici_kuponlari entry.
        assertEquals("2.0", oku(kullanici + "/kredi").getValue());
        assertEquals("K2", oku("kullanici_kuponlari/" + FirebaseAuth.getInstance().getUid())
                .getChildren().iterator().next().child("kupon_id").getValue());

        tikla(genel, R.id.ln_geri);
        dokun(genel, R.id.rv_kuponlar, 1);
        assertTrue(sayfa(genel) instanceof Kredi);
        assertEquals("2.0", oku(kullanici + "/kredi").getValue());
    }
}
