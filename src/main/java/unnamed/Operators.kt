/*
 * Builds a fixed table of Operator objects indexed by the integer constants, fills every slot once
 * in the initializer, and resolves an operator symbol plus the arity the caller observed into one
 * of those entries. The same character can map to two entries: '-' and '+' yield the one-argument
 * negate or unary-plus entry when actualArity is 1, and subtraction or addition otherwise. Each
 * entry's apply reads its operands positionally from args.
 */
package unnamed

object Operators {
      const val ASSIGN = 0
      const val ADD = 1
      const val SUBTRACT = 2
      const val MULTIPLY = 3
      const val DIVIDE = 4
      const val POWER = 5
      const val MODULO = 6 // 百分比
      const val NEGATE = 7 // 负数
      const val UNARY_PLUS = 8 // 正数（一元加法）
     /**
      * Nine slots match the constants 0 through 8, and the init block assigns each index exactly
      * once.
      */
     val OPERATORS: Array<Operator?> = Array<Operator?>(9) { null }

    init {
        // Passes the literal 500 where the other entries pass an Operator.PRECEDENCE_ constant,
        // and it returns its first argument unchanged.
        OPERATORS[ASSIGN] =
            object : Operator("=", 1, true, 500) {
                override fun apply(vararg args: Double): Double {
                    return args[0]
                }
            }
        OPERATORS[ADD] =
            object : Operator("+", 2, true, Operator.PRECEDENCE_ADDITION) {
                override fun apply(vararg args: Double): Double {
                    return args[0] + args[1]
                }
            }
        OPERATORS[SUBTRACT] =
            object : Operator("-", 2, true, Operator.PRECEDENCE_ADDITION) {
                override fun apply(vararg args: Double): Double {
                    return args[0] - args[1]
                }
            }
        OPERATORS[NEGATE] =
            object : Operator("-", 1, false, Operator.PRECEDENCE_UNARY_MINUS) {
                override fun apply(vararg args: Double): Double {
                    return -args[0]
                }
            }
        OPERATORS[UNARY_PLUS] =
            object : Operator("+", 1, false, Operator.PRECEDENCE_UNARY_PLUS) {
                override fun apply(vararg args: Double): Double {
                    return args[0]
                }
            }
        OPERATORS[MULTIPLY] =
            object : Operator("*", 2, true, Operator.PRECEDENCE_MULTIPLICATION) {
                override fun apply(vararg args: Double): Double {
                    return args[0] * args[1]
                }
            }
        OPERATORS[DIVIDE] =
            object : Operator("/", 2, true, Operator.PRECEDENCE_DIVISION) {
                override fun apply(vararg args: Double): Double {
                    // An exact comparison against 0.0 throws instead of returning Infinity or NaN,
                    // so 1 / 0 raises an ArithmeticException.
                    if (args[1] == 0.0) {
                        throw ArithmeticException("Division by zero!")
                    }
                    return args[0] / args[1]
                }
            }
        OPERATORS[POWER] =
            object : Operator("^", 2, false, Operator.PRECEDENCE_POWER) {
                override fun apply(vararg args: Double): Double {
                    // For example, 2 ^ 3 gives 8.0.
                    return Math.pow(args[0], args[1])
                }
            }
        // Takes one operand and turns it into a fraction of 100, so 50% yields 0.5.
        OPERATORS[MODULO] =
            object : Operator("%", 1, true, Operator.PRECEDENCE_MODULO) {
                override fun apply(vararg args: Double): Double {
                    return args[0] / 100.0
                }
            }
    }
      /**
       * Returns null for any character outside the table; the '!!' entries can't fail because init
       * has already filled every slot.
       */
      fun findOperator(c: Char, actualArity: Int): Operator? {
        when (c) {
            '=' -> return OPERATORS[ASSIGN]!!
            '-' ->
                    if (actualArity == 1) {
                        return OPERATORS[NEGATE]
                    } else {
                        return OPERATORS[SUBTRACT]
                    }
            '+' ->
                    if (actualArity == 1) {
                        return OPERATORS[UNARY_PLUS]
                    } else {
                        return OPERATORS[ADD]
                    }
            '*' -> return OPERATORS[MULTIPLY]!!
            '/', '÷' -> return OPERATORS[DIVIDE]!!
            '^' -> return OPERATORS[POWER]!!
            '%' -> return OPERATORS[MODULO]!!
            else -> return null
        }
    }
}
