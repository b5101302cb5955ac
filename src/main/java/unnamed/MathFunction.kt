/*
 * Base for named math functions: a subclass supplies evaluate, and construction rejects a negative
 * argument count or a name that fails the companion's check, both with IllegalArgumentException.
 */
package unnamed

import androidx.compose.runtime.internal.StabilityInferred

// 数学函数抽象基类
@StabilityInferred(parameters = 1)
abstract class MathFunction @JvmOverloads constructor(// 函数名称
    val name: String, argc: Int = 1
) {
    // 参数个数
    val argCount: Int = argc

    init {
        require(argc >= 0) { "The number of function arguments can not be less than 0 for '$name'" }
        if (!FunctionNameValidator.isValidName(name)) {
            throw IllegalArgumentException("The function name '$name' is invalid")
        }
    }

    // 计算方法（可变参数）
    abstract fun evaluate(vararg args: Double): Double

    // 函数名称合法性校验器
    companion object FunctionNameValidator {
        fun isValidName(name: String?): Boolean {
            // 空值检查
            if (name == null) {
                return false
            }

            val length = name.length
            if (length == 0) {
                return false
            }

            // 字符可以是字母或下划线，数字不能位于首位
            var i = 0
            while (i < length) {
                val c: Char = name.get(i)

                if (!Character.isLetter(c) && c != '_') {
                    // Reached only for a character that is neither a letter nor an underscore, and
                    // a digit passes only after the first position, so "log2" and "_a" are valid
                    // while "2x" and "a-b" are rejected.
                    if (!Character.isDigit(c) || i <= 0) {
                        return false
                    }
                }

                i++
            }

            // 所有字符都合法，返回true
            return true
        }
    }
}
