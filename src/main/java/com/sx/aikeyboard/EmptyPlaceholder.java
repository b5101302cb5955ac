/*
 * Declares a final class with no fields or methods, only its implicit constructor.
 */
package com.sx.aikeyboard;

public final class EmptyPlaceholder {
}
