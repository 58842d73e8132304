package com.zenroza.vpn.report.event;

import kotlin.text.Regex;

public final class AmpParser {
    public static final AmpParser INSTANCE = new AmpParser();
    private static final Regex AMP_GOOGLE_URL_REGEX = new Regex("(?<=^https?://)(.*google\\.com/amp/([s]/)?)");
    private static final Regex AMP_PROJECT_URL_REGEX = new Regex("(?<=^https?://)(.*ampproject\\.org/[v,c]/([s]/)?)");

    private AmpParser() {
    }

    private final boolean isAmpGoogle(String url) {
        return AMP_GOOGLE_URL_REGEX.containsMatchIn(url);
    }

    private final boolean isAmpProject(String url) {
        return AMP_PROJECT_URL_REGEX.containsMatchIn(url);
    }

    // Strips the AMP cache prefix (after the scheme) so the original address remains.
    public final String getParsed(String url) {
        Regex regex;
        // The ampproject pattern is tried first, so if both patterns match, only its prefix is
        // removed.
        if (isAmpProject(url)) {
            regex = AMP_PROJECT_URL_REGEX;
        } else if (!isAmpGoogle(url)) {
            regex = null;
        } else {
            regex = AMP_GOOGLE_URL_REGEX;
        }
        if (regex != null) {
            return regex.replace(url, "");
        }
        return url;
    }

    public final boolean isAmp(String url) {
        return isAmpProject(url) || isAmpGoogle(url);
    }
}
