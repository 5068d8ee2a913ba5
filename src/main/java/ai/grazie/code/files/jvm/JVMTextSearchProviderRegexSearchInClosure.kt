/*
 * Binds a path, recursion flag, provider and compiled regex into a flow body that emits one match
 * per regex hit on each line the shared searchIn extension reads.
 */
package ai.grazie.code.files.jvm

import ai.grazie.code.files.model.TextMatch
import java.io.File
import kotlinx.coroutines.flow.FlowCollector

internal class JVMTextSearchProviderRegexSearchInClosure(
    private val path: File,
    private val recursive: Boolean,
    private val owner: JVMTextSearchProvider.Regex,
    private val regex: kotlin.text.Regex,
) : suspend (FlowCollector<TextMatch<File>>) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<TextMatch<File>>) {
        with(JVMTextSearchProvider) {
            collector.searchIn(
                path,
                recursive,
                owner.workspaceProvider,
                owner.preFilterLimit
            ) { file: File, line: String, lineNumber: Int ->
                regex.findAll(line)
                    .map { TextMatch(file, lineNumber, it.range.first, it.range.last) }
            }
        }
    }
}
