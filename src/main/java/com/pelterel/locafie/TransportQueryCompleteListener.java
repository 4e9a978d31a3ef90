/*
 * Handles the result of a transport query, reading the entered name and the activity's selected
 * institute, route and type through TransportDialogClickListener. With no match, it adds a new
 * Transport to Firestore and TransportShareListener takes over. With a match in the same
 * institute, route and type, it starts sharing that transport and reloads the list. A match
 * elsewhere shows a conflict dialog, and a failed query shows a no-connection dialog.
 */
package com.pelterel.locafie;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.QuerySnapshot;
import com.pelterel.locafie.models.Transport;

class TransportQueryCompleteListener implements OnCompleteListener<QuerySnapshot> {

    final TransportDialogClickListener dialogListener;

    TransportQueryCompleteListener(TransportDialogClickListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void onComplete(Task<QuerySnapshot> task) {
        if(task.isSuccessful()) {
            if(task.getResult().isEmpty()) {
                // Built from the entered name and the current selection. The same object goes to
                // TransportShareListener for use once the add completes.
                Transport transport = new Transport(dialogListener.transportName,dialogListener.activity.instituteId,dialogListener.activity.routeId,dialogListener.activity.typeId,false);

                dialogListener.activity.firestore
                        .collection(Transport.COLLECTION_NAME)
                        .add(transport)
                        .addOnCompleteListener(new TransportShareListener(this,transport));
            } else {
                // Only the first matching document is examined, and its Firestore id is set on the
                // object explicitly from the snapshot.
                Transport transport = task.getResult().getDocuments().get(0).toObject(Transport.class);
                transport.setTransportId(task.getResult().getDocuments().get(0).getId());
                // All three ids must match. For example, the same institute and route with another
                // type goes to the conflict dialog.
                if(transport.getInstituteId().equals(dialogListener.activity.instituteId) &&
                        transport.getRouteId().equals(dialogListener.activity.routeId) &&
                        transport.getTypeId().equals(dialogListener.activity.typeId)) {
                    // Transport is already shared in the selected route & type, so start sharing it
                    dialogListener.activity.runSharingProcess(transport);
                    dialogListener.activity.loadAvailableTransports();
                } else {
                    // Transport is already shared in some other route or type.
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(dialogListener.activity.context);
                    dialogBuilder.setTitle(dialogListener.activity.getString(R.string.edu_sharing_failed_title));
                    dialogBuilder.setMessage("The transport \"" + transport.getTransportName() + "\" is already shared in other route or type.");
                    // The dialog cannot be cancelled, so it closes only through this OK button.
                    dialogBuilder.setNegativeButton(dialogListener.activity.getString(R.string.all_ok), new TransportConflictDialogListener(this));
                    dialogBuilder.setCancelable(false);
                    dialogBuilder.show();
                }
                // Hide the loading layout in both cases
                dialogListener.activity.loadingLayout.setVisibility(View.GONE);
            }
        } else {
            // Any failure, whatever the exception, is reported with the no-internet message.
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(dialogListener.activity.context);
            dialogBuilder.setTitle(dialogListener.activity.getString(R.string.edu_sharing_failed_title));
            dialogBuilder.setMessage(dialogListener.activity.getString(R.string.edu_no_internet));
            dialogBuilder.setNegativeButton(dialogListener.activity.getString(R.string.all_ok), new NoInternetDialogListener(this));
            dialogBuilder.setCancelable(false);
            dialogBuilder.show();
        }
    }
}
