package util

/**
 * Formats the user's name for the drawer header.
 */
class NameFormatter {
    companion object {
        /** The first letters of the first two words, in capitals: "ivan petrov" gives "IP". */
        fun initials(name: String): String =
            name.trim().split(Regex("\\s+")).filter { it.isNotEmpty() }.take(2)
                .joinToString("") { it.substring(0, 1).uppercase() }

        /** The words of the name, each with a capital first letter. */
        fun formatName(name: String): String =
            name.trim().split(Regex("\\s+")).filter { it.isNotEmpty() }
                .joinToString(" ") { it.replaceFirstChar { c -> c.uppercase() } }
    }
}
