/*
 * Decides whether a transport chosen in the share dialog may be shared, once its document has been
 * fetched. A transport flagged available must match the activity's current institute, route and
 * type ids. One that is not flagged only has to match the institute. A match calls
 * runSharingProcess. A mismatch, a missing document or a failed fetch shows a non-cancelable alert
 * with one OK button. After any of these outcomes, the loading layout is hidden at the end.
 */
package com.pelterel.locafie;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.pelterel.locafie.models.Transport;

/**
 * Reaches the activity and its current institute, route and type ids through the dialog listener
 * that made the request.
 */
class TransportLookupListener implements OnCompleteListener<DocumentSnapshot> {

    final TransportShareDialogListener dialogListener;

    TransportLookupListener(TransportShareDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void onComplete(Task<DocumentSnapshot> task) {
        if (task.isSuccessful()) {
            // exists() is false when no transport document has the requested id, which falls to
            // the not-found alert.
            if (task.getResult().exists()) {
                /* Matching the parameters with the Transport with the available transport */
                Transport checkingTransport = task.getResult().toObject(Transport.class);
                // The id comes from the snapshot rather than the mapped fields, so it is set here
                // so that the shared transport carries its document id.
                checkingTransport.setTransportId(task.getResult().getId());

                // An available transport is compared on all three ids. For example, one with the
                // same institute and route but a different type id is refused with the other route
                // or type message.
                if (checkingTransport.isAvailable()) {
                    if (
                            checkingTransport.getInstituteId().equals(this.dialogListener.activity.instituteId) &&
                            checkingTransport.getRouteId().equals(this.dialogListener.activity.routeId) &&
                            checkingTransport.getTypeId().equals(this.dialogListener.activity.typeId)
                    ) {
                        /* Start the sharing process */
                        this.dialogListener.activity.runSharingProcess(checkingTransport);
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this.dialogListener.activity.context);
                        builder.setTitle(this.dialogListener.activity.getString(R.string.edu_sharing_failed_title));
                        builder.setMessage("The transport \"" + checkingTransport.getTransportName() + "\" is already shared in other route or type.");
                        builder.setNegativeButton(this.dialogListener.activity.getString(R.string.all_ok), new SharingRefusedDismissListener(this));
                        // The alert cannot be dismissed by tapping outside or pressing back, so
                        // the user has to press OK, which is handled by
                        // SharingRefusedDismissListener.
                        builder.setCancelable(false);
                        builder.show();
                    }
                } else {
                    /* First check the institute id and then start the sharing process */
                    if (checkingTransport.getInstituteId().equals(this.dialogListener.activity.instituteId)) {
                        /* Start the sharing process */
                        this.dialogListener.activity.runSharingProcess(checkingTransport);
                    } else {
                        // Only the institute is compared here, so the route and type may differ
                        // from the activity's current selection.
                        AlertDialog.Builder builder = new AlertDialog.Builder(this.dialogListener.activity.context);
                        builder.setTitle(this.dialogListener.activity.getString(R.string.edu_sharing_failed_title));
                        builder.setMessage("The transport \"" + checkingTransport.getTransportName() + "\" is not in this institutes transport.");
                        builder.setNegativeButton(this.dialogListener.activity.getString(R.string.all_ok), new SharingRefusedDismissListener(this));
                        builder.setCancelable(false);
                        builder.show();
                    }
                }
            } else {
                // No document has the transport id from the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(this.dialogListener.activity.context);
                builder.setTitle(this.dialogListener.activity.getString(R.string.edu_transport_not_found_title));
                builder.setMessage(this.dialogListener.activity.getString(R.string.edu_transport_not_found_message));
                builder.setNegativeButton(this.dialogListener.activity.getString(R.string.all_ok), new SharingRefusedDismissListener(this));
                builder.setCancelable(false);
                builder.show();
            }
        } else {
            /* No internet or other issue stopping the sharing process */
            AlertDialog.Builder builder = new AlertDialog.Builder(this.dialogListener.activity.context);
            // The fetch failed, so no comparison was made and the failure alert is shown instead.
            builder.setTitle(this.dialogListener.activity.getString(R.string.edu_sharing_failed_title));
            builder.setMessage(this.dialogListener.activity.getString(R.string.edu_no_internet));
            builder.setNegativeButton(this.dialogListener.activity.getString(R.string.all_ok), new SharingRefusedDismissListener(this));
            builder.setCancelable(false);
            builder.show();
        }

        /* And of course we need to hide the loading layout */
        this.dialogListener.activity.loadingLayout.setVisibility(View.GONE);
    }
}
