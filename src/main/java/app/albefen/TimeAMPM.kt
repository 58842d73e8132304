/*
 * Holds an hour paired with an AM or PM period, each period carrying a lowercase key.
 */
package app.albefen

data class TimeAMPM(val hour: Int, val period: Period) {
  enum class Period(val key: String) {
    AM("am"),
    PM("pm")
  }
}
