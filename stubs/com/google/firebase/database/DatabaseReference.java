// Stand-in for the Firebase Realtime Database's DatabaseReference (see FirebaseDatabase): a location to read and write.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase db, List<String> path) {
        super(db, path, null, false, null);
    }

    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        childPath.addAll(Arrays.asList(pathString.split("/")));
        return new DatabaseReference(db, childPath);
    }

    public void setValue(Object value) {
        db.write(path, value);
    }

    public DatabaseReference push() {
        return child(db.newPushKey());
    }
}
