package ai.grazie.code.files.jvm

import java.io.File

class JVMFileSystemProvider {
    /**
     * A missing path or a plain file lists as empty, because listFiles gives null there.
     */
    object Select {
        // The children of a directory in name order, so that a search reads them in the same order everywhere.
        fun list(directory: File): List<File> = directory.listFiles().orEmpty().sortedBy { it.name }
    }
}
