/*
 * Dialog button handler that opens a mailto view intent for the developer address string. If
 * starting that intent throws, it shows a long toast instead.
 */
package com.pelterel.locafie;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

class SendEmailClickListener implements DialogInterface.OnClickListener {
    final AboutActivity activity;

    SendEmailClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("mailto:"
                            + activity.getString(R.string.dev_email))));
        } catch (Exception e) {
            // Any exception from startActivity lands here, such as ActivityNotFoundException when
            // no app handles mailto links.
            Toast.makeText(activity.context,
                    activity.getString(R.string.edu_no_email_client),
                    Toast.LENGTH_LONG).show();
        }
    }
}
