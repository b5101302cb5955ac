/*
 * Starts a share: each method wraps its arguments in the matching ShareData subtype and returns a
 * PlatformSelectorImpl bound to it, where the caller then picks QQ, WeChat or the system target.
 * No method here checks its arguments, so empty paths or URLs are passed on as given.
 */
package com.sx.framework.kotlin.multiplatform.share.builder

/**
 * ShareBuilder实现
 *
 * 实现ShareBuilder接口，提供各种内容类型的创建方法
 */
internal class ShareBuilderImpl : ShareBuilder {

    override fun text(text: String): PlatformSelector {
        return PlatformSelectorImpl(ShareData.TextData(text))
    }

    override fun image(imagePath: String, title: String?, description: String?): PlatformSelector {
        return PlatformSelectorImpl(ShareData.ImageData(imagePath, title, description))
    }

    override fun video(videoPath: String, title: String?, description: String?): PlatformSelector {
        return PlatformSelectorImpl(ShareData.VideoData(videoPath, title, description))
    }

    /**
     * Unlike the other builders, link requires both title and description, and only the thumbnail
     * is optional.
     */
    override fun link(title: String, description: String, url: String, thumbUrl: String?): PlatformSelector {
        return PlatformSelectorImpl(ShareData.LinkData(title, description, url, thumbUrl))
    }

    override fun videoUri(videoUri: String, title: String?, description: String?): PlatformSelector {
        return PlatformSelectorImpl(ShareData.VideoUriData(videoUri, title, description))
    }

    override fun imageUri(imageUri: String, title: String?, description: String?): PlatformSelector {
        return PlatformSelectorImpl(ShareData.ImageUriData(imageUri, title, description))
    }
}
