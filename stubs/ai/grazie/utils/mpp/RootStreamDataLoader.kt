// Stand-in for Grazie's ai.grazie.utils.mpp.RootStreamDataLoader, which no registry serves: only what this library calls.
package ai.grazie.utils.mpp

import java.io.InputStream

interface RootStreamDataLoader : DataLoader {
    fun stream(path: DataLoader.Path): InputStream
}
