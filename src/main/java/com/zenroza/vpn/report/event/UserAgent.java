/*
 * Parses a browser User-Agent string into a Chrome, Firefox or Samsung kind and a version string.
 * Both stay null when the string is not recognised. All parsing happens once in the constructor,
 * and the getters only return the stored fields. The split is keyed on engine markers such as the
 * KHTML text or Gecko/, and the browser is then read from the tokens after that marker.
 */
package com.zenroza.vpn.report.event;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;
import kotlin.text.StringsKt;

public final class UserAgent {
    private static final String USER_AGENT_CHROME_KEY = "Chrome/";
    private static final String USER_AGENT_CHROME_SAMSUNG_SPLIT_DELIMITER = " (KHTML, like Gecko) ";
    private static final String USER_AGENT_CHROME_WEB_LIGHT_SPLIT_DELIMITER = " (KHTML, like Gecko; googleweblight) ";
    private static final String USER_AGENT_FIREFOX_KEY = "Firefox/";
    private static final String USER_AGENT_FIREFOX_SPLIT_DELIMITER = "Gecko/";
    private static final String USER_AGENT_SAMSUNG_KEY = "Samsungbrowser/";
    private static final String USER_AGENT_Safari_KEY = "Safari/";
    public static final Companion Companion = new Companion(null);
    private Browser browserName;
    private String browserVersion;
    private final String rawValue;

    public enum Browser {
        CHROME,
        FIREFOX,
        SAMSUNG;
        
        private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

        public static EnumEntries<Browser> getEntries() {
            return entries;
        }
    }

    // Splits the raw value at the engine marker and reads the browser name and version from the tail tokens.
    public UserAgent(String rawValue) {
        this.rawValue = rawValue;
        // The split ignores case and is limited to two parts, so only the first marker found
        // counts and everything after it stays in the second part.
        List parts = StringsKt.split(rawValue, new String[]{" (KHTML, like Gecko) ", "Gecko/", " (KHTML, like Gecko; googleweblight) "}, true, 2);
        // With no marker the list has one element, and the name and version stay null.
        if (parts.size() == 2) {
            List tokens = StringsKt.split((CharSequence) parts.get(1), new String[]{" "}, false, 0);
            // A last token containing Safari/ marks a Chromium-style agent. For example, a tail of
            // Chrome/90.0.1 Mobile Safari/537.36 has Chrome/90.0.1 as its first token.
            if (StringsKt.contains((CharSequence) tokens.get(tokens.size() - 1), "Safari/", true)) {
                if (StringsKt.contains((CharSequence) tokens.get(0), "Chrome/", true)) {
                    this.browserName = Browser.CHROME;
                    // The version is the text after the first slash of that token, so
                    // Chrome/90.0.1 gives 90.0.1.
                    this.browserVersion = (String) StringsKt.split((CharSequence) tokens.get(0), new String[]{"/"}, false, 0).get(1);
                } else if (StringsKt.contains((CharSequence) tokens.get(0), "Samsungbrowser/", true)) {
                    this.browserName = Browser.SAMSUNG;
                    this.browserVersion = (String) StringsKt.split((CharSequence) tokens.get(0), new String[]{"/"}, false, 0).get(1);
                }
            } else if (StringsKt.contains((CharSequence) tokens.get(tokens.size() - 1), "Firefox/", true)) {
                this.browserName = Browser.FIREFOX;
                // A Firefox tail looks like 68.0 Firefox/68.0, so the version comes from the
                // second token.
                this.browserVersion = (String) StringsKt.split((CharSequence) tokens.get(1), new String[]{"/"}, false, 0).get(1);
            }
        }
    }

    public final Browser getBrowserName() {
        return this.browserName;
    }

    public final String getBrowserVersion() {
        return this.browserVersion;
    }

    public final String getRawValue() {
        return this.rawValue;
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
