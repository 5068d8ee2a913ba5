/*
 * Searches files on the JVM for plain text or a regex and streams each match as a Flow of
 * TextMatch. Each provider's searchIn builds a flow from a closure object, and searchEverywhere
 * runs one such search per workspace root and merges them with flatMapMerge. The companion
 * extension walks a file or directory, skips excluded children and stops once its count of visited
 * entries reaches preFilterLimit. It reads each file line by line and emits what the matcher
 * returns for that line.
 */
package ai.grazie.code.files.jvm

import ai.grazie.code.files.model.TextMatch
import ai.grazie.code.files.model.TextSearchProvider
import ai.grazie.code.insight.model.WorkspaceProvider

import java.io.File

import kotlinx.coroutines.yield
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flatMapMerge

class JVMTextSearchProvider {
    class Plain(
      internal val workspaceProvider: WorkspaceProvider<File>,
      internal val preFilterLimit: Int = 1000,
    ) : TextSearchProvider.Plain<File> {
        override suspend fun searchIn(
          path: File,
          query: String,
          recursive: Boolean,
        ): Flow<TextMatch<File>> = flow(JVMTextSearchProviderPlainSearchInClosure(path, recursive, this, query))

        override suspend fun searchEverywhere(query: String): Flow<TextMatch<File>> =
          workspaceProvider.workspaceRoots().flatMapMerge(transform = JVMTextSearchProviderPlainSearchEverywhereClosure(this, query))
    }

    class Regex(
      internal val workspaceProvider: WorkspaceProvider<File>,
      internal val preFilterLimit: Int = 1000,
    ) : TextSearchProvider.Regex<File> {
        override suspend fun searchIn(
          path: File,
          regex: kotlin.text.Regex,
          recursive: Boolean,
        ): Flow<TextMatch<File>> = flow(JVMTextSearchProviderRegexSearchInClosure(path, recursive, this, regex))

        override suspend fun searchEverywhere(regex: kotlin.text.Regex): Flow<TextMatch<File>> =
          workspaceProvider.workspaceRoots().flatMapMerge(transform = JVMTextSearchProviderRegexSearchEverywhereClosure(this, regex))
    }

    companion object {
        // Returns the number of files traversed under the given path.
        internal suspend fun FlowCollector<TextMatch<File>>.searchIn(
          path: File,
          recursive: Boolean,
          workspaceProvider: WorkspaceProvider<File>,
          preFilterLimit: Int,
          filesTraversed: Int = 0,
          matcher: (File, String, Int) -> Sequence<TextMatch<File>>,
        ): Int {
            // Suspends before each entry so that cancellation and other coroutines can run during
            // a long walk.
            yield()
            // Returns 0 so the caller's tally stops growing; with the default limit of 1000 and
            // 1000 entries already counted, nothing more is read.
            if (filesTraversed >= preFilterLimit) return 0

            // Counts this path itself, so a single file returns 1 and a directory returns 1 plus
            // the counts of its descendants.
            var filesTraversedLocally = 1

            if (path.isFile) {
                searchInFile(path, matcher)
            } else if (path.isDirectory) {
                // Subdirectories are kept only when recursive is true, while files are always kept
                // unless excluded.
                val children = JVMFileSystemProvider.Select.list(path)
                  .filter { it.isFile || recursive }
                  .filter { !workspaceProvider.isExcluded(it) }
                for (file in children) {
                    // Checks the combined count before each child: with a limit of 3, a directory
                    // holding files a, b and c reads a and b, then stops.
                    if (filesTraversed + filesTraversedLocally >= preFilterLimit) break

                    filesTraversedLocally += searchIn(file, recursive, workspaceProvider, preFilterLimit, filesTraversed + filesTraversedLocally, matcher)
                }
            }

            return filesTraversedLocally
        }

        private suspend fun FlowCollector<TextMatch<File>>.searchInFile(
          file: File,
          matcher: (File, String, Int) -> Sequence<TextMatch<File>>,
        ) {
            // Passes the zero-based line index to the matcher, and useLines closes the reader once
            // the lines are consumed.
            file.bufferedReader()
              .useLines { lines ->
                  lines.withIndex().forEach { (index, line) ->
                      matcher(file, line, index).forEach { match ->
                          emit(match)
                      }
                  }
              }
        }
    }
}
