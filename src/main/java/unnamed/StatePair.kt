/*
 * Holds two mutable ControlPoint references, first and second, both reassignable.
 */
package unnamed

class StatePair(c1: ControlPoint, c2: ControlPoint) {
    var first: ControlPoint = c1
    var second: ControlPoint = c2
}
