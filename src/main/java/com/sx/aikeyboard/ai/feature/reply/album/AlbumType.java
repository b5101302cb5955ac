/*
 * Names the album sources a picker can offer. Each constant pairs a Chinese label for display with
 * a folder name that serves as a path segment; ALL uses the plain word All.
 */
package com.sx.aikeyboard.ai.feature.reply.album;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

/**
 * 相册类型枚举
 */
public enum AlbumType {
    SCREENSHOTS("截图相册", "Screenshots"),
    /**
     * Folder names can contain a slash, as DCIM/Camera does, so they are relative paths rather
     * than single directory names.
     */
    CAMERA("相机相册", "DCIM/Camera"),
    DOWNLOADS("下载相册", "Download"),
    PICTURES("图片相册", "Pictures"),
    ALL("全部相册", "All");
    
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    @NotNull
    private final String displayName;
    @NotNull
    private final String folderName;
    
    AlbumType(@NotNull
    String displayName, @NotNull
    String folderName) {
        this.displayName = displayName;
        this.folderName = folderName;
    }
    
    @NotNull
    public final String getDisplayName() {
        return displayName;
    }
    
    @NotNull
    public final String getFolderName() {
        return folderName;
    }
    
    @NotNull
    public static kotlin.enums.EnumEntries<AlbumType> getEntries() {
        return $ENTRIES;
    }
}
