// Stand-in for Firebase Auth (com.google.firebase:firebase-auth), which no registry here serves: a plain
// in-memory sign-in service, one per process, with only the members the app calls. Not the real client.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {

    private static FirebaseAuth instance;

    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, FirebaseUser> users = new HashMap<>();
    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public String getUid() {
        return currentUser == null ? null : currentUser.getUid();
    }

    /**
     * Unlike Firebase, the returned task is already complete, a failure is a plain Exception
     * rather than a FirebaseAuthException, and the email is checked only for an "@".
     */
    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        if (email == null || !email.contains("@")) {
            return Tasks.forException(new Exception("The email address is badly formatted."));
        }
        if (password == null || password.length() < 6) {
            return Tasks.forException(new Exception("The given password is invalid. [ Password should be at least 6 characters ]"));
        }
        if (users.containsKey(email)) {
            return Tasks.forException(new Exception("The email address is already in use by another account."));
        }
        FirebaseUser user = new FirebaseUser(UUID.randomUUID().toString().replace("-", ""), email);
        users.put(email, user);
        passwords.put(email, password);
        currentUser = user;
        return Tasks.forResult(new AuthResult(user));
    }

    /**
     * Emails match here only as exact strings, while Firebase ignores their case.
     */
    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        if (!users.containsKey(email)) {
            return Tasks.forException(new Exception("There is no user record corresponding to this identifier."));
        }
        if (!passwords.get(email).equals(password)) {
            return Tasks.forException(new Exception("The password is invalid or the user does not have a password."));
        }
        currentUser = users.get(email);
        return Tasks.forResult(new AuthResult(currentUser));
    }
}
