/*
 * Holds the flow a page came from, its current sub-page and a set of traced sub-page classes.
 * trace returns the same object for chaining, and lookups compare by class rather than by
 * instance.
 */
package com.sx.aikeyboard.ai.common.model

sealed class PageFrom(open var subpage: SubPage) {

    private val tracePages = HashSet<Class<SubPage>>()

    fun hasPageFromTrace(page: SubPage): Boolean {
        return tracePages.contains(page.javaClass)
    }

    fun trace(page: SubPage): PageFrom {
        tracePages.add(page.javaClass)
        return this
    }

    class Reply(
        override var subpage: SubPage = ReplySubPage.Text()
    ) : PageFrom(subpage)

    class Tools : PageFrom(SubPage.Category())

    class Better(
        override var subpage: SubPage = BetterSubPage.Text()
    ) : PageFrom(SubPage.Text()) {

    }

}
