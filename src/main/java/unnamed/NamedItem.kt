package unnamed

import kotlin.jvm.JvmField

/**
 * 带名称的功能项（类型 6）。
 */
internal class NamedItem(@JvmField val name: String) : FeatureType(6)
