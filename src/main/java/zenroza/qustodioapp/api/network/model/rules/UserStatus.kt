/*
 * Wraps the optional panic-button status, which stays null when the panic_button key is missing.
 */
package zenroza.qustodioapp.api.network.model.rules

import com.google.gson.annotations.SerializedName

data class UserStatus(
        @SerializedName("panic_button") val panicButton: PanicButtonStatus? = null
)
