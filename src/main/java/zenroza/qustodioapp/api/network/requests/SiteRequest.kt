package zenroza.qustodioapp.api.network.requests

/**
 * Query of a site lookup: the host, asked for this app's platform (2, Android).
 */
class SiteRequest(val host: String, val platform: String = "2")
