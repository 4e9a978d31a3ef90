/*
 * Dialog button handler that empties the private fragment's search field on click, whatever button
 * or index fired it.
 */
package com.pelterel.locafie;

import android.content.DialogInterface;

class ClearSearchClickListener implements DialogInterface.OnClickListener {
    final PrivateFragment owner;

    ClearSearchClickListener(PrivateFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        owner.searchView.setText("");
    }
}
