/*
 * Declares an empty final class that has no fields or methods.
 */
package com.sx.framework.android.permission;

public final class PermissionResources {
}
