package com.sx.aikeyboard.ai.common.model

/**
 * Root of the sub pages; abstract rather than sealed so the Java subclasses can extend it.
 */
abstract class SubPage {

    class Text: SubPage()

    class Category: SubPage()

}
