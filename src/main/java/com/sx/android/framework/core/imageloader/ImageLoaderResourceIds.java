package com.sx.android.framework.core.imageloader;

/**
 * 图片加载模块资源 ID 类
 */
public final class ImageLoaderResourceIds {
}
