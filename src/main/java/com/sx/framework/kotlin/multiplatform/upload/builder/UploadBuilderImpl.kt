/*
 * First builder step: wraps a URI string or a file path in the matching UploadContent variant and
 * returns a platform selector holding it, without checking the value.
 */
package com.sx.framework.kotlin.multiplatform.upload.builder

import com.sx.framework.kotlin.multiplatform.upload.content.UploadContent

/**
 * 上传构建器接口实现
 */
internal class UploadBuilderImpl : UploadBuilder {
    
    override fun forUri(uri: String): PlatformSelector {
        return PlatformSelectorImpl(UploadContent.FileUri(uri))
    }
    
    override fun forFilePath(path: String): PlatformSelector {
        return PlatformSelectorImpl(UploadContent.FilePath(path))
    }
}
