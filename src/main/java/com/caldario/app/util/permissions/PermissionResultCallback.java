package com.caldario.app.util.permissions;

import java.util.ArrayList;

/**
 * Callback interface for checking permission, when a permission is asked.
 */

public interface PermissionResultCallback {
    /**
     * Each callback receives the request code of the permission request it answers.
     */
    public void PermissionGranted(int request_code);
    /**
     * granted_permissions holds only the permissions granted in this request.
     */
    public void PartialPermissionGranted(int request_code,
                                         ArrayList<String> granted_permissions);
    public void PermissionDenied(int request_code);
    public void NeverAskAgain(int request_code);

}
