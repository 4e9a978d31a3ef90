package com.pelterel.locafie.service;

/**
 * A successful write lets later runs update without a server check.
 */
class EduUpdateSuccessListener implements com.google.android.gms.tasks.e_2<Void> {

    final EduLocationShareService service;
    EduUpdateSuccessListener(EduLocationShareService ctx) {
        service = ctx;
    }

    @Override
    public void a(Void aVoid) {
        service.enabled = true;
    }

}
