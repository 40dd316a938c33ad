/*
 * Each test builds its state through these helpers. kayitOl fills in and submits Kayit_Ol, and ac
 * follows the activity it started and lays it out. yeniKullanici chains both with a random
 * address, so every test runs as a new user who lands in Genel. tikla and dokun follow each action
 * with bekle, a layout request and bekle again. This lets fragment commits, database callbacks and
 * RecyclerView rows settle before the next assertion reads the screen. oku reads one database path
 * synchronously by idling until a single-value listener fires.
 */
package com.bk.kingbetting;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.UUID;

/** What the tests share: a new user signed up on Kayit_Ol, the main Looper run, a tap on a row, a read of the database. */
class Yardimci {

    static String yeniEposta() {
        // A random UUID makes each address new, so sign-ups do not collide with accounts that
        // already exist.
        return UUID.randomUUID() + "@ornek.com";
    }

    static void bekle() {
        // Five 50 ms steps advance the main Looper by 250 ms in total. Work posted or due within
        // that window runs, and anything due later stays queued.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    static void yaz(View ekran, int id, String metin) {
        ((EditText) ekran.findViewById(id)).setText(metin);
    }

    static Kayit_Ol kayitOl(String eposta, String parola) {
        Kayit_Ol kayit = Robolectric.buildActivity(Kayit_Ol.class).setup().get();
        View ekran = kayit.getWindow().getDecorView();
        yaz(ekran, R.id.isim, "Ayşe");
        yaz(ekran, R.id.user, "Yılmaz");
        yaz(ekran, R.id.e_posta, eposta);
        yaz(ekran, R.id.parola, parola);
        kayit.findViewById(R.id.btn_kayit_ol).performClick();
        bekle();
        return kayit;
    }

    /** Opens the activity that the given one started, and lays it out. */
    static <T extends android.app.Activity> T ac(android.app.Activity onceki, Class<T> tur) {
        Intent intent = shadowOf(onceki).getNextStartedActivity();
        // Fails when a different activity was started, and throws NullPointerException if none was
        // started at all.
        org.junit.Assert.assertEquals(tur.getName(), intent.getComponent().getClassName());
        T yeni = Robolectric.buildActivity(tur, intent).setup().get();
        bekle();
        // The second idle after requestLayout lets the RecyclerViews place their rows.
        yeni.getWindow().getDecorView().requestLayout();
        bekle();
        return yeni;
    }

    static Genel yeniKullanici() {
        // parola1 satisfies the 6-character minimum that KayitOlTest checks.
        return ac(kayitOl(yeniEposta(), "parola1"), Genel.class);
    }

    static Fragment sayfa(Genel genel) {
        // Returns whichever fragment currently occupies frame, so callers idle first to let
        // pending commits land.
        return genel.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    static void tikla(Genel genel, int id) {
        genel.findViewById(id).performClick();
        bekle();
        genel.getWindow().getDecorView().requestLayout();
        bekle();
    }

    static void dokun(Genel genel, int recyclerId, int sira) {
        RecyclerView rv = genel.findViewById(recyclerId);
        View satir = rv.getLayoutManager().findViewByPosition(sira);
        // The tap point is the row's centre in the RecyclerView's own coordinates, since getX and
        // getY are relative to the parent, which is rv.
        float x = satir.getX() + satir.getWidth() / 2f;
        float y = satir.getY() + satir.getHeight() / 2f;
        long zaman = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same time and place form a tap. recyclertiklama's gesture
        // detector reports it as onClick.
        rv.dispatchTouchEvent(MotionEvent.obtain(zaman, zaman, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(zaman, zaman, MotionEvent.ACTION_UP, x, y, 0));
        bekle();
        genel.getWindow().getDecorView().requestLayout();
        bekle();
    }

    static DataSnapshot oku(String yol) {
        // A one-element array holds the result, because the anonymous listener can only write
        // through a final reference.
        final DataSnapshot[] sonuc = new DataSnapshot[1];
        FirebaseDatabase.getInstance().getReference().child(yol).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                sonuc[0] = dataSnapshot;
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        // If the listener has not fired within bekle's 250 ms, or only onCancelled runs, this
        // returns null.
        bekle();
        return sonuc[0];
    }
}
