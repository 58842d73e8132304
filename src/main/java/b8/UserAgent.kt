/*
 * Parses a User-Agent string into a browser family and version by splitting at a Gecko marker and
 * reading the tokens that follow it.
 */
package b8

class UserAgent(val rawValue: String) {

    var browser: Browser? = null
        private set
    private var browserVersion: String? = null

    init {
        // The first marker found splits the string, and limit 2 keeps everything after it as one
        // suffix. Without any marker, browser stays null.
        val partsTokens = rawValue.split(" (KHTML, like Gecko) ", "Gecko/", " (KHTML, like Gecko; googleweblight) ", ignoreCase = true, limit = 2)
        if (partsTokens.size == 2) {
            val suffixTokens = partsTokens[1].split(" ")
            // For "... (KHTML, like Gecko) Chrome/1.2 Mobile Safari/3" the suffix tokens are
            // Chrome/1.2, Mobile and Safari/3, giving CHROME with version 1.2.
            if (suffixTokens[suffixTokens.size - 1].contains("Safari/", true)) {

                if (suffixTokens[0].contains("Chrome/", true)) {
                    browser = Browser.CHROME
                    browserVersion = suffixTokens[0].split("/")[1]
                } else if (suffixTokens[0].contains("Samsungbrowser/", true)) {
                    browser = Browser.SAMSUNG
                    browserVersion = suffixTokens[0].split("/")[1]
                }
            } else if (suffixTokens[suffixTokens.size - 1].contains("Firefox/", true)) {
                browser = Browser.FIREFOX
                // For Firefox the version is in the second token, so the suffix "x Firefox/1.0"
                // gives version 1.0.
                browserVersion = suffixTokens[1].split("/")[1]
            }
        }
    }

    enum class Browser {
        CHROME,
        FIREFOX,
        SAMSUNG,
    }

    companion object
}
