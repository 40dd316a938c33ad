// Stand-in for the Firebase Realtime Database's Query (see FirebaseDatabase): a location, optionally narrowed to
// the children whose child `orderBy` equals a value.
package com.google.firebase.database;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Query {

    final FirebaseDatabase db;
    final List<String> path;
    private final String orderBy;
    private final boolean filtered;
    private final Object equalTo;

    Query(FirebaseDatabase db, List<String> path, String orderBy, boolean filtered, Object equalTo) {
        this.db = db;
        this.path = path;
        this.orderBy = orderBy;
        this.filtered = filtered;
        this.equalTo = equalTo;
    }

    /**
     * Nothing is reordered here: children stay in key order, not ordered by this child as in
     * Firebase.
     */
    public Query orderByChild(String key) {
        return new Query(db, path, key, false, null);
    }

    public Query equalTo(String value) {
        return new Query(db, path, orderBy, true, value);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        db.listen(this, listener, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        db.listen(this, listener, true);
    }

    /**
     * Drops the listener from every query, not only from this one as in Firebase.
     */
    public void removeEventListener(ValueEventListener listener) {
        db.unlisten(listener);
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    @SuppressWarnings("unchecked")
    Object value() {
        Object value = db.read(path);
        if (!filtered || !(value instanceof Map)) {
            return filtered ? null : value;
        }
        Map<String, Object> children = (Map<String, Object>) value;
        for (Iterator<Object> it = children.values().iterator(); it.hasNext(); ) {
            Object child = it.next();
            if (!(child instanceof Map) || !Objects.equals(((Map<String, Object>) child).get(orderBy), equalTo)) {
                it.remove();
            }
        }
        return children.isEmpty() ? null : children;
    }
}
