/*
 * Names upload scenes; the only constant, FUNCTION_IMAGE, carries a scene string equal to its own
 * name.
 */
package com.sx.business.domain.model.upload;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum UploadScene {
    FUNCTION_IMAGE("FUNCTION_IMAGE");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    /**
     * getScene returns this string rather than name(), so renaming the constant would not change
     * getScene's value.
     */
    @NotNull
    private final String scene;

    private UploadScene(String scene) {
        this.scene = scene;
    }

    @NotNull
    public final String getScene() {
        return this.scene;
    }

    @NotNull
    public static EnumEntries<UploadScene> getEntries() {
        return $ENTRIES;
    }
}
