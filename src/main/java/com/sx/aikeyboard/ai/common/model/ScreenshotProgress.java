/*
 * Lists the stages a screenshot passes through, from compression through upload to analysis, with
 * a failure state for upload and one for analysis; getEntries returns them in declaration order.
 */
package com.sx.aikeyboard.ai.common.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum ScreenshotProgress {
    Compressing,
    Uploading,
    Uploaded,
    UploadFailed,
    Analyzing,
    Analyzed,
    AnalyzeFailed;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<ScreenshotProgress> getEntries() {
        return $ENTRIES;
    }
}
