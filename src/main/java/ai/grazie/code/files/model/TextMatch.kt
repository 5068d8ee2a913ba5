package ai.grazie.code.files.model

/**
 * A match of a text search: the file, the zero-based line number, and the first and the last column of the match.
 */
data class TextMatch<Path>(
    val file: Path,
    val lineNumber: Int,
    val firstColumn: Int,
    val lastColumn: Int,
)
