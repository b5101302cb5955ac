package com.sx.android.framework.core.album.download;

import java.io.File;

/**
 * 下载回调接口
 */
public interface AlbumDownloadCallback {
    /**
     * 下载完成
     */
    void onDownloadComplete(@org.jetbrains.annotations.NotNull File file);

    /**
     * 下载进度更新
     */
    void onDownloadProgress(int progress);

    /**
     * 下载错误
     */
    void onDownloadError(@org.jetbrains.annotations.NotNull String error);
}
