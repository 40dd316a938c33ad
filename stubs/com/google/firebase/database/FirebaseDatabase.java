// Stand-in for the Firebase Realtime Database client (com.google.firebase:firebase-database), which no registry
// here serves, and for its server: a small working in-memory database, one per process. It reads its tree once
// from database.json (Firebase's JSON export format) in the working directory, or from the file that the system
// property "database.json" names. Listeners are called on the main Looper after the call that caused them.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static final Object NOT_SENT = new Object();
    private static FirebaseDatabase instance;

    private final Map<String, Object> root;
    private final List<Registration> registrations = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long lastPushKey;

    private FirebaseDatabase(Map<String, Object> root) {
        this.root = root;
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            String file = System.getProperty("database.json", "database.json");
            try {
                String json = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
                instance = new FirebaseDatabase(toMap(new JSONObject(json)));
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("cannot read " + file, e);
            }
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<String>());
    }

    /**
     * JSON arrays stay JSONArray objects and JSON nulls stay JSONObject.NULL entries, where
     * Firebase gives lists and absent children.
     */
    private static Map<String, Object> toMap(JSONObject json) throws JSONException {
        Map<String, Object> map = new TreeMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = json.get(key);
            map.put(key, value instanceof JSONObject ? toMap((JSONObject) value) : value);
        }
        return map;
    }

    @SuppressWarnings("unchecked")
    static Object copy(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        Map<String, Object> copy = new TreeMap<>();
        for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
            copy.put(e.getKey(), copy(e.getValue()));
        }
        return copy;
    }

    @SuppressWarnings("unchecked")
    synchronized Object read(List<String> path) {
        Object node = root;
        for (String key : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<String, Object>) node).get(key);
        }
        return copy(node);
    }

    @SuppressWarnings("unchecked")
    synchronized void write(List<String> path, Object value) {
        Map<String, Object> node = root;
        for (String key : path.subList(0, path.size() - 1)) {
            Object next = node.get(key);
            if (!(next instanceof Map)) {
                next = new TreeMap<String, Object>();
                node.put(key, next);
            }
            node = (Map<String, Object>) next;
        }
        node.put(path.get(path.size() - 1), copy(value));
        handler.post(this::notifyListeners);
    }

    /**
     * Keys here are "-" and a 19-digit counter, not Firebase's 20-character keys with random
     * characters; like those, they sort in creation order within the process.
     */
    synchronized String newPushKey() {
        lastPushKey = Math.max(System.currentTimeMillis() * 1000, lastPushKey + 1);
        return String.format("-%019d", lastPushKey);
    }

    synchronized void listen(Query query, ValueEventListener listener, boolean once) {
        registrations.add(new Registration(query, listener, once));
        handler.post(this::notifyListeners);
    }

    synchronized void unlisten(ValueEventListener listener) {
        for (Iterator<Registration> it = registrations.iterator(); it.hasNext(); ) {
            if (it.next().listener == listener) {
                it.remove();
            }
        }
    }

    private void notifyListeners() {
        List<Registration> current;
        synchronized (this) {
            current = new ArrayList<>(registrations);
        }
        for (Registration r : current) {
            synchronized (this) {
                if (!registrations.contains(r)) {
                    continue;
                }
            }
            Object value = r.query.value();
            if (r.sent != NOT_SENT && Objects.equals(r.sent, value)) {
                continue;
            }
            r.sent = value;
            if (r.once) {
                synchronized (this) {
                    registrations.remove(r);
                }
            }
            r.listener.onDataChange(new DataSnapshot(r.query.getKey(), value));
        }
    }

    private static class Registration {
        final Query query;
        final ValueEventListener listener;
        final boolean once;
        Object sent = NOT_SENT;

        Registration(Query query, ValueEventListener listener, boolean once) {
            this.query = query;
            this.listener = listener;
            this.once = once;
        }
    }
}
