package com.sx.framework.kotlin.multiplatform.core.net;

/**
 * 所有 KMP 请求的基类。
 */
public abstract class BaseRequest {
}
