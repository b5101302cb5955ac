// Stand-in for XXPermissions (com.hjq.permissions), not served here.
package com.hjq.permissions.permission.base;

public interface IPermission {
    String getPermissionName();
}
