// Stand-in for easypermissions 1.x/2.x pub.devrel.easypermissions.AppSettingsDialog (only the
// AndroidX 3.x is served): asks to open the app's details settings screen for result 16061.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Dialog whose positive button opens the system settings of this app; either way the host's
 * onActivityResult receives DEFAULT_SETTINGS_REQ_CODE.
 */
public class AppSettingsDialog {
    public static final int DEFAULT_SETTINGS_REQ_CODE = 16061;

    private final Activity host;
    private final String rationale;
    private final int titleResId;
    private final int positiveButtonResId;
    private final int negativeButtonResId;

    private AppSettingsDialog(Builder builder) {
        this.host = builder.host;
        this.rationale = builder.rationale;
        this.titleResId = builder.titleResId;
        this.positiveButtonResId = builder.positiveButtonResId;
        this.negativeButtonResId = builder.negativeButtonResId;
    }

    public void show() {
        new AlertDialog.Builder(this.host)
                .setTitle(this.titleResId)
                .setMessage(this.rationale)
                .setCancelable(false)
                .setPositiveButton(this.positiveButtonResId, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", host.getPackageName(), null));
                        host.startActivityForResult(intent, DEFAULT_SETTINGS_REQ_CODE);
                    }
                })
                .setNegativeButton(this.negativeButtonResId, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PendingIntent result = host.createPendingResult(DEFAULT_SETTINGS_REQ_CODE, new Intent(),
                                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
                        try {
                            result.send(Activity.RESULT_CANCELED);
                        } catch (PendingIntent.CanceledException e) {
                            // The host is already gone: nobody waits for the result.
                        }
                    }
                })
                .show();
    }

    public static class Builder {
        private final Activity host;
        private String rationale;
        private int titleResId = android.R.string.dialog_alert_title;
        private int positiveButtonResId = android.R.string.ok;
        private int negativeButtonResId = android.R.string.cancel;

        public Builder(Activity activity) {
            this.host = activity;
        }

        public Builder setRationale(String rationale) {
            this.rationale = rationale;
            return this;
        }

        public Builder setTitle(int title) {
            this.titleResId = title;
            return this;
        }

        public Builder setPositiveButton(int text) {
            this.positiveButtonResId = text;
            return this;
        }

        public Builder setNegativeButton(int text) {
            this.negativeButtonResId = text;
            return this;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(this);
        }
    }
}
