package unnamed

/** Where the last content change that SendActionDetector saw came from. */
enum class ClipboardSource { NONE, UNKNOWN }
