package com.pelterel.locafie;

/**
 * Opens the app's website in a browser.
 */
class LocafieWebsiteYesListener extends WebsiteYesListener {

    /**
     * The address is the string resource handed to the base class.
     */
    LocafieWebsiteYesListener(AboutActivity activity) {
        super(activity, R.string.locafie_website);
    }
}
