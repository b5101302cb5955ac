package com.sx.aikeyboard.ai.common.model

/**
 * Sealed root: an exhaustive when must handle every direct subclass in this package.
 */
sealed class SubPage {

    class Text: SubPage()

    class Category: SubPage()

}
