/*
 * Declares an empty final class with no fields or methods.
 */
package com.sx.multiplatform.base;

public final class AppResourceIds {
}
