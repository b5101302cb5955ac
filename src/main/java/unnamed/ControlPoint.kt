package unnamed

import kotlin.math.pow
import kotlin.math.sqrt

/**
 * 控制点：记录滑动路径上的关键位置和时间信息
 * 
 * 设计思路：
 * 1. 记录触摸点的精确坐标
 * 2. 记录时间戳，用于计算滑动速度
 * 3. 提供距离和速度计算方法
 * 
 * @param x 触摸点的 X 坐标（单位：像素）
 * @param y 触摸点的 Y 坐标（单位：像素）
 */
class ControlPoint(val x: Float, val y: Float) {
    // 记录控制点创建时的时间戳，用于计算滑动速度
    val time: Long = System.currentTimeMillis()

    /**
     * 计算当前控制点到另一个控制点的距离
     * 
     * @param point 目标控制点
     * @return 两点之间的欧几里得距离（单位：像素）
     */
    fun distanceTo(point: ControlPoint): Float {
        // Squared deltas: from (0,0) to (3,4) gives 9+16, and the square root is 5.
        val x = (point.x - this.x).toDouble().pow(2.0)
        val y = (point.y - this.y).toDouble().pow(2.0)
        return sqrt(x + y).toFloat()
    }

    /**
     * 计算从另一个控制点到当前控制点的滑动速度
     * 
     * 速度计算逻辑：
     * 1. 距离 / 时间差 = 速度（像素/毫秒）
     * 2. 如果结果为 NaN，返回 0
     * 
     * @param start 起始控制点
     * @return 滑动速度（像素/毫秒）
     */
    fun speedFrom(start: ControlPoint): Float {
        // Equal timestamps with zero distance give 0/0 = NaN, which becomes 0. A nonzero distance
        // gives Infinity, which is returned as is.
        val value = distanceTo(start) / (time - start.time)
        return if (value.isNaN()) 0f else value
    }
}
