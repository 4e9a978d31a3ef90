/*
 * Posted runnable that smoothly scrolls the wizard's scroll view to the full name field's top
 * offset.
 */
package com.pelterel.locafie;

class ScrollToFullNameTask implements Runnable {
    final WizardSubmitClickListener owner;

    ScrollToFullNameTask(WizardSubmitClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.scrollView.smoothScrollTo(0, owner.activity.fullNameField.getTop());
    }
}
