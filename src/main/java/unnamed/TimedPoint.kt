package unnamed

/** HandwritingKeyboard and BezierCurve name the timed touch point so; it is [ControlPoint]. */
typealias TimedPoint = ControlPoint
