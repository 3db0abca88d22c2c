/*
 * Shows one numeric password field and finishes with RESULT_OK when the typed digits equal the
 * stored unlock pattern. It also unlocks on a matching fingerprint, when the launch code allows it
 * and the device reports fingerprint hardware and an enrolled print. Any other outcome leaves the
 * result unset, and each wrong entry shows a toast.
 */
package com.lo.launcher.locker;

import android.app.Activity;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.*;
import android.text.InputType;
import android.widget.*;

import com.lo.launcher.R;
import com.lo.launcher.setting.data.SettingData;

/** The unlock pattern, typed as digits; with code 1105 a fingerprint unlocks too. */
public final class UnlockPatternActivity extends Activity {
    public static void start(Activity activity, int code, String pkg, String cls) {
        // The request code also travels as the "code" extra, so onCreate can read it to decide
        // about fingerprints.
        activity.startActivityForResult(new Intent(activity, UnlockPatternActivity.class)
                .putExtra("code", code), code);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditText pattern = new EditText(this);
        pattern.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        pattern.setOnEditorActionListener((v, actionId, event) -> {
            // With no pattern stored the getter returns null, so nothing typed ever matches, not
            // even empty text.
            if (pattern.getText().toString().equals(SettingData.getUnlockPattern(this)))
                unlock();
            else
                Toast.makeText(this, R.string.wrong_pattern, Toast.LENGTH_SHORT).show();
            // Returning true consumes every editor action, whether or not the digits matched.
            return true;
        });
        setContentView(pattern);
        FingerprintManager fm = getSystemService(FingerprintManager.class);
        if (getIntent().getIntExtra("code", 0) == 1105 && fm != null && fm.isHardwareDetected()
                && fm.hasEnrolledFingerprints()) {
            // No crypto object, no flags and a null handler, so the callbacks run on the main
            // thread. Failed prints are not handled here; only a success ends the activity.
            fm.authenticate(null, new CancellationSignal(), 0, new FingerprintManager.AuthenticationCallback() {
                @Override
                public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                    unlock();
                }
            }, null);
        }
    }

    private void unlock() {
        // The result must be set before finish so the caller's onActivityResult receives OK.
        setResult(RESULT_OK);
        finish();
    }
}
