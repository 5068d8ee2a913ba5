/*
 * Runs a command-line demo over the root folders given after the first three arguments, skipping
 * any file or folder whose name starts with a dot. It runs a non-recursive plain search in the
 * first root, then plain and regex searches over all roots, printing each match, and prints the
 * first line of a loaded resource.
 */
import ai.grazie.code.files.jvm.JVMTextSearchProvider
import ai.grazie.code.files.jvm.StarCoderLoader
import ai.grazie.code.files.model.TextMatch
import ai.grazie.code.insight.model.WorkspaceProvider
import ai.grazie.utils.mpp.DataLoader
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.runBlocking

// Usage: QUERY PATTERN RESOURCE ROOT...
fun main(args: Array<String>) = runBlocking {
    // Needs at least three arguments, or the destructuring throws; with exactly three there are no
    // roots, and roots.first() below throws.
    val (query, pattern, resource) = args
    val roots = args.drop(3).map(::File)
    val workspace = object : WorkspaceProvider<File> {
        override fun workspaceRoots() = roots.asFlow()

        override fun isExcluded(path: File) = path.name.startsWith(".")
    }
    val plain = JVMTextSearchProvider.Plain(workspace)

    suspend fun print(search: String, matches: Flow<TextMatch<File>>) = matches.collect {
        println("$search: ${it.file} line ${it.lineNumber}, columns ${it.firstColumn}-${it.lastColumn}")
    }
    print("plain in ${roots.first()}", plain.searchIn(roots.first(), query, recursive = false))
    print("plain everywhere", plain.searchEverywhere(query))
    print("regex everywhere", JVMTextSearchProvider.Regex(workspace).searchEverywhere(Regex(pattern)))
    println("$resource: ${StarCoderLoader.text(DataLoader.Path(resource)).lines().first()}")
}
