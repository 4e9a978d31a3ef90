/*
 * Counts down to enabling the resend button, showing the remaining seconds as "00:SS" on the
 * activity's countdown view.
 */
package com.pelterel.locafie;

import android.os.CountDownTimer;
import android.view.View;

import java.util.Locale;

class ResendCountdownTimer extends CountDownTimer {

    final PhoneVerificationCallbacks owner;

    ResendCountdownTimer(PhoneVerificationCallbacks owner, long ms, long tickMs) {
        super(ms, tickMs);
        this.owner = owner;
    }

    @Override
    public void onFinish() {
        owner.activity.countDownView.setText("00:00");
        owner.activity.enableViewList(new View[]{owner.activity.resendButton});
    }

    @Override
    public void onTick (long ms) {
        // The button is disabled again on every tick, which keeps resend off for the whole
        // countdown.
        owner.activity.disableViewList(new View[]{owner.activity.resendButton});
        // ms/1000 truncates, so 45500 ms remaining shows "00:45".
        owner.activity.countDownView.setText(String.format(Locale.US, "00:%02d", ms/1000));
    }
}
