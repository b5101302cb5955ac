// Stand-in for XXPermissions (com.hjq.permissions), not served here.
package com.hjq.permissions.permission;

import android.Manifest;

import com.hjq.permissions.permission.base.IPermission;

public final class PermissionLists {
    private PermissionLists() {
    }

    /**
     * Only a name here; the library's permission classes also handle older Android versions.
     */
    private static IPermission of(final String name) {
        return new IPermission() {
            @Override
            public String getPermissionName() {
                return name;
            }

            @Override
            public String toString() {
                return name;
            }
        };
    }

    public static IPermission getCameraPermission() {
        return of(Manifest.permission.CAMERA);
    }

    public static IPermission getReadMediaImagesPermission() {
        return of(Manifest.permission.READ_MEDIA_IMAGES);
    }
}
