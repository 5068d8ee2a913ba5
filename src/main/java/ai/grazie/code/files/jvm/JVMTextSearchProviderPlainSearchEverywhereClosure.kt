/*
 * Wraps a plain-text query and its provider as a suspend function that searches from any given
 * root, always passing true as the third argument.
 */
package ai.grazie.code.files.jvm

import ai.grazie.code.files.model.TextMatch
import java.io.File
import kotlinx.coroutines.flow.Flow

internal class JVMTextSearchProviderPlainSearchEverywhereClosure(private val owner: JVMTextSearchProvider.Plain, private val query: String) : suspend (File) -> Flow<TextMatch<File>> {
    override suspend operator fun invoke(root: File): Flow<TextMatch<File>> {
        return owner.searchIn(root, query, true)
    }
}
