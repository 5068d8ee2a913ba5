/*
 * Binds a path, recursion flag, provider and plain query into a flow body that emits every literal
 * occurrence of the query on each line the shared searchIn extension reads.
 */
package ai.grazie.code.files.jvm

import ai.grazie.code.files.model.TextMatch
import java.io.File
import kotlinx.coroutines.flow.FlowCollector

internal class JVMTextSearchProviderPlainSearchInClosure(
    private val path: File,
    private val recursive: Boolean,
    private val owner: JVMTextSearchProvider.Plain,
    private val query: String,
) : suspend (FlowCollector<TextMatch<File>>) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<TextMatch<File>>) {
        // Brings the searchIn extension on FlowCollector into scope.
        with(JVMTextSearchProvider) {
            collector.searchIn(
                path,
                recursive,
                owner.workspaceProvider,
                owner.preFilterLimit
            ) { file: File, line: String, lineNumber: Int ->
                query.toRegex(option = RegexOption.LITERAL)
                    .findAll(line)
                    .map { TextMatch(file, lineNumber, it.range.first, it.range.last) }
            }
        }
    }
}
