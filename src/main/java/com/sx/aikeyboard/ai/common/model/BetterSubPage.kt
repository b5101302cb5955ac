/*
 * Sub-page types for the Better page; Category and Text extend SubPage directly.
 */
package com.sx.aikeyboard.ai.common.model

sealed class BetterSubPage : SubPage() {
    class Category : SubPage()
    class Text : SubPage()
}
