/*
 * Wraps a runtime permission request in an activity result. A caller starts it with the
 * permissions it needs, the system dialog asks, and the caller receives PERMISSIONS_GRANTED or
 * PERMISSIONS_DENIED in onActivityResult under its own request code.
 */
package com.welvitor.zsmart.datamall.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

/**
 * Asks for runtime permissions and answers the caller: result 0 when all are granted, 1 when one
 * is refused.
 */
public class PermissionsActivity extends AppCompatActivity {
    public static final int PERMISSIONS_GRANTED = 0;
    public static final int PERMISSIONS_DENIED = 1;
    private static final String EXTRA_PERMISSIONS = "permissions";
    private static final int REQUEST_PERMISSIONS = 0;

    public static void startActivityForResult(Activity activity, int requestCode, String... permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        ActivityCompat.startActivityForResult(activity, intent, requestCode, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipping the request when state is restored keeps a recreated screen, such as after
        // rotation, from asking a second time while the first dialog is pending.
        if (savedInstanceState == null) {
            ActivityCompat.requestPermissions(this, getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), REQUEST_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        int result = PERMISSIONS_GRANTED;
        // One refusal is enough: results [granted, denied] give PERMISSIONS_DENIED.
        for (int grant : grantResults) {
            if (grant != PackageManager.PERMISSION_GRANTED) {
                result = PERMISSIONS_DENIED;
            }
        }
        // An empty result, as when the request is interrupted, also counts as denied.
        if (grantResults.length == 0) {
            result = PERMISSIONS_DENIED;
        }
        setResult(result);
        finish();
    }
}
