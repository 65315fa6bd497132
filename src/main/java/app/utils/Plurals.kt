package app.utils

import kotlin.math.abs

/**
 * Picks the word form that goes with a count by the Russian rule: forms[0] for 1, 21, 31...;
 * forms[1] for 2-4, 22-24...; forms[2] for 0, 5-20, 25-30...
 */
object Plurals {

    @JvmStatic
    fun select(count: Int, forms: Array<String>): String {
        val n = abs(count) % 100
        val last = n % 10
        return when {
            n in 11..19 -> forms[2]
            last == 1 -> forms[0]
            last in 2..4 -> forms[1]
            else -> forms[2]
        }
    }

    @JvmStatic
    fun select(count: Int, one: String, few: String, many: String): String =
        select(count, arrayOf(one, few, many))
}
