package ai.grazie.code.insight.model

import kotlinx.coroutines.flow.Flow

/**
 * The workspace that a search runs over; handed in by the caller.
 */
interface WorkspaceProvider<Path> {
    fun workspaceRoots(): Flow<Path>

    /**
     * Returning true for a folder keeps everything under it out of a search, as the tests show.
     */
    fun isExcluded(path: Path): Boolean
}
