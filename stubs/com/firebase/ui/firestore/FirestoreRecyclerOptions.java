// Stand-in for FirebaseUI's FirestoreRecyclerOptions (firebase-ui-firestore, whose published POM imports a
// Firebase BOM that no registry here serves): the query whose documents a FirestoreRecyclerAdapter shows, and the
// model class it maps them to.
package com.firebase.ui.firestore;

import com.google.firebase.firestore.Query;

public final class FirestoreRecyclerOptions<T> {
    final Query query;
    final Class<T> modelClass;

    private FirestoreRecyclerOptions(Query query, Class<T> modelClass) {
        this.query = query;
        this.modelClass = modelClass;
    }

    public static final class Builder<T> {
        private Query query;
        private Class<T> modelClass;

        public Builder<T> setQuery(Query query, Class<T> modelClass) {
            this.query = query;
            this.modelClass = modelClass;
            return this;
        }

        public FirestoreRecyclerOptions<T> build() {
            if (query == null) throw new IllegalStateException("Must call setQuery() before calling build().");
            return new FirestoreRecyclerOptions<>(query, modelClass);
        }
    }
}
