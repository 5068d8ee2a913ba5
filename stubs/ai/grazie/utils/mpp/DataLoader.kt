// Stand-in for Grazie's ai.grazie.utils.mpp.DataLoader, which no registry serves: only what this library calls.
package ai.grazie.utils.mpp

interface DataLoader {
    class Path(vararg val segments: String) {
        fun toAbsolutePath(): String = segments.joinToString("/", prefix = "/")
    }

    suspend fun bytes(path: Path): ByteArray

    suspend fun text(path: Path): String
}
