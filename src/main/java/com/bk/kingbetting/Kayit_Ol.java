/*
 * Registers a new account with email and password through Firebase Authentication and seeds the
 * user's database record. The password field warns while it is under six characters. The register
 * button checks that the email is non-empty and contains '@' before calling registerFunc. On
 * success, registerFunc writes the name and a starting credit of "5" under kullanicilar/<uid>,
 * opens Genel and closes this screen. The Google image only opens Giris.
 */
package com.bk.kingbetting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.Random;

public class Kayit_Ol extends AppCompatActivity{

    private FirebaseAuth auth;
    EditText isim, parola, soyisim, e_posta, referans_kodu;
    LinearLayout btn_kayit_ol;
    ImageView google_giris;

    /**
     * Root reference of the default Realtime Database; registerFunc writes each new user's record
     * beneath it.
     */
    FirebaseDatabase db = FirebaseDatabase.getInstance();
    DatabaseReference myRef = db.getReference();
    Random rnd = new Random();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.kayit_ol);

        auth = FirebaseAuth.getInstance();

        isim = findViewById(R.id.isim);
        parola = findViewById(R.id.parola);
        soyisim = findViewById(R.id.user);
        e_posta = findViewById(R.id.e_posta);
        referans_kodu = findViewById(R.id.referans_kodu);
        btn_kayit_ol = findViewById(R.id.btn_kayit_ol);
        google_giris = findViewById(R.id.google_giris);

        parola.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            // Runs after every edit. Firebase Authentication rejects passwords shorter than six
            // characters, so this warns before the create request would fail.
            public void afterTextChanged(Editable s) {

                if (parola.getText().toString().length() < 6) {
                    parola.setError("Şifreniz en az 6 karakter olmalıdır");
                }
            }
        });

        btn_kayit_ol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only a presence check and an '@' test happen here; any other problem with the
                // address comes back from Firebase and is shown by registerFunc's failure branch.
                String email = e_posta.getText().toString();

                if (TextUtils.isEmpty(email)) {
                    Toast.makeText(getApplicationContext(), "Lütfen e-mailinizi giriniz", Toast.LENGTH_SHORT).show();
                    return;
                } else if (!email.contains("@")) {
                    Toast.makeText(getApplicationContext(), "Lütfen geçerli bir mail adresi giriniz", Toast.LENGTH_SHORT).show();
                } else {
                    registerFunc();
                }
            }
        });

        google_giris.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Kayit_Ol.this, Giris.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Reads both fields again at call time and asks Firebase to create the account. Passing this
     * activity to addOnCompleteListener ties the callback to the activity's lifecycle, so it is
     * dropped if the activity stops first.
     */
    private void registerFunc() {

        final String email = e_posta.getText().toString();
        final String password = parola.getText().toString();

        auth.createUserWithEmailAndPassword(email, password)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {

                        if (task.isSuccessful()) {
                            //oturum başarıyla açıldı
                            //isim ve kredi verileri gidiyor.
                            myRef.child("kullanicilar").child(auth.getCurrentUser().getUid()).child("isim")
                                    .setValue(isim.getText().toString());
                            // The credit is stored as the string "5", not a number; Kredi shows it
                            // with toString and Kredi_Veri parses it back with Double.parseDouble.
                            myRef.child("kullanicilar").child(auth.getCurrentUser().getUid()).child("kredi")
                                    .setValue("5");
                            Intent anagiris = new Intent(Kayit_Ol.this, Genel.class);
                            startActivity(anagiris);
                            // finish removes the registration screen from the back stack, so Back
                            // from Genel does not return here.
                            finish();
                        } else {
                            // On failure the exception's own message, for example for an address
                            // already in use, is shown unchanged.
                            Toast.makeText(getApplicationContext(), task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                });
    }
}
