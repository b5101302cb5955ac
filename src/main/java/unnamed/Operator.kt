/*
 * Models an operator by symbol, arity, associativity and precedence, with an abstract apply over
 * its operand values. The companion holds precedence constants and the set of characters treated
 * as operator characters.
 */
package unnamed

abstract class Operator(
    val symbol: String,
    val arity: Int,
    val leftAssociative: Boolean,
    val precedence: Int
) {
    abstract fun apply(vararg values: Double): Double

    companion object {
        const val PRECEDENCE_ADDITION = 500
        const val PRECEDENCE_MULTIPLICATION = 1000
        const val PRECEDENCE_DIVISION = 1000
        const val PRECEDENCE_MODULO = 1000
        const val PRECEDENCE_POWER = 10000
        const val PRECEDENCE_UNARY_MINUS = 5000
        const val PRECEDENCE_UNARY_PLUS = 5000

        val OPERATOR_CHARS = charArrayOf(
            '+','-','*','/','%','^','!','#','§','$','&',';',':','~','<','>','|','=','÷','√','∛','⌈','⌊'
        )
        /**
         * Linear scan of OPERATOR_CHARS: true for '^' or '√', false for digits and letters.
         */
        fun isOperatorChar(c: Char): Boolean = OPERATOR_CHARS.any { it == c }
    }
}
