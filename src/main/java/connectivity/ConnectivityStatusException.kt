package connectivity

/**
 * The system refused to watch the network state.
 */
class ConnectivityStatusException(cause: Throwable) : Exception(cause.message, cause)
