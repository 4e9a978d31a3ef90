/*
 * Sets the service's enabled flag after a successful update, so the update task's next online run
 * updates directly without first checking the session exists.
 */
package com.pelterel.locafie.service;

import com.google.android.gms.tasks.OnSuccessListener;

class EduUpdateSuccessListener implements OnSuccessListener<Void> {

    final EduLocationShareService service;
    EduUpdateSuccessListener(EduLocationShareService service) {
        this.service = service;
    }

    @Override
    public void onSuccess(Void aVoid) {
        service.enabled = true;
    }

}
