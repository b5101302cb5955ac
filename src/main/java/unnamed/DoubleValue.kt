/*
 * Holds a double value, parsed from a character slice when built from chars.
 */
package unnamed

class DoubleValue(@JvmField val value: Double) : FeatureType(1) {
    constructor(chars: CharArray?, offset: Int, length: Int) : this(String(chars!!, offset, length).toDouble())
}
