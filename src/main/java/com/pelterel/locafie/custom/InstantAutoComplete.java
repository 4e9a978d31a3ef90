package com.pelterel.locafie.custom;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

/**
 * The main screen's search box: it shows the whole list at once, on focus and with no text typed.
 */
public class InstantAutoComplete extends AppCompatAutoCompleteTextView {

    public InstantAutoComplete(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean enoughToFilter() {
        // Always true, so filtering starts with no characters typed.
        return true;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Without an adapter there is nothing to show, so focus alone does nothing.
        if (focused && getAdapter() != null) {
            // Filtering the current text on focus opens the dropdown without a keystroke.
            performFiltering(getText(), 0);
        }
    }
}
