// Stand-in for the Firebase Realtime Database's DataSnapshot (see FirebaseDatabase): a copy of what a location or
// query held when its listener was called.
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public DataSnapshot child(String path) {
        DataSnapshot snapshot = this;
        for (String k : path.split("/")) {
            Object v = snapshot.value instanceof Map ? ((Map<?, ?>) snapshot.value).get(k) : null;
            snapshot = new DataSnapshot(k, v);
        }
        return snapshot;
    }

    public Object getValue() {
        return value;
    }

    /** A new T from its no-argument constructor, each child copied into the field of the same name. */
    public <T> T getValue(Class<T> type) {
        // Fields are set directly, private ones too, without getters, setters or Firebase's number
        // conversion, so a Long child in an int field throws here.
        if (value == null) {
            return null;
        }
        try {
            T object = type.getDeclaredConstructor().newInstance();
            for (Field field : type.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && value instanceof Map && ((Map<?, ?>) value).containsKey(field.getName())) {
                    field.setAccessible(true);
                    field.set(object, ((Map<?, ?>) value).get(field.getName()));
                }
            }
            return object;
        } catch (ReflectiveOperationException | IllegalArgumentException e) {
            throw new IllegalStateException("cannot convert " + key + " to " + type.getName(), e);
        }
    }

    /**
     * Keys sort here as plain strings, not with integer-like keys first in numeric order as in
     * Firebase.
     */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot((String) e.getKey(), e.getValue()));
            }
        }
        return children;
    }

    public boolean exists() {
        return value != null;
    }

    public String getKey() {
        return key;
    }
}
