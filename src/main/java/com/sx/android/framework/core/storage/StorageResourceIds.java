package com.sx.android.framework.core.storage;

/**
 * 存储模块资源 ID 类
 */
public final class StorageResourceIds {
}
