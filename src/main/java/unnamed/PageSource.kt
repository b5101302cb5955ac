package unnamed

/** Which dispatcher opened PictureSelectorPage: the reply help or the tool chat. Written from its callers. */
enum class PageSource { REPLY, TOOLS_DETAIL }
