/*
 * Lists the groups the signed-in user belongs to. It runs a live Firestore query over that user's
 * membership records, ordered by group name, and feeds the results into a FirestoreUI recycler
 * adapter. The adapter listens only between onStart and onStop, and it shows or hides an
 * empty-state layout whenever its data changes. Each row is bound with this activity as its
 * callback: a tap opens the group's members screen, and a long press opens a leave dialog whose
 * buttons are handled by separate listener classes. The two floating buttons open the create and
 * join screens.
 */
package com.pelterel.locafie;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.Query;
import com.pelterel.locafie.listeners.ResultCallback;
import com.pelterel.locafie.viewholders.GroupViewHolder;
import com.pelterel.locafie.models.GroupMember;

/**
 * Acts as the ResultCallback that each GroupViewHolder receives in bind, so row taps and long
 * presses are reported here.
 */
public class GroupsActivity extends AppCompatActivity implements View.OnClickListener, ResultCallback<GroupMember> {

    final String tag = "GroupsActivity";
    Context context;

    RelativeLayout mainContainer;
    ImageView profileImage;
    LinearLayout emptyLayout;
    RecyclerView recyclerView;

    FloatingActionButton joinFab;
    FloatingActionButton createFab;

    FirebaseFirestore firestore;
    FirebaseAuth auth;
    FirebaseUser currentUser;

    /**
     * Created in onCreate and started and stopped with the activity's visibility.
     */
    FirestoreRecyclerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_groups);

        this.context = this;
        this.mainContainer = findViewById(R.id.mainContainer);
        this.firestore = FirebaseFirestore.getInstance();
        this.auth = FirebaseAuth.getInstance();
        // currentUser is used without a check when the query is built, so this screen expects
        // someone to be signed in when it is created.
        this.currentUser = this.auth.getCurrentUser();
        this.recyclerView = findViewById(R.id.recyclerViewList);
        this.profileImage = findViewById(R.id.imgViewProfileImg);
        this.joinFab = findViewById(R.id.fabBtnJoin);
        this.joinFab.setOnClickListener(this);
        this.createFab = findViewById(R.id.fabBtnCreate);
        this.createFab.setOnClickListener(this);
        // The empty layout starts hidden so it does not flash before the first snapshot arrives.
        this.emptyLayout = findViewById(R.id.emptyLayout);
        /* Hiding this at initial */
        this.emptyLayout.setVisibility(View.GONE);

        // The rows are membership documents, not group documents. Filtering on user id while
        // ordering by group name needs a matching composite index in Firestore.
        Query query = this.firestore
                .collection(GroupMember.COLLECTION_NAME)
                .whereEqualTo(GroupMember.FIELD_USER_ID, this.currentUser.getUid())
                .orderBy(GroupMember.FIELD_GROUP_NAME);

        // Lets RecyclerView skip re-measuring the list itself when items change.
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));

        FirestoreRecyclerOptions.Builder optionsBuilder = new FirestoreRecyclerOptions.Builder<>();
        // Binds the query to GroupMember so that each snapshot is turned into that model for
        // binding.
        optionsBuilder.setQuery(query, GroupMember.class);
        FirestoreRecyclerOptions options = optionsBuilder.build();

        this.adapter = new FirestoreRecyclerAdapter<GroupMember, GroupViewHolder>(options) {

            @Override
            public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.group_single_layout, parent, false);
                return new GroupViewHolder(view);
            }

            @Override
            protected void onBindViewHolder(GroupViewHolder holder, int position, GroupMember model) {
                // The membership document's own id is passed with the model so that leave actions
                // can target this exact record.
                String docId = getSnapshots().getSnapshot(position).getId();
                holder.bind(model, docId, GroupsActivity.this, context);
            }

            @Override
            public void onDataChanged() {
                // Runs after each batch of snapshot changes, so the empty layout follows the live
                // count. For example, leaving your last group drops the count to 0 and shows it.
                if (getItemCount() == 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    Log.w(tag, "No data found!");
                } else {
                    emptyLayout.setVisibility(View.GONE);
                    Log.w(tag, "Total Query: " + String.valueOf(getItemCount()));
                }
            }

            @Override
            public void onError(FirebaseFirestoreException e) {
                // Listener errors, such as a missing index or a denied read, end up here and only
                // show a toast.
                Toast.makeText(context, getString(R.string.grp_sth_wrng), Toast.LENGTH_LONG).show();
                Log.e(tag, e.getMessage());
            }
        };

        this.recyclerView.setAdapter(this.adapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The snapshot listener is held only while the screen is visible, which avoids reads and
        // UI updates in the background.
        this.adapter.startListening();
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.adapter.stopListening();
    }

    @Override
    public void onClick(View v) {
        // Only the two floating-button ids registered in onCreate are handled, and any other view
        // does nothing.
        switch (v.getId()) {
            case R.id.fabBtnCreate:
                startActivity(new Intent(this, CreateGroupActivity.class));
                break;

            case R.id.fabBtnJoin:
                startActivity(new Intent(this, JoinGroupActivity.class));
                break;
        }
    }

    @Override
    public void onItemLongClick(GroupMember member, String memberId) {
        // Only a membership that belongs to the current user and is flagged as owner gets the
        // close-group dialog; every other membership gets the plain leave dialog.
        if (member.isThisTheCurrentUser() && member.isOwner()) {

            AlertDialog.Builder dialogDetails = new AlertDialog.Builder(this.context);
            dialogDetails.setTitle("Do you want to left and close the group \"" + member.getGroupName() + "\"?");
            dialogDetails.setMessage("All other members of this group will be kicked out.");
            // The listener receives the membership document id, not the group id.
            dialogDetails.setPositiveButton("Left and Close", new LeaveGroupClickListener(this, memberId));
            dialogDetails.setNegativeButton(getString(R.string.all_no), new GroupsDialogListener(this));
            dialogDetails.show();

        } else {

            AlertDialog.Builder dialogDetails = new AlertDialog.Builder(this.context);
            dialogDetails.setMessage("Do you want to left from the group \"" + member.getGroupName() + "\"?");
            // The id passed here is the membership document id, the same one used for the
            // close-group choice.
            dialogDetails.setPositiveButton(getString(R.string.grp_left),  new LeaveGroupConfirmListener(this, memberId));
            dialogDetails.setNegativeButton(getString(R.string.all_no), new GroupsDialogListener(this));
            dialogDetails.show();
        }
    }

    @Override
    public void onItemClick(GroupMember member, String memberId) {
        // The members screen receives the group's id, name, unique id and the owner flag from the
        // membership record. memberId is not passed.
        Intent intent = new Intent(this, GroupMembersActivity.class);
        intent.putExtra("group_id", member.getGroupId());
        intent.putExtra("group_name", member.getGroupName());
        intent.putExtra("group_unique_id", member.getGroupUniqueId());
        intent.putExtra("is_owner", member.isOwner());
        startActivity(intent);
    }
}
