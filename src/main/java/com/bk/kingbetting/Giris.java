/*
 * Signs an existing user in with email and password through Firebase Authentication. The only
 * local check is for an empty email. On success it opens Genel and finishes itself, so Back does
 * not return to the form. Any failure is shown as a toast carrying the Firebase exception message.
 */
package com.bk.kingbetting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

public class Giris extends AppCompatActivity {

    private FirebaseAuth auth;
    EditText e_posta, parola;
    LinearLayout btn_giris;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.giris);

        auth = FirebaseAuth.getInstance();

        e_posta = findViewById(R.id.e_posta);
        parola = findViewById(R.id.parola);
        btn_giris = findViewById(R.id.btn_giris);

        btn_giris.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String email = e_posta.getText().toString();
                String password = parola.getText().toString();

                // This check returns before any network call. TextUtils.isEmpty treats only an
                // empty string as empty, so an address of spaces still goes on to Firebase.
                if (TextUtils.isEmpty(email)) {
                    Toast.makeText(getApplicationContext(), "Lütfen e-mailinizi giriniz", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Sign-in completes asynchronously. The listener is registered with this activity,
                // so Tasks removes it when the activity stops, and a late result then does nothing
                // here.
                auth.signInWithEmailAndPassword(email, password)
                        .addOnCompleteListener(Giris.this, new OnCompleteListener<AuthResult>() {
                            @Override
                            public void onComplete(@NonNull Task<AuthResult> task) {

                                if (task.isSuccessful()) {
                                    // startActivity followed by finish() replaces the login screen
                                    // with Genel rather than stacking Genel on top of it.
                                    Intent anagiris = new Intent(Giris.this, Genel.class);
                                    startActivity(anagiris);
                                    finish();
                                } else {
                                    // On failure, getException() holds the Firebase error, and its
                                    // message is shown unchanged. For example, GirisTest expects
                                    // the invalid-password text at this point.
                                    Toast.makeText(getApplicationContext(), task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }
        });
    }
}
