package zenroza.qustodioapp.api.network.requests

import com.google.gson.annotations.SerializedName
import com.zenroza.qustodioapp.reporter.data.Event

/**
 * Body of an events post: queued events, sent in batches.
 */
class UsageInfoRequest(@SerializedName("events") val events: List<Event>)
