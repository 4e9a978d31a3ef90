/*
 * Smoothly scrolls the wizard's scroll view to the top offset of the username field.
 */
package com.pelterel.locafie;

class WizardScrollRunnable implements Runnable {
    final WizardSubmitClickListener owner;

    WizardScrollRunnable(WizardSubmitClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.scrollView.smoothScrollTo(0, owner.activity.usernameField.getTop());
    }
}
