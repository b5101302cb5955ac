/*
 * Sub-page types for the Reply page; only Screenshot extends ReplySubPage itself.
 */
package com.sx.aikeyboard.ai.common.model

sealed class ReplySubPage: SubPage() {

    class Text: SubPage()
    class Screenshot: ReplySubPage()
    class Category: SubPage()
}
