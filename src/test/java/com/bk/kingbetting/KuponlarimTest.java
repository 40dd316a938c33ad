/*
 * The first test buys K2, then checks the Kuponlarim tab: the user's email, 2.0 credit and that
 * single coupon. Tapping the coupon must open its matches without a save button, and the page's
 * credit area must open Kredi. The second test keeps the txt_kredi views of pages that were later
 * replaced, then writes new credit and a saved coupon straight to the database. Only the page now
 * on screen may show 9; the replaced views still read 5 and the replaced list stays empty.
 */
package com.bk.kingbetting;

import static com.bk.kingbetting.KuponlarTest.*;
import static com.bk.kingbetting.Yardimci.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KuponlarimTest {

    @Test
    public void kuponlarimAlinanKuponlariGosterirVeMaclariniAcar() {
        Genel genel = yeniKullanici();
        dokun(genel, R.id.rv_kuponlar, 1);
        AHBottomNavigation menu = genel.findViewById(R.id.altmenu);
        menu.getViewAtPosition(1).performClick();
        bekle();
        // A layout request plus idling lets the new page's RecyclerView place its rows before
        // satir reads them.
        genel.getWindow().getDecorView().requestLayout();
        bekle();

        View ekran = genel.getWindow().getDecorView();
        assertTrue(sayfa(genel) instanceof Kuponlarim);
        assertEquals(FirebaseAuth.getInstance().getCurrentUser().getEmail(), metin(ekran, R.id.txt_eposta));
        assertEquals("2.0", metin(ekran, R.id.txt_kredi));
        assertEquals(1, ((RecyclerView) genel.findViewById(R.id.rv_kuponlar)).getAdapter().getItemCount());
        assertEquals("K2", satir(genel, R.id.rv_kuponlar, 0, R.id.kupon_id));

        dokun(genel, R.id.rv_kuponlar, 0);
        assertTrue(sayfa(genel) instanceof Maclar);
        assertEquals(View.GONE, genel.findViewById(R.id.ln_kaydet).getVisibility());
        // 201 is the code of K2's first match, the same row MaclarTest checks.
        assertEquals("201", satir(genel, R.id.rv_maclar, 0, R.id.kod));

        // Tab 1 is still the current item, so this relies on Genel rebuilding the page when a tab
        // is reselected.
        menu.getViewAtPosition(1).performClick();
        bekle();
        tikla(genel, R.id.ln_kredi);
        assertTrue(sayfa(genel) instanceof Kredi);
    }

    @Test
    public void kapananSayfalarVeriDegisinceGuncellenmez() {
        Genel genel = yeniKullanici();
        AHBottomNavigation menu = genel.findViewById(R.id.altmenu);
        // Each lookup takes the txt_kredi of whichever page is in frame at that moment: Kuponlar,
        // Maclar, Kredi, then Kuponlarim.
        TextView kuponlar = genel.findViewById(R.id.txt_kredi);
        dokun(genel, R.id.rv_kuponlar, 0);
        TextView maclar = genel.findViewById(R.id.txt_kredi);
        tikla(genel, R.id.ln_kredi);
        TextView kredi = genel.findViewById(R.id.txt_kredi);
        menu.getViewAtPosition(1).performClick();
        bekle();
        TextView kuponlarim = genel.findViewById(R.id.txt_kredi);
        RecyclerView kuponlarimListe = genel.findViewById(R.id.rv_kuponlar);
        menu.getViewAtPosition(0).performClick();
        bekle();

        String uid = FirebaseAuth.getInstance().getUid();
        // Values are written as strings, like the app's own. The saved coupon goes under a child
        // named k.
        FirebaseDatabase.getInstance().getReference().child("kullanicilar/" + uid + "/kredi").setValue("9");
        FirebaseDatabase.getInstance().getReference().child("kullanici_kuponlari/" + uid + "/k/kupon_id").setValue("K1");
        bekle();

        assertEquals("9", metin(genel.getWindow().getDecorView(), R.id.txt_kredi));
        for (TextView eski : new TextView[]{kuponlar, maclar, kredi, kuponlarim}) {
            assertEquals("5", eski.getText().toString());
        }
        // The replaced Kuponlarim list still reports no items, although a K1 entry now exists for
        // the user.
        assertEquals(0, kuponlarimListe.getAdapter().getItemCount());
    }
}
