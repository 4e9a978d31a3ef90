/*
 * Shows the about screen: a version label, four tappable text rows and an endlessly pulsing image.
 * onCreate wires each row to the activity's single onClick. That method picks the row by view id
 * and opens a yes/no dialog whose title fills a format string with the matching address from
 * resources. The yes and no buttons hand off to separate listener objects that each receive this
 * activity. onDestroy stops the pulse that onCreate started, so the two must stay paired.
 */
package com.pelterel.locafie;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public class AboutActivity extends AppCompatActivity implements View.OnClickListener {
    TextView versionText;
    TextView emailText;
    TextView websiteText;
    TextView locafieWebsiteText;
    TextView facebookText;
    /**
     * Set to the activity itself in onCreate; the dialog builders use it as their context.
     */
    Context context;
    /**
     * Handle returned by playOn, kept so onDestroy can stop the endless repeat.
     */
    YoYo.YoYoString loveAnimation;

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder;

        // Views are told apart by id; a click from any view not listed here falls through and does
        // nothing.
        switch (v.getId()) {
            case R.id.txtViewEmail: {
                builder = new AlertDialog.Builder(context);
                // The title string is a format pattern whose placeholder takes the address, so the
                // user sees which mail address is meant before agreeing.
                builder.setTitle(String.format(getString(R.string.about_dialog_title_ask_send_mail), getString(R.string.dev_email)));
                builder.setPositiveButton(getString(R.string.all_yes), new SendEmailClickListener(this));
                builder.setNegativeButton(getString(R.string.all_no), new AboutDialogNoOpListener(this));
                builder.show();
                break;
            }
            case R.id.txtViewWebsite: {
                builder = new AlertDialog.Builder(context);
                // Same title pattern as the other two link rows; only the filled-in address and
                // the yes listener differ.
                builder.setTitle(String.format(getString(R.string.about_dialog_title_ask_go_to_link), getString(R.string.dev_website)));
                builder.setPositiveButton(getString(R.string.all_yes), new WebsiteYesListener(this));
                builder.setNegativeButton(getString(R.string.all_no), new AboutActivityDismissListener(this));
                builder.show();
                break;
            }
            case R.id.txtViewLocafieWebsite: {
                builder = new AlertDialog.Builder(context);
                builder.setTitle(String.format(getString(R.string.about_dialog_title_ask_go_to_link), getString(R.string.locafie_website)));
                builder.setPositiveButton(getString(R.string.all_yes), new LocafieWebsiteYesListener(this));
                builder.setNegativeButton(getString(R.string.all_no), new AboutActivityCancelListener(this));
                builder.show();
                break;
            }
            case R.id.txtViewFacebook: {
                builder = new AlertDialog.Builder(context);
                builder.setTitle(String.format(getString(R.string.about_dialog_title_ask_go_to_link), getString(R.string.dev_facebook_page)));
                builder.setPositiveButton(getString(R.string.all_yes), new FacebookYesListener(this));
                builder.setNegativeButton(getString(R.string.all_no), new FacebookNoListener(this));
                builder.show();
                break;
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        context = this;

        versionText = findViewById(R.id.txtViewVersion);
        // The version label text is fixed in code.
        versionText.setText("2.18.2.19 Beta");
        emailText = findViewById(R.id.txtViewEmail);
        emailText.setOnClickListener(this);
        websiteText = findViewById(R.id.txtViewWebsite);
        websiteText.setOnClickListener(this);
        locafieWebsiteText = findViewById(R.id.txtViewLocafieWebsite);
        locafieWebsiteText.setOnClickListener(this);
        facebookText = findViewById(R.id.txtViewFacebook);
        facebookText.setOnClickListener(this);

        // A 500 ms pulse repeated with no end on the imgViewLove image; it runs until onDestroy
        // stops it.
        loveAnimation = YoYo.with(Techniques.Pulse)
                .duration(500)
                .repeat(YoYo.INFINITE)
                .playOn(findViewById(R.id.imgViewLove));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The endless pulse would otherwise keep running and hold this screen's views.
        loveAnimation.stop();
    }
}
