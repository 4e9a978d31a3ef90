/*
 * Lets the user pick one of 16 avatar buttons and saves the choice. onCreate sizes and tags
 * buttons btn1 to btn16 as avatar_1 to avatar_16, then preselects the avatar stored under
 * user_profile_picture. selectAvatar moves the highlight and copies the picture into the preview.
 * The update button stores the selected button's tag and returns RESULT_OK.
 */
package com.pelterel.locafie;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatImageButton;

import com.pelterel.locafie.helpers.AppUtils;
import com.pelterel.locafie.helpers.PrefsHelper;

public class AvatarActivity extends AppCompatActivity implements View.OnClickListener {
    ImageButton selectedButton;
    Button updateButton;
    Context context;
    ImageView selectedImageView;
    int avatarMargin;
    LinearLayout.LayoutParams avatarLayoutParams;

    private final String tag = "AvatarActivity";
    private final int avatarCount = 16;
    /**
     * Indexed 1 to 16 to match the button numbers; slot 0 is never filled.
     */
    ImageButton[] avatarButtons = new ImageButton[17];

    static {
        // Lets vector drawables be loaded from resources on older platform versions; runs once
        // when the class loads.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    ImageButton findAvatarButton(String tag) {
        // Drops the 7-character prefix avatar_ from a tag, so avatar_12 maps to view btn12.
        String buttonIdName = "btn" + tag.substring(7);
        int buttonId = AppUtils.getViewId(buttonIdName);
        return findViewById(buttonId);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.btnUpdate) {
            PrefsHelper.putString("user_profile_picture", selectedButton.getTag().toString());

            setResult(RESULT_OK);
            finish();
        } else if (v.getClass() == AppCompatImageButton.class) {
            selectAvatar((ImageButton) v);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_avatar);

        PrefsHelper.init(getApplicationContext());

        context = this;

        updateButton = findViewById(R.id.btnUpdate);
        updateButton.setOnClickListener(this);
        selectedImageView = findViewById(R.id.imgViewSelected);

        Display display = getWindowManager().getDefaultDisplay();
        Point screenSize  = new Point();
        display.getSize(screenSize);
        // Six avatars fit a row: the width minus two 48 dp margins and 24 px, divided by 6. If a
        // 1080 px screen gives 144 px for 48 dp, that is (1080 - 288 - 24) / 6 = 128 px.
        int avatarSize = screenSize.x - AppUtils.dpToPx(48, getResources()) * 2 - 24;
        avatarSize = avatarSize / 6;
        avatarMargin = AppUtils.dpToPx(2, getResources());
        // One LayoutParams object is shared by all 16 buttons.
        avatarLayoutParams = new LinearLayout.LayoutParams(avatarSize, avatarSize);
        avatarLayoutParams.setMargins(avatarMargin, avatarMargin, avatarMargin, avatarMargin);
        String buttonIdName;
        int buttonId;

        for (int i = 1; i <= avatarCount; i++) {
            buttonIdName = "btn" + String.valueOf(i);
            buttonId = AppUtils.getViewId(buttonIdName);

            avatarButtons[i] = findViewById(buttonId);
            avatarButtons[i].setOnClickListener(this);
            avatarButtons[i].setLayoutParams(avatarLayoutParams);
            avatarButtons[i].setTag("avatar_" + String.valueOf(i));
        }

        // Falls back to avatar_1 when nothing was saved yet.
        String selectedAvatarReferenceId = PrefsHelper.getString("user_profile_picture", "avatar_1");
        selectAvatar(findAvatarButton(selectedAvatarReferenceId));
    }

    void selectAvatar(ImageButton targetButton) {
        if (selectedButton != null) {
            selectedButton.setBackgroundResource(R.drawable.button_2);
        }

        // A new, mutated drawable built from the button's constant state, so the preview does not
        // share state with the button's own drawable.
        Drawable drawable = targetButton.getDrawable().getConstantState().newDrawable().mutate();
        selectedImageView.setImageDrawable(drawable);

        selectedButton = targetButton;
        selectedButton.setBackgroundResource(R.drawable.button_2_pressed);
    }

}
