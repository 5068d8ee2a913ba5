/*
 * Checks that StarCoderLoader returns the same content for the starcoder/sample.txt classpath
 * resource as text, as bytes and as a stream. It also checks that asking for a missing resource
 * throws a NullPointerException.
 */
package ai.grazie.code.files.jvm

import ai.grazie.utils.mpp.DataLoader
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertArrayEquals
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class StarCoderLoaderTest {
    @Test
    fun `reads a classpath resource as stream, bytes and UTF-8 text, and throws for a missing one`() = runBlocking<Unit> {
        val path = DataLoader.Path("starcoder", "sample.txt")
        // The non-ASCII letters make the byte checks depend on the encoding, since toByteArray
        // encodes as UTF-8 by default.
        val expected = "héllo wörld\n"

        assertEquals(expected, StarCoderLoader.text(path))
        assertArrayEquals(expected.toByteArray(), StarCoderLoader.bytes(path))
        // use closes the stream once its bytes are read.
        assertArrayEquals(expected.toByteArray(), StarCoderLoader.stream(path).use { it.readBytes() })
        assertThrows<NullPointerException> { StarCoderLoader.stream(DataLoader.Path("starcoder", "missing.txt")) }
    }
}
