/*
 * Message whose landing_url and version entries are read as strings; each getter throws if its key
 * is missing.
 */
package app.params

class UpdateApplicationMessage: Message() {

    val landingUrl: String get() = get("landing_url") as String
    val version: String get() = get("version") as String

}
