// Stand-in for XXPermissions (com.hjq.permissions), not served here.
// request() answers at once when the app holds every asked permission; else a ComponentActivity asks Android for them
// (the activity's permission request) and the callback gets what the user chose.
package com.hjq.permissions;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.hjq.permissions.permission.base.IPermission;

import java.util.ArrayList;
import java.util.List;

public final class XXPermissions {
    private final Context context;
    private final List<IPermission> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(IPermission permission) {
        permissions.add(permission);
        return this;
    }

    public XXPermissions permissions(List<IPermission> permissions) {
        this.permissions.addAll(permissions);
        return this;
    }

    public void request(OnPermissionCallback callback) {
        List<IPermission> granted = new ArrayList<>();
        List<IPermission> denied = new ArrayList<>();
        for (IPermission permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission.getPermissionName())
                    == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else {
                denied.add(permission);
            }
        }
        // With any context but a ComponentActivity, this stub hands still-missing permissions to
        // the callback as denied and never asks the user. XXPermissions instead shows the system
        // permission request from an activity.
        if (!denied.isEmpty() && context instanceof ComponentActivity) {
            String[] names = new String[permissions.size()];
            for (int i = 0; i < names.length; i++) names[i] = permissions.get(i).getPermissionName();
            @SuppressWarnings("unchecked")
            ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
            launcher[0] = ((ComponentActivity) context).getActivityResultRegistry().register("XXPermissions#" + hashCode(),
                    new ActivityResultContracts.RequestMultiplePermissions(), chosen -> {
                        launcher[0].unregister();
                        granted.clear();
                        denied.clear();
                        for (IPermission permission : permissions) {
                            (Boolean.TRUE.equals(chosen.get(permission.getPermissionName())) ? granted : denied).add(permission);
                        }
                        if (callback != null) callback.onResult(granted, denied);
                    });
            launcher[0].launch(names);
            return;
        }
        if (callback != null) {
            callback.onResult(granted, denied);
        }
    }
}
