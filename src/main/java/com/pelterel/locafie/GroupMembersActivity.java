/*
 * Shows the members of one group in a list that follows Firestore live. A FirestoreRecyclerAdapter
 * runs a query for group-member documents whose group id equals the one in the launching intent,
 * and it listens only between onStart and onStop. Each row's holder is given this activity as its
 * ResultCallback, so long presses come back to onItemLongClick with the member and its document
 * id. That method builds a dialog whose buttons are handled by separate listener classes. The
 * floating button opens AddGroupMemberActivity for the same group.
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
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.Query;
import com.pelterel.locafie.listeners.ResultCallback;
import com.pelterel.locafie.models.GroupMember;
import com.pelterel.locafie.viewholders.GroupMemberViewHolder;

/**
 * Lists the members of one group live. A long press offers leaving (own row), kicking (owner, on
 * another row), or says that only the owner may remove members.
 */
public class GroupMembersActivity extends AppCompatActivity implements View.OnClickListener, ResultCallback<GroupMember> {

    final String tag = "GroupMembersActivity";
    Context context;

    RelativeLayout mainContainer;
    LinearLayout emptyLayout;
    RecyclerView recyclerView;
    FloatingActionButton addFab;

    FirebaseFirestore firestore;

    String groupId;
    String groupName;
    String groupUniqueId;
    boolean isOwner;

    FirestoreRecyclerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_members);

        this.context = this;
        // Missing string extras come back as null. A missing is_owner counts as false, so the kick
        // dialog is never offered in that case.
        this.groupId = getIntent().getStringExtra("group_id");
        this.groupName = getIntent().getStringExtra("group_name");
        this.groupUniqueId = getIntent().getStringExtra("group_unique_id");
        this.isOwner = getIntent().getBooleanExtra("is_owner", false);

        this.mainContainer = findViewById(R.id.mainContainer);
        this.firestore = FirebaseFirestore.getInstance();
        this.recyclerView = findViewById(R.id.recyclerViewList);
        this.addFab = findViewById(R.id.fabBtnAdd);
        this.addFab.setOnClickListener(this);
        this.emptyLayout = findViewById(R.id.emptyLayout);
        // Hidden at first; onDataChanged decides later whether the empty message shows.
        this.emptyLayout.setVisibility(View.GONE);

        Query query = this.firestore
                .collection(GroupMember.COLLECTION_NAME)
                .whereEqualTo(GroupMember.FIELD_GROUP_ID, this.groupId);

        // Declares that content changes don't alter the RecyclerView's own size, so it can skip
        // some relayout.
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The library maps each snapshot to a GroupMember instance.
        FirestoreRecyclerOptions<GroupMember> options = new FirestoreRecyclerOptions.Builder<GroupMember>()
                .setQuery(query, GroupMember.class)
                .build();

        this.adapter = new FirestoreRecyclerAdapter<GroupMember, GroupMemberViewHolder>(options) {

            @Override
            public GroupMemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.group_member_single_layout, parent, false);
                return new GroupMemberViewHolder(view);
            }

            @Override
            protected void onBindViewHolder(GroupMemberViewHolder holder, int position, GroupMember model) {
                // The Firestore document id, not a field of the model, is what the remove and kick
                // listeners later receive.
                String docId = getSnapshots().getSnapshot(position).getId();
                holder.bind(model, docId, GroupMembersActivity.this, context);
            }

            @Override
            public void onDataChanged() {
                // Runs after every snapshot is applied, so the empty message also appears when the
                // last member is removed.
                emptyLayout.setVisibility(getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(FirebaseFirestoreException e) {
                // Errors from the live query only show a toast and a log line; the list keeps
                // whatever it showed before.
                Toast.makeText(context, getString(R.string.grp_sth_wrng), Toast.LENGTH_LONG).show();
                Log.e(tag, e.getMessage());
            }
        };

        this.recyclerView.setAdapter(this.adapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Listening starts here rather than in onCreate, so updates arrive only while the screen
        // is visible; onStop ends the snapshot listener.
        this.adapter.startListening();
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.adapter.stopListening();
    }

    @Override
    public void onClick(View v) {
        // Only addFab registers this listener, so every click here is treated as a press of the
        // add button and passes on the group's id, name and unique id.
        Intent intent = new Intent(this, AddGroupMemberActivity.class);
        intent.putExtra("group_id", this.groupId);
        intent.putExtra("group_name", this.groupName);
        intent.putExtra("group_unique_id", this.groupUniqueId);
        startActivity(intent);
    }

    @Override
    public void onItemLongClick(GroupMember member, String memberId) {
        AlertDialog.Builder dialogDetails = new AlertDialog.Builder(this.context);
        // The checks run in order, own row first: an owner who long-presses their own row gets the
        // leave dialog, not the kick dialog.
        if (member.isThisTheCurrentUser()) {
            dialogDetails.setMessage(getString(R.string.grp_leave_confirm, this.groupName));
            dialogDetails.setPositiveButton(getString(R.string.grp_left), new GroupMemberRemoveListener(this, memberId));
            dialogDetails.setNegativeButton(getString(R.string.all_no), new GroupMembersDialogClickListener(this));
        } else if (this.isOwner) {
            dialogDetails.setMessage(getString(R.string.grp_kick_confirm, member.getUserUsername()));
            dialogDetails.setPositiveButton(getString(R.string.grp_kick), new KickConfirmListener(this, memberId));
            dialogDetails.setNegativeButton(getString(R.string.all_no), new KickCancelListener(this));
        } else {
            dialogDetails.setMessage(getString(R.string.grp_only_owner_removes));
            // This dialog has one button only, because there is nothing to confirm.
            dialogDetails.setPositiveButton(getString(R.string.all_ok), new GroupMembersDismissListener(this));
        }
        dialogDetails.show();
    }

    @Override
    public void onItemClick(GroupMember member, String memberId) {
        // Taps on a member row do nothing.
    }
}
