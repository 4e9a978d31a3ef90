package com.pelterel.locafie;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * Opens the page named in the dialog in a browser: the developer's website, or the link given by
 * the listeners built on this one.
 */
class WebsiteYesListener implements DialogInterface.OnClickListener {
    final AboutActivity activity;
    /**
     * A string resource id; its text is parsed as the URI to view when the button is clicked.
     */
    final int link;

    WebsiteYesListener(AboutActivity activity) {
        // With no link given, the developer's website is opened.
        this(activity, R.string.dev_website);
    }

    WebsiteYesListener(AboutActivity activity, int link) {
        this.activity = activity;
        this.link = link;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Starting the intent throws when no app opens web links, so a toast is shown instead.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(activity.getString(link))));
        } catch (Exception e) {
            Toast.makeText(activity.context,
                    activity.getString(R.string.about_no_browser),
                    Toast.LENGTH_LONG).show();
        }
    }
}
