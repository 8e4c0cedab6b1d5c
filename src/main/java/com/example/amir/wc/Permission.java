/*
 * Static helper that, on Android 6.0 and later, asks for storage read and write access when read
 * access is missing.
 */
package com.example.amir.wc;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

public class Permission {

    public static Boolean checkPermission(Activity activity)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            String[] permission = new String[] {
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };

            // Only the read grant is checked. A false return means a request with code 1 was just
            // issued; true means the API level is below 23 or read access is already granted.
            if(activity.checkSelfPermission(permission[0])!= PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, permission, 1);
                return false;
            }
        }
        return true;
    }

}
