package com.sx.android.framework.core.album.save;

import android.net.Uri;

/**
 * 保存回调接口
 */
public interface AlbumSaveCallback {
    /**
     * 保存完成
     */
    void onSaveComplete(@org.jetbrains.annotations.NotNull Uri uri);

    /**
     * 保存错误
     */
    void onSaveError(@org.jetbrains.annotations.NotNull String error);
}
