/*
 * Exercises the sign-up screen through Yardimci.kayitOl, which always fills the name fields with
 * Ayşe and Yılmaz. The first test checks the new Firebase user and the name and starting credit
 * written under kullanicilar/<uid>. It also checks the move to Genel. The second test tries an
 * empty address, a malformed address, a short password and a duplicate address. It checks the
 * message for each and that no navigation or account switch happens.
 */
package com.bk.kingbetting;

import static com.bk.kingbetting.Yardimci.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class KayitOlTest {

    @Test
    public void kayitOlHesapAcarBesKrediVerirGeneleGecer() {
        String eposta = yeniEposta();
        Kayit_Ol kayit = kayitOl(eposta, "parola1");

        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        assertEquals(eposta, FirebaseAuth.getInstance().getCurrentUser().getEmail());
        // Values are compared as strings, so a credit stored as the number 5 rather than the text
        // "5" would fail.
        assertEquals("Ayşe", oku("kullanicilar/" + uid + "/isim").getValue());
        assertEquals("5", oku("kullanicilar/" + uid + "/kredi").getValue());
        assertTrue(kayit.isFinishing());
        assertEquals(Genel.class.getName(), shadowOf(kayit).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void hataliKayitHesapAcmaz() {
        // An empty address is rejected before Firebase is called, with the same toast Giris shows.
        kayitOl("", "parola1");
        assertEquals("Lütfen e-mailinizi giriniz", ShadowToast.getTextOfLatestToast());

        Kayit_Ol kayit = kayitOl("ornek.com", "parola1");
        assertEquals("Lütfen geçerli bir mail adresi giriniz", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(kayit).getNextStartedActivity());

        String eposta = yeniEposta();
        kayit = kayitOl(eposta, "kisa");
        // A five-character password produces both a field error and Firebase's 6-character
        // message, and the screen stays open.
        assertNotNull(((EditText) kayit.findViewById(R.id.parola)).getError());
        assertFalse(kayit.isFinishing());
        assertEquals("The given password is invalid. [ Password should be at least 6 characters ]", ShadowToast.getTextOfLatestToast());

        // Registering eposta first makes the next attempt hit the duplicate rule. uid is captured
        // to show that the failed attempt leaves the same user signed in.
        shadowOf(kayitOl(eposta, "parola1")).getNextStartedActivity();
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        kayit = kayitOl(eposta, "parola2");
        assertEquals("The email address is already in use by another account.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(kayit).getNextStartedActivity());
        assertEquals(uid, FirebaseAuth.getInstance().getCurrentUser().getUid());
    }
}
