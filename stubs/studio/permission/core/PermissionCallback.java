// Replacement for the runtime permission helper library (not served): checks, asks through its own screen, reports.
package studio.permission.core;

import java.util.List;

/** Told whether the asked permissions were granted. */
public interface PermissionCallback {
    void onPermissionGranted();

    void onPermissionDenied(List<String> deniedPermissions);
}
