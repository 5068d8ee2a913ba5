/*
 * Tests the JVM plain and regex search providers against files written into a JUnit temporary
 * folder, with a workspace that excludes anything named "excluded". Each test writes its files
 * first, then collects the returned flow and compares the matches, which use zero-based line
 * numbers and inclusive column ranges.
 */
package ai.grazie.code.files.jvm

import ai.grazie.code.files.model.TextMatch
import ai.grazie.code.insight.model.WorkspaceProvider
import java.io.File
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.flow.toSet
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

class JVMTextSearchProviderTest {
    @TempDir
    lateinit var dir: File

    private fun workspace(vararg roots: File) = object : WorkspaceProvider<File> {
        override fun workspaceRoots() = roots.asFlow()

        override fun isExcluded(path: File) = path.name == "excluded"
    }

    private fun write(path: String, text: String) = File(dir, path).apply {
        parentFile.mkdirs()
        writeText(text)
    }

    @Test
    fun `plain searchIn matches literally, in subfolders only when recursive, and nothing in a missing path`() = runBlocking<Unit> {
        val nested = write("sub/nested.txt", "a.b")
        val top = write("top.txt", "axb\nsee a.b here")
        val plain = JVMTextSearchProvider.Plain(workspace(dir))

        // Without recursion, sub/nested.txt is not searched, so only the top-level match is found.
        assertEquals(listOf(TextMatch(top, 1, 4, 6)), plain.searchIn(dir, "a.b", recursive = false).toList())
        // Compared as a list, so the nested match must come before the top-level one.
        assertEquals(
            listOf(TextMatch(nested, 0, 0, 2), TextMatch(top, 1, 4, 6)),
            plain.searchIn(dir, "a.b", recursive = true).toList(),
        )
        // A path that does not exist yields an empty flow rather than an exception.
        assertEquals(emptyList<TextMatch<File>>(), plain.searchIn(File(dir, "missing"), "a.b", recursive = true).toList())
    }

    @Test
    fun `regex searchIn finds every match on a line of a file`() = runBlocking<Unit> {
        val file = write("file.txt", "none\nhello hallo")

        assertEquals(
            listOf(TextMatch(file, 1, 0, 4), TextMatch(file, 1, 6, 10)),
            JVMTextSearchProvider.Regex(workspace(dir)).searchIn(file, Regex("h.llo"), recursive = false).toList(),
        )
    }

    @Test
    fun `searchEverywhere covers every root and skips what the workspace excludes`() = runBlocking<Unit> {
        val first = write("one/a.txt", "hello")
        val deep = write("two/deep/b.txt", "say hello")
        // Contains a match but sits under a folder the workspace excludes, so it must not appear
        // in the results.
        write("two/excluded/c.txt", "hello")
        val workspace = workspace(File(dir, "one"), File(dir, "two"))
        val expected = setOf(TextMatch(first, 0, 0, 4), TextMatch(deep, 0, 4, 8))

        // Compared as sets, so the order across roots is not checked.
        assertEquals(expected, JVMTextSearchProvider.Plain(workspace).searchEverywhere("hello").toSet())
        assertEquals(expected, JVMTextSearchProvider.Regex(workspace).searchEverywhere(Regex("h\\w+o")).toSet())
    }

    @Test
    fun `files past preFilterLimit are not read`() = runBlocking<Unit> {
        (1..5).forEach { write("$it.txt", "x") }

        // With a limit of 3, the folder plus 1.txt and 2.txt use up the budget, so 3.txt to 5.txt
        // are skipped although each contains "x".
        val matches = JVMTextSearchProvider.Plain(workspace(dir), preFilterLimit = 3).searchIn(dir, "x", recursive = false).toList()

        // The folder itself counts as the first file traversed.
        assertEquals(listOf("1.txt", "2.txt"), matches.map { it.file.name })
    }
}
