/*
 * Enumerates album kinds, each pairing a Chinese display label with a folder name or path; the
 * constructor stores both strings and the two getters return them unchanged.
 */
package com.sx.android.framework.core.album.model;

import org.jetbrains.annotations.NotNull;

/**
 * 相册类型枚举
 */
public enum AlbumType {
    SCREENSHOTS("截图相册", "Screenshots"),
    /**
     * The camera folder is a nested relative path, DCIM then Camera, not a single directory name.
     */
    CAMERA("相机相册", "DCIM/Camera"),
    DOWNLOADS("下载相册", "Download"),
    PICTURES("图片相册", "Pictures"),
    /**
     * ALL carries the literal folder name All, and nothing in this enum treats it differently from
     * the other entries.
     */
    ALL("全部相册", "All");

    @NotNull
    private final String displayName;
    @NotNull
    private final String folderName;

    /**
     * 构造函数
     * 
     * @param displayName 相册显示名称
     * @param folderName 相册文件夹名称
     */
    AlbumType(String displayName, String folderName) {
        this.displayName = displayName;
        this.folderName = folderName;
    }

    /**
     * 获取相册显示名称
     * 
     * @return 相册显示名称
     */
    @org.jetbrains.annotations.NotNull
    public final String getDisplayName() {
        return displayName;
    }

    /**
     * 获取相册文件夹名称
     * 
     * @return 相册文件夹名称
     */
    @org.jetbrains.annotations.NotNull
    public final String getFolderName() {
        return folderName;
    }
}
