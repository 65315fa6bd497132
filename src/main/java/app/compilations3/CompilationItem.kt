package app.compilations3

/**
 * One row of the compilations list. The subtype is the row style that CompilationsAdapter shows;
 * Fallback is a compilation whose template no style matches.
 */
sealed class CompilationItem(val compilation: Compilation) {
    class Poster(compilation: Compilation) : CompilationItem(compilation)
    class Listed(compilation: Compilation) : CompilationItem(compilation)
    class Secondary(compilation: Compilation) : CompilationItem(compilation)
    class Paired(compilation: Compilation) : CompilationItem(compilation)
    class Tertiary(compilation: Compilation) : CompilationItem(compilation)
    class PairedSecondary(compilation: Compilation) : CompilationItem(compilation)
    class Divider(compilation: Compilation) : CompilationItem(compilation)
    class Wide(compilation: Compilation) : CompilationItem(compilation)
    class Fallback(compilation: Compilation) : CompilationItem(compilation)
}
