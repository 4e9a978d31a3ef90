// Stand-in for FirebaseUI's FirestoreRecyclerAdapter (firebase-ui-firestore, whose published POM imports a
// Firebase BOM that no registry here serves): a RecyclerView adapter that keeps a query's documents live through
// a snapshot listener between startListening() and stopListening(), tells the RecyclerView of each insertion,
// change, move and removal, binds each row with its document mapped to the model class, and calls
// onDataChanged() after each snapshot, or onError(e) when the listener fails.
package com.firebase.ui.firestore;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;

import java.util.ArrayList;

public abstract class FirestoreRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private final FirestoreRecyclerOptions<T> options;
    private final ObservableSnapshotArray<T> snapshots;
    private ListenerRegistration registration;

    public FirestoreRecyclerAdapter(FirestoreRecyclerOptions<T> options) {
        this.options = options;
        this.snapshots = new ObservableSnapshotArray<>(options.modelClass);
    }

    public void startListening() {
        if (registration != null) return;
        registration = options.query.addSnapshotListener((value, error) -> {
            if (error != null) {
                onError(error);
                return;
            }
            snapshots.snapshots = value.getDocuments();
            for (DocumentChange change : value.getDocumentChanges()) {
                switch (change.getType()) {
                    case ADDED:
                        notifyItemInserted(change.getNewIndex());
                        break;
                    case REMOVED:
                        notifyItemRemoved(change.getOldIndex());
                        break;
                    case MODIFIED:
                        if (change.getOldIndex() != change.getNewIndex()) {
                            notifyItemMoved(change.getOldIndex(), change.getNewIndex());
                        }
                        notifyItemChanged(change.getNewIndex());
                        break;
                }
            }
            onDataChanged();
        });
    }

    public void stopListening() {
        if (registration != null) registration.remove();
        registration = null;
        snapshots.snapshots = new ArrayList<>();
        notifyDataSetChanged();
    }

    public ObservableSnapshotArray<T> getSnapshots() {
        return snapshots;
    }

    public T getItem(int position) {
        return snapshots.get(position);
    }

    @Override
    public int getItemCount() {
        return snapshots.size();
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        onBindViewHolder(holder, position, getItem(position));
    }

    protected abstract void onBindViewHolder(VH holder, int position, T model);

    public void onDataChanged() {
    }

    public void onError(FirebaseFirestoreException e) {
        Log.w("FirestoreRecycler", "onError", e);
    }
}
