package com.sx.business.domain.service;

/**
 * 键盘初始化服务接口
 */
public interface KeyboardInitializationService {
    /**
     * 初始化键盘
     */
    void initialize();

    /**
     * 释放键盘
     */
    void release();
}
