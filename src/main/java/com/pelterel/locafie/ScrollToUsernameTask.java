/*
 * Posted runnable that smoothly scrolls the wizard's scroll view to the username field's top,
 * reaching the activity through the submit listener.
 */
package com.pelterel.locafie;

class ScrollToUsernameTask implements Runnable {
    final UsernameUniquenessListener owner;

    ScrollToUsernameTask(UsernameUniquenessListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.activity.scrollView.smoothScrollTo(0, owner.owner.activity.usernameField.getTop());
    }
}
