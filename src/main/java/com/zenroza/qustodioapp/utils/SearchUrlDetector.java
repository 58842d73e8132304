/*
 * Recognises search-engine URLs with an ordered list of regular expressions, then either rewrites
 * the URL to force safe search or checks whether safe search is already on. The static block fills
 * three structures: the rule list pairs an engine ordinal with a regex, the pattern list holds
 * each regex compiled at the same index, and a SparseArray maps each ordinal to its safe-search
 * setting. Both public methods scan the patterns in order, take the first match, and look up the
 * setting through that rule's ordinal. All of this state is static and is written only during
 * class initialisation.
 */
package com.zenroza.qustodioapp.utils;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;

import app.setup.DebugAssertions;
import android.util.SparseArray;
import org.slf4j.LoggerFactory;
import kotlin.Pair;

public class SearchUrlDetector {

    private static final Logger logger = LoggerFactory.getLogger(SearchUrlDetector.class);

    public enum SearchEngine {

        /**
         * PROTECTED_SEARCH has neither a rule nor a safe-search setting, so neither method ever
         * selects it.
         */
        BING, GOOGLE, LYCOS, METACAFE, PROTECTED_SEARCH, YAHOO, DOGPILE, DUCKDUCKGO
    }

    /**
     * Order matters: the first matching rule wins, and its index also picks the entry in
     * compiledPatterns.
     */
    private static ArrayList<Pair<Integer, String>> searchEngineRules = new ArrayList<Pair<Integer, String>>();

    private static SparseArray<String> safeSearchParams = new SparseArray<String>();

    private static ArrayList<Pattern> compiledPatterns = new ArrayList<Pattern>();

    static {
        searchEngineRules.add(new Pair<Integer, String>(SearchEngine.BING.ordinal(),
                "^https?://([^/]+\\.)?bing\\.com/.*[&?]q="));

        searchEngineRules.add(new Pair<Integer, String>(SearchEngine.GOOGLE.ordinal(),
                "^https?://([^/]+\\.)?google\\.[^/]+/.*[&?]q="));

        searchEngineRules
                .add(new Pair<Integer, String>(
                        SearchEngine.GOOGLE.ordinal(),
                        "^https?://([^/]+\\.)?google\\.[^/]+/(search|webhp|m|)($|[?]).*"));

        searchEngineRules.add(new Pair<Integer, String>(SearchEngine.LYCOS.ordinal(),
                "^https?://([^/]+\\.)?search.*\\.lycos\\.[^/]+/.*[&?]q="));

        searchEngineRules.add(new Pair<Integer, String>(SearchEngine.METACAFE.ordinal(),
                "^https?://([^/]+\\.)?metacafe\\.com/family_filter/"));

        searchEngineRules.add(new Pair<Integer, String>(SearchEngine.METACAFE.ordinal(),
                "^https?://([^/]+\\.)?metacafe\\.com/adult/"));

        searchEngineRules.add(new Pair<Integer, String>(SearchEngine.YAHOO.ordinal(),
                "^https?://([^/]+\\.)?yahoo\\.[^/]+/.*[&?][pq]="));

        searchEngineRules.add(new Pair<Integer, String>(SearchEngine.DOGPILE.ordinal(),
                "^https?://([^/]+\\.)?dogpile\\.[^/]+/.*[&?]q="));

        searchEngineRules.add(new Pair<Integer, String>(SearchEngine.DUCKDUCKGO.ordinal(),
                "^(http(s)?:\\/\\/)?duckduckgo\\.com/.*[&?]q="));

        safeSearchParams.put(SearchEngine.BING.ordinal(),
                "adlt=strict");

        safeSearchParams.put(SearchEngine.GOOGLE.ordinal(),
                "safe=active");

        safeSearchParams.put(SearchEngine.LYCOS.ordinal(),
                "adf=on");

        // The only setting that contains '/', which detectSearchUrl uses to replace the whole path
        // instead of adding a query parameter.
        safeSearchParams.put(SearchEngine.METACAFE.ordinal(),
                "/f/index.php?inputType=filter&controllerGroup=user&filters=5");

        safeSearchParams.put(SearchEngine.YAHOO.ordinal(),
                "vm=r");

        safeSearchParams.put(SearchEngine.DOGPILE.ordinal(),
                "adultFilter=heavy");

        safeSearchParams.put(SearchEngine.DUCKDUCKGO.ordinal(),
                "kp=1");

        // Compiled in the same order as the rules, so index i refers to the same rule in both
        // lists.
        for (Pair<Integer, String> exp : searchEngineRules) {

            compiledPatterns.add(Pattern.compile(exp.getSecond()));
        }

    }


    /**
     * Rebuilds the query without one parameter name and re-adds the others from their decoded
     * values. A repeated name keeps only its first value, because getQueryParameter returns the
     * first.
     */
    private static Uri removeQueryParameter(String uri, String param) {

        Uri parsedUri = Uri.parse(uri);
        Set<String> params = parsedUri.getQueryParameterNames();
        Uri.Builder builder = parsedUri.buildUpon().clearQuery();

        for (String name : params) {
            if (!name.equals(param)) {
                builder.appendQueryParameter(name, parsedUri.getQueryParameter(name));
            }
        }
        return builder.build();
    }

    @Deprecated
    public static boolean detectSearchUrl(String requestUrl, ArrayList<String> replacements) {

        boolean isSearch = false;

        int matchingRule = 0;

        for (int i = 0; i < compiledPatterns.size(); i++) {

            isSearch = compiledPatterns.get(i).matcher(requestUrl).find();

            if (isSearch) {
                matchingRule = i;
                break;
            }
        }

        if (isSearch) {

            if (replacements == null) {
                replacements = new ArrayList<String>();
            }

            String newUrl;

            String safeSearchParam = safeSearchParams.get(searchEngineRules.get(matchingRule).getFirst());

            if (safeSearchParam.indexOf("/") == -1) {
                Uri newUri = removeQueryParameter(requestUrl, safeSearchParam.substring(0, safeSearchParam.indexOf("=")));
                String newQuery = newUri.getEncodedQuery();
                String query = newQuery == null ? safeSearchParam : safeSearchParam + "&" + newQuery;
                newUri = newUri.buildUpon().encodedQuery(query).build();
                newUrl = newUri.toString();
            } else {
                // Metacafe case: the setting replaces the whole path through encodedPath, while
                // scheme, host and query come from the original URL.
                Uri.Builder builder = Uri.parse(requestUrl).buildUpon();
                builder.encodedPath(safeSearchParam);
                newUrl = builder.build().toString();
            }

            // Strip left-to-right marks
            if(!newUrl.isEmpty()){
                newUrl = newUrl.replace("\u200e","");
            }

            // Earlier contents are cleared, so the list ends up with one entry, the rewritten URL.
            replacements.clear();
            replacements.add(newUrl);
        }

        if(DebugAssertions.isEnabled(false))
            logger.debug("   Search url? " + (isSearch ? true : false) + " - "
                    + (isSearch ? SearchEngine.values()[searchEngineRules.get(matchingRule).getFirst()].toString() : "")
                    + " (" + requestUrl + ") ");

        return isSearch;
    }

    public static boolean isSafeSearchEnabled(String requestUrl) {

        boolean isSearch = false;

        int matchingRule = 0;

        for (int i = 0; i < compiledPatterns.size(); i++) {

            isSearch = compiledPatterns.get(i).matcher(requestUrl).find();

            if (isSearch) {
                matchingRule = i;
                break;
            }
        }

        if (isSearch) {

            boolean result = false;
            String safeSearchParam = safeSearchParams.get(searchEngineRules.get(matchingRule).getFirst());

            // Metacafe is checked by a plain substring search for its path setting.
            if (SearchEngine.METACAFE.ordinal() == searchEngineRules.get(matchingRule).getFirst()) {
                result = requestUrl.contains(safeSearchParam);
            } else {
                // Matches name=value up to the next '&', '^' or '#'. The group count is 1, so the
                // inner loop reads only group(0), the whole "name=value" text, which must equal
                // the setting exactly. Example for Google: "?q=x&safe=active" gives true,
                // "?safe=active&safe=off" gives false at the second match, and a URL with no safe=
                // leaves the result false.
                Pattern p = Pattern.compile(safeSearchParam.substring(0, safeSearchParam.indexOf("="))
                        + "=([^&^#]*)");
                Matcher m = p.matcher(requestUrl);

                int pos = 0;
                boolean enabled = true;

                // Every occurrence of the parameter must carry the safe value
                while (enabled && m.find(pos)) {

                    int numGroups = m.groupCount();

                    for (int i = 0; i < numGroups; i++) {
                        String found = m.group(i);

                        pos = m.end();

                        enabled = safeSearchParam.equals(found);
                        result = enabled;

                        if (!enabled) {
                            break;
                        }
                    }
                }
            }

            return result;

        }

        return false;
    }

}
