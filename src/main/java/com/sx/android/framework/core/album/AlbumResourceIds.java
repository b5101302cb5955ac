package com.sx.android.framework.core.album;

/**
 * 相册模块资源 ID 类
 */
public final class AlbumResourceIds {
}
