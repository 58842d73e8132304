/*
 * Models a location lookup outcome: either an available Android Location or one of three reasons
 * it is unavailable.
 */
package app.location.db

import android.location.Location

sealed interface LocationResult2 {
  data class Available(val location: Location) : LocationResult2

  sealed interface Unavailable : LocationResult2 {
    object NoPermission : Unavailable
    object Disabled : Unavailable
    object Unknown : Unavailable
  }
}
