// Stand-in for easypermissions 1.x/2.x pub.devrel.easypermissions.AppSettingsDialog (only the
// AndroidX 3.x is served): asks to open the app's details settings screen for result 16061.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.content.Intent;

/**
 * Dialog whose positive button opens the system settings of this app; either way the host's
 * onActivityResult receives DEFAULT_SETTINGS_REQ_CODE (RESULT_CANCELED for the negative button).
 */
public class AppSettingsDialog {
    public static final int DEFAULT_SETTINGS_REQ_CODE = 16061;
    static final String EXTRA_RATIONALE = "rationale";
    static final String EXTRA_TITLE = "title";
    static final String EXTRA_POSITIVE_BUTTON = "positive_button";
    static final String EXTRA_NEGATIVE_BUTTON = "negative_button";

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

    /**
     * Shows the dialog in AppSettingsDialogHolderActivity, started for DEFAULT_SETTINGS_REQ_CODE, so
     * that its answer comes back to the host as an ordinary activity result.
     */
    public void show() {
        Intent intent = new Intent(this.host, AppSettingsDialogHolderActivity.class)
                .putExtra(EXTRA_RATIONALE, this.rationale)
                .putExtra(EXTRA_TITLE, this.titleResId)
                .putExtra(EXTRA_POSITIVE_BUTTON, this.positiveButtonResId)
                .putExtra(EXTRA_NEGATIVE_BUTTON, this.negativeButtonResId);
        this.host.startActivityForResult(intent, DEFAULT_SETTINGS_REQ_CODE);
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
