/*
 * Declares two search contracts, one for a literal query and one for a regular expression, each
 * searching one path, optionally recursing into subfolders, or the whole workspace, and returning
 * matches as a flow.
 */
package ai.grazie.code.files.model

import kotlinx.coroutines.flow.Flow

interface TextSearchProvider {
    interface Plain<Path> {
        suspend fun searchIn(path: Path, query: String, recursive: Boolean): Flow<TextMatch<Path>>

        suspend fun searchEverywhere(query: String): Flow<TextMatch<Path>>
    }

    interface Regex<Path> {
        suspend fun searchIn(path: Path, regex: kotlin.text.Regex, recursive: Boolean): Flow<TextMatch<Path>>

        suspend fun searchEverywhere(regex: kotlin.text.Regex): Flow<TextMatch<Path>>
    }
}
