/*
 * Call and SMS rules: an enabled switch, separate block flags for incoming calls, outgoing calls
 * and incoming SMS, and a list of per-contact ContactBlock entries. Every flag defaults to false
 * and the list to empty.
 */
package zenroza.qustodioapp.api.network.model.rules

import com.google.gson.annotations.SerializedName
import zenroza.qustodioapp.api.network.model.ContactBlock

data class CallSmSMonitoring(@SerializedName("enabled") val enabled: Boolean = false,
                             @SerializedName("incoming_calls_block") val incomingCallsBlock: Boolean = false,
                             @SerializedName("outgoing_calls_block") val outgoingCallsBlock: Boolean = false,
                             @SerializedName("incoming_sms_block") val incomingSmsBlock: Boolean = false,
                             @SerializedName("contact_block") val contactBlock: List<ContactBlock> = emptyList())
