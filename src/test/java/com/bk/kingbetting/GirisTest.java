/*
 * Drives the login screen end to end. Two accounts are made first, then the Google button on
 * Kayit_Ol must lead to Giris. Three presses then check the empty-email toast, the wrong-password
 * toast with no navigation, and finally the move to Genel signed in as the first account.
 */
package com.bk.kingbetting;

import static com.bk.kingbetting.Yardimci.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GirisTest {

    @Test
    public void girisDogruParolaylaGeneleGecerYanlisParolaylaUyarir() {
        String eposta = yeniEposta();
        shadowOf(kayitOl(eposta, "parola1")).getNextStartedActivity();
        // The second sign-up leaves a different user signed in. The last email check therefore
        // proves that the login itself switched the current user.
        shadowOf(kayitOl(yeniEposta(), "parola1")).getNextStartedActivity();

        Kayit_Ol kayit = Robolectric.buildActivity(Kayit_Ol.class).setup().get();
        kayit.findViewById(R.id.google_giris).performClick();
        // ac asserts that the click started Giris, so the test fails if the Google button leads
        // anywhere else.
        Giris giris = ac(kayit, Giris.class);
        View ekran = giris.getWindow().getDecorView();

        giris.findViewById(R.id.btn_giris).performClick();
        bekle();
        assertEquals("Lütfen e-mailinizi giriniz", ShadowToast.getTextOfLatestToast());

        yaz(ekran, R.id.e_posta, eposta);
        yaz(ekran, R.id.parola, "parola2");
        giris.findViewById(R.id.btn_giris).performClick();
        bekle();
        assertEquals("The password is invalid or the user does not have a password.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(giris).getNextStartedActivity());

        yaz(ekran, R.id.parola, "parola1");
        giris.findViewById(R.id.btn_giris).performClick();
        bekle();
        // ac asserts that the next started activity is Genel before the test checks that Giris is
        // finishing.
        ac(giris, Genel.class);
        assertTrue(giris.isFinishing());
        assertEquals(eposta, FirebaseAuth.getInstance().getCurrentUser().getEmail());
    }
}
