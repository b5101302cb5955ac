package unnamed

import kotlin.math.sqrt

class BezierCurve(
    // 起始点
    var startPoint: TimedPoint,
    // 第一控制点
    var control1: TimedPoint,
    // 第二控制点
    var control2: TimedPoint,
    // 结束点
    var endPoint: TimedPoint,
) {
    // 用 10 段折线近似计算曲线长度，每段长度累加
    fun approximateLength(): Float {
        var length = 0.0f
        val steps = 10
        var previousX = 0.0
        var previousY = 0.0

        // Eleven samples give ten segments, and sample 0 only seeds the previous point. Each
        // segment's full length is kept. For example, a straight line from (0,0) to
        // (25,0) with evenly spaced controls has 2.5-unit segments, which gives 25.
        for (i in 0..steps) {
            val t = i.toFloat() / steps

            val x = bezierCoordinate(t, startPoint.x, control1.x, control2.x, endPoint.x)
            val y = bezierCoordinate(t, startPoint.y, control1.y, control2.y, endPoint.y)

            if (i > 0) {
                val dx = x - previousX
                val dy = y - previousY
                length += sqrt(dx * dx + dy * dy).toFloat()
            }

            previousX = x
            previousY = y
        }

        return length
    }


    // 三次贝塞尔曲线在 t 处的坐标分量
    fun bezierCoordinate(t: Float, p0: Float, p1: Float, p2: Float, p3: Float): Double {
        // Returns p0 at t = 0 and p3 at t = 1.
        val oneMinusT = 1f.toDouble() - t
        return oneMinusT * oneMinusT * oneMinusT * p0 + 3f.toDouble() * oneMinusT * oneMinusT * t * p1 + 3f.toDouble() * oneMinusT * t * t * p2 + t * t * t * p3
    }


}
