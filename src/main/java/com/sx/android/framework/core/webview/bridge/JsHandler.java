package com.sx.android.framework.core.webview.bridge;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * JavaScript 处理器接口
 * 
 * 用于处理来自 JavaScript 的调用请求
 */
public interface JsHandler {
    /**
     * 处理 JavaScript 调用
     * 
     * @param params 参数对象，可以为 null
     * @param callback 回调接口，用于返回结果给 JavaScript
     */
    void handle(@org.jetbrains.annotations.Nullable JSONObject params, @NotNull JsCallback callback);
}
