/*
 * Declares an empty final class with no fields, constants or methods.
 */
package com.sx.business.data;

public final class ResourceIds {
}
