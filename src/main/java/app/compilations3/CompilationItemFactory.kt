package app.compilations3

/**
 * Picks the row style of a compilation by the template the server names; null for a template no
 * style matches.
 */
object CompilationItemFactory {
    fun create(template: String, compilation: Compilation): CompilationItem? = when (template) {
        "poster" -> CompilationItem.Poster(compilation)
        "listed" -> CompilationItem.Listed(compilation)
        "secondary" -> CompilationItem.Secondary(compilation)
        "paired" -> CompilationItem.Paired(compilation)
        "tertiary" -> CompilationItem.Tertiary(compilation)
        "paired_secondary" -> CompilationItem.PairedSecondary(compilation)
        "divider" -> CompilationItem.Divider(compilation)
        "wide" -> CompilationItem.Wide(compilation)
        else -> null
    }
}
