/*
 * Asks for fine and coarse location at runtime and returns the outcome to its caller as an
 * activity result. The result is RESULT_OK when both are granted, either already or after the
 * prompt, and RESULT_CANCELED otherwise. onCreate fixes the permission list, checkPermissions
 * prompts only for the ones still missing, and onRequestPermissionsResult sets the result and
 * closes.
 */
package ticketnew.android.business.permission;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import ticketnew.android.commonui.component.activity.BaseActivity;

public class PermissionActivity extends BaseActivity {

    public static final int REQ_CODE_PERMISSION_REQUEST = 10;

    public static final String EXTRA_PERMISSIONS = "permissions";

    private String[] permissions;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        checkPermissions();
    }

    private void checkPermissions() {
        List<String> requestedPersmission = new ArrayList<>();
        for (String eachPermission : permissions) {
            // Only permissions not yet granted are collected, so the prompt never asks again for
            // one the app already holds.
            if (ContextCompat.checkSelfPermission(this, eachPermission) != PackageManager.PERMISSION_GRANTED) {
                requestedPersmission.add(eachPermission);
            }
        }

        // When nothing is missing, no prompt appears and the activity finishes at once with
        // RESULT_OK.
        if (requestedPersmission.isEmpty()) {
            setResult(RESULT_OK);
            finish();
        } else {
            ActivityCompat.requestPermissions(this, requestedPersmission.toArray(new String[requestedPersmission.size()]), REQ_CODE_PERMISSION_REQUEST);
        }
    }

    @Override
    public boolean isThisActivityHaveNoFragment() {
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        List<String> notGrant = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                notGrant.add(permission);
            }
        }
        // An empty grant array, which Android delivers when the request is interrupted, counts as
        // refused even though no denial was found.
        if (notGrant.isEmpty() && grantResults.length > 0) {
            setResult(RESULT_OK);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
