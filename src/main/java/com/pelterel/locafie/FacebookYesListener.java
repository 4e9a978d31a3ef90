package com.pelterel.locafie;

/**
 * Opens the developer's Facebook page in a browser.
 */
class FacebookYesListener extends WebsiteYesListener {

    /**
     * The page address is the string resource handed to the base class.
     */
    FacebookYesListener(AboutActivity activity) {
        super(activity, R.string.dev_facebook_page);
    }
}
