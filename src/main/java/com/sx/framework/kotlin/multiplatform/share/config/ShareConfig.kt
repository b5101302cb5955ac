/*
 * Keeps one process-wide set of per-platform share settings that other code reads through the
 * accessors on this object. A Builder from createBuilder collects the settings, and build copies
 * every one of them into the volatile fields and then marks the object initialized. Until build
 * has run, umengConfig and isPlatformAvailable throw IllegalStateException and isDebugMode reads
 * false. Calling build again replaces every field, including setting to null any platform that the
 * new Builder left unset.
 */
package com.sx.framework.kotlin.multiplatform.share.config

/**
 * 分享配置管理器
 */
object ShareConfig {

    // 各平台配置缓存（私有变量）
    @Volatile
    private var _wechatConfig: WechatConfig? = null
    @Volatile
    private var _qqConfig: QQConfig? = null
    @Volatile
    private var _weiboConfig: WeiboConfig? = null
    @Volatile
    private var _dingtalkConfig: DingtalkConfig? = null
    @Volatile
    private var _alipayConfig: AlipayConfig? = null
    @Volatile
    private var _umengConfig: UmengConfig? = null
    @Volatile
    private var _debugMode: Boolean = false
    @Volatile
    private var _isInitialized: Boolean = false

    // 公开的只读访问器
    val wechatConfig: WechatConfig? get() = _wechatConfig
    val qqConfig: QQConfig? get() = _qqConfig
    val weiboConfig: WeiboConfig? get() = _weiboConfig
    val dingtalkConfig: DingtalkConfig? get() = _dingtalkConfig
    val alipayConfig: AlipayConfig? get() = _alipayConfig
    val umengConfig: UmengConfig 
        get() {
            checkInitialized()
            // Build does not require a Umeng setting, so after initialization this throws
            // NullPointerException unless setUmengConfig was called on the Builder.
            return _umengConfig!!
        }
    /**
     * Gated on initialization, so a debug flag cannot read true before build has run.
     */
    val isDebugMode: Boolean get() = _isInitialized && _debugMode
    val isInitialized: Boolean get() = _isInitialized

    // 私有setter方法（仅供Builder使用）
    private fun setWechatConfig(config: WechatConfig?) {
        _wechatConfig = config
    }
    private fun setQqConfig(config: QQConfig?) {
        _qqConfig = config
    }
    private fun setWeiboConfig(config: WeiboConfig?) {
        _weiboConfig = config
    }
    private fun setDingtalkConfig(config: DingtalkConfig?) {
        _dingtalkConfig = config
    }
    private fun setAlipayConfig(config: AlipayConfig?) {
        _alipayConfig = config
    }
    private fun setUmengConfig(config: UmengConfig?) {
        _umengConfig = config
    }
    private fun setDebugMode(debug: Boolean) {
        _debugMode = debug
    }
    private fun setInitialized(initialized: Boolean) {
        _isInitialized = initialized
    }

    /**
     * 获取配置构建器
     */
    fun createBuilder(): Builder {
        // Each call returns a fresh Builder with every platform null and debug off, so nothing
        // carries over from an earlier build.
        return Builder()
    }

    /**
     * 配置构建器
     */
    class Builder {
        private var wechatConfig: WechatConfig? = null
        private var qqConfig: QQConfig? = null
        private var weiboConfig: WeiboConfig? = null
        private var dingtalkConfig: DingtalkConfig? = null
        private var alipayConfig: AlipayConfig? = null
        private var umengConfig: UmengConfig? = null
        private var debugMode: Boolean = false

        fun setWechatConfig(
            appId: String,
            appSecret: String,
        ): Builder {
            this.wechatConfig =  WechatConfig(appId, appSecret)
            return this
        }

        fun setQqConfig(appId: String, appKey: String): Builder {
            this.qqConfig = QQConfig(appId, appKey)
            return this
        }

        fun setWeiboConfig(
            appKey: String,
            redirectUrl: String,
        ): Builder {
            this.weiboConfig = WeiboConfig(appKey, redirectUrl)
            return this
        }

        fun setDingtalkConfig(appId: String, appSecret: String): Builder {
            this.dingtalkConfig = DingtalkConfig(appId, appSecret)
            return this
        }

        fun setAlipayConfig(appId: String, appSecret: String): Builder {
            this.alipayConfig = AlipayConfig(appId, appSecret)
            return this
        }

        /**
         * Calling setUmengConfig("key") stores UmengConfig("key", "default").
         */
        fun setUmengConfig(appKey: String, channel: String = "default"): Builder {
            this.umengConfig = UmengConfig(appKey, channel)
            return this
        }

        fun setDebugMode(debug: Boolean): Builder {
            this.debugMode = debug
            return this
        }

        /**
         * 构建并初始化ShareConfig
         */
        fun build(): ShareConfig {
            // 微信不为null，其他平台可以为null
            requireNotNull(wechatConfig) { "微信配置不能为空" }
            
            // 将配置设置到ShareConfig
            ShareConfig.setWechatConfig(wechatConfig)
            ShareConfig.setQqConfig(qqConfig)
            ShareConfig.setWeiboConfig(weiboConfig)
            ShareConfig.setDingtalkConfig(dingtalkConfig)
            ShareConfig.setAlipayConfig(alipayConfig)
            ShareConfig.setUmengConfig(umengConfig)
            ShareConfig.setDebugMode(debugMode)
            // Written after all the settings, so a thread whose volatile read sees true also sees
            // the settings written before it. The WeChat requireNotNull check runs before any
            // write, so a failing build leaves the previous state unchanged.
            ShareConfig.setInitialized(true)

            // Returns the singleton itself rather than a copy, so callers can read from it
            // straight away.
            return ShareConfig
        }
    }

    /**
     * 检查配置是否已初始化
     */
    private fun checkInitialized() {
        // Before any build, for example, calling isPlatformAvailable(SharePlatform.QQ) ends here
        // with an exception instead of returning false.
        if (!_isInitialized) {
            throw IllegalStateException("ShareConfig 尚未初始化，请先调用 builder().build() 进行初始化")
        }
    }

    /**
     * 检查平台配置是否可用
     */
    fun isPlatformAvailable(platform: SharePlatform): Boolean {
        checkInitialized()
        // The result reflects only whether that platform's setting object was given to the
        // Builder. Its appId and key strings are not checked.
        return when (platform) {
            SharePlatform.WECHAT_SESSION,
            SharePlatform.WECHAT_TIMELINE,
            SharePlatform.WECHAT_FAVORITE,
            -> _wechatConfig != null

            // QQ and QZONE both depend on the single QQ setting, so providing it enables both.
            SharePlatform.QQ,
            SharePlatform.QZONE,
            -> _qqConfig != null

            SharePlatform.SINA_WEIBO -> _weiboConfig != null
            SharePlatform.DINGTALK -> _dingtalkConfig != null
            // With no Alipay setting given, ALIPAY reports false, while platforms caught by the
            // else branch always report true.
            SharePlatform.ALIPAY -> _alipayConfig != null
            else -> true // 其他平台不需要配置
        }
    }
}
