package zenroza.qustodioapp.api.network.model

import com.google.gson.annotations.SerializedName
import com.zenroza.qustodioapp.reporter.data.smscall.AndroidContact

/**
 * Body of a social metadata report: the contacts that social events name.
 */
class SocialProfileMetadataRequest(@SerializedName("profiles") val profiles: List<AndroidContact>)
