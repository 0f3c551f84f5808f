// Stand-in for easypermissions 1.x/2.x pub.devrel.easypermissions.PermissionRequest (only the
// AndroidX 3.x is served).
package pub.devrel.easypermissions;

import android.app.Activity;

/**
 * One permission request: host, request code, permissions and the rationale shown before asking
 * again.
 */
public final class PermissionRequest {
    final Activity host;
    final int requestCode;
    final String[] perms;
    final String rationale;

    private PermissionRequest(Builder builder) {
        this.host = builder.host;
        this.requestCode = builder.requestCode;
        this.perms = builder.perms;
        this.rationale = builder.rationale;
    }

    public static final class Builder {
        private final Activity host;
        private final int requestCode;
        private final String[] perms;
        private String rationale = "This app may not work correctly without the requested permissions.";

        public Builder(Activity activity, int requestCode, String... perms) {
            this.host = activity;
            this.requestCode = requestCode;
            this.perms = perms;
        }

        public Builder setRationale(String rationale) {
            this.rationale = rationale;
            return this;
        }

        public PermissionRequest build() {
            return new PermissionRequest(this);
        }
    }
}
