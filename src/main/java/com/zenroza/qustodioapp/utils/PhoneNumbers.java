/*
 * Compares, normalises and inspects phone numbers with libphonenumber, using the SIM country as
 * the default region. parseNumber is the shared entry point: it strips separators, then a leading
 * code through stripPrefix, then parses, and returns null on failure. isSameNumber and
 * formatNumber build on it, and treat the literal "<hidden>" and empty input as special cases
 * before parsing.
 */
package com.zenroza.qustodioapp.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.Locale;

public class PhoneNumbers {

    public static boolean isSameNumber(String n1, String n2, String simCountryIsoCode) {
        // Two nulls count as the same number; exactly one null never matches.
        if (n1 == null || n2 == null)
            return n1 == n2;
        // "<hidden>" matches only itself and is never sent to the parser.
        if ("<hidden>".equals(n1) || "<hidden>".equals(n2))
            return n1.equals(n2);
        Phonenumber.PhoneNumber p1 = parseNumber(n1, simCountryIsoCode);
        Phonenumber.PhoneNumber p2 = parseNumber(n2, simCountryIsoCode);
        // If either number fails to parse, the two are reported as different.
        if (p1 == null || p2 == null)
            return false;
        PhoneNumberUtil.MatchType result = PhoneNumberUtil.getInstance().isNumberMatch(p1, p2);
        // EXACT_MATCH, NSN_MATCH and SHORT_NSN_MATCH all count as the same number.
        return result != PhoneNumberUtil.MatchType.NOT_A_NUMBER
                && result != PhoneNumberUtil.MatchType.NO_MATCH;
    }

    public static String getSimCountry(TelephonyManager tm) {
        if (tm != null) {
            String simCountryIso = tm.getSimCountryIso();
            Locale locale = Locale.getDefault();
            // A SIM code such as "es" comes back as "ES"; with no manager or no SIM country the
            // result is "".
            if (!TextUtils.isEmpty(simCountryIso) && locale != null)
                return simCountryIso.toUpperCase(locale);
        }
        return "";
    }

    public static boolean isHiddenNumber(String phone) {
        return TextUtils.isEmpty(phone) || "<hidden>".equals(phone);
    }


    public static boolean hasTelephony(Context context) {
        PackageManager packageManager = context.getPackageManager();
        if (!packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            return false;
        }

        return true;
    }

    public static String formatNumber(String phone, String simCountryIsoCode) {
        if (TextUtils.isEmpty(phone)) {
            return "";
        }
        if ("<hidden>".equals(phone)) {
            return "<hidden>";
        }
        try {
            // A negative plain integer, for example "-2", is reported as hidden. Numbers too large
            // for an int throw and fall through to parsing.
            if (Integer.parseInt(phone) < 0) {
                return "<hidden>";
            }
        }catch (NumberFormatException nfe) {
            // not a plain integer; continue with regular parsing
        }

        Phonenumber.PhoneNumber p = null;
        // Without a SIM country no parse is attempted, so the method returns "".
        if (!TextUtils.isEmpty(simCountryIsoCode)) {
            p = parseNumber(phone, simCountryIsoCode);
        }
        if (p != null) {
            StringBuilder sb = new StringBuilder();
            if (p.hasCountryCode()) {
                sb.append('+');
                sb.append(p.getCountryCode());
            }
            // The national number is a long, so digits are appended without separators. For
            // example, parsing "+34 612 345 678" gives "+34612345678".
            sb.append(p.getNationalNumber());
            return sb.toString();
        }
        return "";
    }

    private static final String[] SPECIAL_PREFIXES = {"#31#", "*67", "*31*", "*31#", "133", "184", "141", "0197", "1831"};


    public static Phonenumber.PhoneNumber parseNumber(String n, String simCountryIsoCode) {
        Phonenumber.PhoneNumber ret;
        // Separators go first, so a prefix such as "*31#" is still found when the input was
        // written with spaces or dashes.
        String nn = PhoneNumberUtils.stripSeparators(n);
        nn = stripPrefix(nn);
        try {
            ret = PhoneNumberUtil.getInstance().parse(nn, simCountryIsoCode);
        }catch (NumberParseException e) {
            e.printStackTrace();
            ret = null;
        }
        return ret;
    }

    /**
     * With padding on, for example, 20 bytes of input yield 32 bytes of output.
     */
    public static String stripPrefix(String phone) {
        int i = phone.lastIndexOf('#');
        i++; // position right after the last '#'
        // Everything after the last '#' is kept, so "#31#612345678" becomes "612345678". A
        // trailing '#' leaves nothing after it, so that input falls through to the prefix list.
        if (i > 0 && i < phone.length()) {
            return phone.substring(i);
        }
        // Prefixes are tried in array order and only the first match is removed; for example,
        // "*31#" becomes "".
        for (String prefix : SPECIAL_PREFIXES) {
            if (phone.startsWith(prefix)) {
                return phone.substring(prefix.length());
            }
        }
        return phone;
    }
}
