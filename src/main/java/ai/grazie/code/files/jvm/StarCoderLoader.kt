/*
 * Serves data files as classpath resources located through the StarCoderTextEncoder class; bytes
 * and text both read through stream.
 */
package ai.grazie.code.files.jvm

import ai.grazie.nlp.encoder.starcoder.StarCoderTextEncoder
import ai.grazie.utils.mpp.DataLoader
import ai.grazie.utils.mpp.RootStreamDataLoader
import java.io.InputStream

/**
 * Loads StarCoder encoder resources from the classpath.
 */
object StarCoderLoader : RootStreamDataLoader {
    override fun stream(path: DataLoader.Path): InputStream {
        // A missing resource makes getResourceAsStream return null, so !! throws
        // NullPointerException.
        return StarCoderTextEncoder::class.java.getResourceAsStream(path.toAbsolutePath())!!
    }

    override suspend fun bytes(path: DataLoader.Path): ByteArray {
        return stream(path).readBytes()
    }

    override suspend fun text(path: DataLoader.Path): String {
        // Decodes as UTF-8 whatever the platform default charset is.
        return String(bytes(path), Charsets.UTF_8)
    }
}
