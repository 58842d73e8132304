package zenroza.qustodioapp.api.network.model

import com.google.gson.annotations.SerializedName
import com.zenroza.qustodioapp.reporter.data.smscall.SocialEvent

/**
 * Body of a social events report (calls and messages).
 */
class SocialEventRequest(@SerializedName("events") val events: List<SocialEvent>)
