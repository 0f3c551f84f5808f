/*
 * Completion callback for a remote config fetch: it records in its ConfigManager whether the
 * fetch-and-activate task succeeded.
 */
package app.config;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class ConfigFetchListener implements OnCompleteListener<Boolean> {

    final ConfigManager owner;

    ConfigFetchListener(ConfigManager manager) {
        this.owner = manager;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        this.owner.fetched = task.isSuccessful();
    }

}
