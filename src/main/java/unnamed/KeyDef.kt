package unnamed

/** The popup views name a keyboard key KeyDef; the keyboard's key class is SoftKey. */
typealias KeyDef = SoftKey
