package app.albefen

/**
 * The kid web page to open, or Error when no signed-in address could be made.
 */
sealed class LoadResult {
    data class Success(val url: String) : LoadResult()
    object Error : LoadResult()
}
