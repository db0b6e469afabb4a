// Replacement for the runtime permission helper library (not served): checks, asks through its own screen, reports.
package studio.permission.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/** with(context) gives a request: set listener, deniedMessage and permissions, then check(). Granted ones
 * answer at once; otherwise PermissionActivity asks the user and the answer goes to the listener. */
public final class BackgroundController {
    static OnBackgroundItemSelectedListener pending;

    private BackgroundController() {
    }

    public static OnBackgroundItemSelectedListener with(Context context) {
        return new OnBackgroundItemSelectedListener(context);
    }

    public static final class OnBackgroundItemSelectedListener {
        private final Context context;
        public PermissionCallback listener;
        public String deniedMessage;
        public String[] permissions = new String[0];

        OnBackgroundItemSelectedListener(Context context) {
            this.context = context;
        }

        public void check() {
            if (denied(null).isEmpty()) {
                listener.onPermissionGranted();
                return;
            }
            pending = this;
            Intent intent = new Intent(context, PermissionActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }

        List<String> denied(int[] results) {
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                boolean granted = results != null && i < results.length
                        ? results[i] == PackageManager.PERMISSION_GRANTED
                        : ContextCompat.checkSelfPermission(context, permissions[i]) == PackageManager.PERMISSION_GRANTED;
                if (!granted) {
                    denied.add(permissions[i]);
                }
            }
            return denied;
        }
    }

    /** Asks for the pending request's permissions and reports the answer. */
    public static class PermissionActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (pending == null) {
                finish();
                return;
            }
            requestPermissions(pending.permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
            OnBackgroundItemSelectedListener request = pending;
            pending = null;
            finish();
            if (request == null) {
                return;
            }
            List<String> denied = request.denied(results);
            if (denied.isEmpty()) {
                request.listener.onPermissionGranted();
            } else {
                request.listener.onPermissionDenied(denied);
            }
        }
    }
}
