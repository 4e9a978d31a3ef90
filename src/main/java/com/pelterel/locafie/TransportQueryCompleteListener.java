package com.pelterel.locafie;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.QuerySnapshot;
import com.pelterel.locafie.models.Transport;

/**
 * Handles the lookup of a transport by name before sharing it.
 */
class TransportQueryCompleteListener implements OnCompleteListener<QuerySnapshot> {

    final TransportDialogClickListener handler;

    TransportQueryCompleteListener(TransportDialogClickListener handler) {
        this.handler = handler;
    }

    @Override
    public void onComplete(Task<QuerySnapshot> task) {
        if(task.isSuccessful()) {
            // No match means the name is new, so a transport for the current institute, route and
            // type is stored and then shared.
            if(task.getResult().isEmpty()) {
                Transport transport = new Transport(handler.transportName,handler.activity.instituteId,handler.activity.routeId,handler.activity.typeId,false);

                handler.activity.firestore
                        .collection(Transport.COLLECTION_NAME)
                        .add(transport)
                        .addOnCompleteListener(new TransportShareListener(this,transport));
            } else {
                // Only the first matching document is examined; any further matches are ignored.
                Transport transport = task.getResult().getDocuments().get(0).toObject(Transport.class);
                // The document id is copied in because it is not part of the deserialized fields.
                transport.setTransportId(task.getResult().getDocuments().get(0).getId());
                // Sharing continues only when the existing transport sits in the same institute,
                // route and type; any mismatch blocks it.
                if(transport.getInstituteId().equals(handler.activity.instituteId) &&
                        transport.getRouteId().equals(handler.activity.routeId) &&
                        transport.getTypeId().equals(handler.activity.typeId)) {
                    // Transport is already shared in the selected route & type, so start sharing it
                    handler.activity.runSharingProcess(transport);
                    // Refreshes the list so the newly shared transport appears.
                    handler.activity.loadAvailableTransports();
                } else {
                    // Transport is already shared in some other route or type.
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(handler.activity.context);
                    dialogBuilder.setTitle(handler.activity.getString(R.string.edu_sharing_failed_title));
                    dialogBuilder.setMessage("The transport \"" + transport.getTransportName() + "\" is already shared in other route or type.");
                    dialogBuilder.setNegativeButton(handler.activity.getString(R.string.all_ok), new TransportConflictDialogListener(this));
                    // Not cancelable, so the user must press OK to dismiss.
                    dialogBuilder.setCancelable(false);
                    dialogBuilder.show();
                }
                // Hide the loading layout in both cases
                handler.activity.loadingLayout.setVisibility(View.GONE);
            }
        } else {
            // A failed query is reported as a missing connection, whatever the actual cause.
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(handler.activity.context);
            dialogBuilder.setTitle(handler.activity.getString(R.string.edu_sharing_failed_title));
            dialogBuilder.setMessage(handler.activity.getString(R.string.edu_no_internet));
            dialogBuilder.setNegativeButton(handler.activity.getString(R.string.all_ok), new NoInternetDialogListener(this));
            dialogBuilder.setCancelable(false);
            dialogBuilder.show();
        }
    }
}
