package com.pelterel.locafie.service;

import android.util.Log;

/**
 * An update failure is only logged; enabled stays as it was.
 */
class EduUpdateFailureListener implements com.google.android.gms.tasks.d_2 {

    final EduLocationShareService service;
    EduUpdateFailureListener(EduLocationShareService context) {
        service = context;
    }

    @Override
    public void a(Exception e) {
        Log.e("EduLocationShareService", "Update sharing session failed: " + e.toString());
    }

}
