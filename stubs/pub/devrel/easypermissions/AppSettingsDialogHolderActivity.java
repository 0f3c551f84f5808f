// Stand-in for easypermissions 1.x/2.x pub.devrel.easypermissions.AppSettingsDialogHolderActivity
// (only the AndroidX 3.x is served): shows the app-settings dialog and answers its caller.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

/**
 * Started for result by AppSettingsDialog.show. The positive button opens this app's system
 * settings and hands their result on; the negative button finishes with RESULT_CANCELED.
 */
public class AppSettingsDialogHolderActivity extends Activity {
    private static final int APP_SETTINGS_RC = 7534;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // With no rationale set, this dialog shows no message, while the library's
        // AppSettingsDialog.Builder fills in its own default text when the rationale is empty.
        new AlertDialog.Builder(this)
                .setTitle(intent.getIntExtra(AppSettingsDialog.EXTRA_TITLE, android.R.string.dialog_alert_title))
                .setMessage(intent.getStringExtra(AppSettingsDialog.EXTRA_RATIONALE))
                .setCancelable(false)
                .setPositiveButton(intent.getIntExtra(AppSettingsDialog.EXTRA_POSITIVE_BUTTON, android.R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.fromParts("package", getPackageName(), null)), APP_SETTINGS_RC);
                            }
                        })
                .setNegativeButton(intent.getIntExtra(AppSettingsDialog.EXTRA_NEGATIVE_BUTTON, android.R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                setResult(RESULT_CANCELED);
                                finish();
                            }
                        })
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        setResult(resultCode, data);
        finish();
    }
}
