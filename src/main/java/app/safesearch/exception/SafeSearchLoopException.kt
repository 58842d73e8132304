package app.safesearch.exception

/**
 * Reported when a browser keeps coming back to a search it was sent away from.
 */
class SafeSearchLoopException(message: String) : Exception(message)
