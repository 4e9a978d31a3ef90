/*
 * A FirestoreRecyclerAdapter is bound to a query for the contacts whose user id field is the
 * current user. It listens only between onStart and onStop, filling rows and toggling the empty
 * view as snapshots arrive. Each row gets this activity as its ResultCallback along with the
 * contact's document id. A long press then builds a removal dialog that hands that id to
 * ContactRemoveClickListener. The floating button opens the add-contact screen.
 */
package com.pelterel.locafie;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.firestore.FirestoreRecyclerAdapter;
import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.Query;
import com.pelterel.locafie.listeners.ResultCallback;
import com.pelterel.locafie.models.TrustedContact;
import com.pelterel.locafie.viewholders.TrustedContactViewHolder;

/**
 * Lists the people the user trusts, live. A long press offers removing the contact.
 */
public class TrustedContactsActivity extends AppCompatActivity implements View.OnClickListener, ResultCallback<TrustedContact> {

    /**
     * Log tag used by the adapter's error handler.
     */
    final String tag = "TrustedContactsActivity";
    Context context;

    RelativeLayout mainContainer;
    LinearLayout emptyLayout;
    RecyclerView recyclerView;
    FloatingActionButton addFab;

    FirebaseFirestore firestore;

    FirestoreRecyclerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trusted_contacts);

        this.context = this;
        this.mainContainer = findViewById(R.id.mainContainer);
        this.firestore = FirebaseFirestore.getInstance();
        this.recyclerView = findViewById(R.id.recyclerViewList);
        this.addFab = findViewById(R.id.fabBtnAdd);
        this.addFab.setOnClickListener(this);
        this.emptyLayout = findViewById(R.id.emptyLayout);
        // Hidden until the first snapshot arrives, so the empty view does not show while data is
        // still loading.
        this.emptyLayout.setVisibility(View.GONE);

        // Matches on the current user's uid, which requires a signed-in user; the contacts of
        // other users are not queried.
        Query query = this.firestore
                .collection(TrustedContact.COLLECTION_NAME)
                .whereEqualTo(TrustedContact.FIELD_USER_ID, FirebaseAuth.getInstance().getCurrentUser().getUid());

        // Tells the RecyclerView that item changes do not resize it, so it can skip relayout of
        // its own bounds.
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));

        FirestoreRecyclerOptions<TrustedContact> options = new FirestoreRecyclerOptions.Builder<TrustedContact>()
                .setQuery(query, TrustedContact.class)
                .build();

        this.adapter = new FirestoreRecyclerAdapter<TrustedContact, TrustedContactViewHolder>(options) {

            @Override
            public TrustedContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.trusted_contact_single_layout, parent, false);
                return new TrustedContactViewHolder(view);
            }

            @Override
            protected void onBindViewHolder(TrustedContactViewHolder holder, int position, TrustedContact model) {
                // The model carries no document id, so it is taken from the snapshot at the same
                // position for use in click callbacks.
                String docId = getSnapshots().getSnapshot(position).getId();
                // Passes the activity as the callback, which routes row clicks to onItemClick and
                // onItemLongClick below.
                holder.bind(model, docId, TrustedContactsActivity.this, context);
            }

            @Override
            public void onDataChanged() {
                // Called after each snapshot is applied, so an empty result or the removal of the
                // last contact shows the empty view.
                emptyLayout.setVisibility(getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(FirebaseFirestoreException e) {
                // A failed query shows a generic toast; the list keeps whatever it last displayed.
                Toast.makeText(context, getString(R.string.grp_sth_wrng), Toast.LENGTH_LONG).show();
                Log.e(tag, e.getMessage());
            }
        };

        this.recyclerView.setAdapter(this.adapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Pairs with stopListening in onStop, so no updates arrive while the screen is not visible
        // and the query reloads when it returns.
        this.adapter.startListening();
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.adapter.stopListening();
    }

    @Override
    public void onClick(View v) {
        // The list updates by itself when the add screen creates a contact, because the adapter is
        // listening again after onStart.
        startActivity(new Intent(this, AddTrustedContactActivity.class));
    }

    @Override
    public void onItemLongClick(TrustedContact contact, String contactId) {
        AlertDialog.Builder dialogDetails = new AlertDialog.Builder(this.context);
        dialogDetails.setMessage(getString(R.string.tc_remove_confirm, contact.getTrustedUserUsername()));
        // The contact's document id, not the trusted user's id, is what the removal listener
        // receives.
        dialogDetails.setPositiveButton(getString(R.string.tc_remove), new ContactRemoveClickListener(this, contactId));
        dialogDetails.setNegativeButton(getString(R.string.all_no), new TrustedContactsCancelListener(this));
        dialogDetails.show();
    }

    @Override
    public void onItemClick(TrustedContact contact, String contactId) {
        // Taps on a contact row do nothing.
    }
}
