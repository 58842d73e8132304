package com.zenroza.qustodioapp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhoneNumbersTest {

    @Test
    public void sameNumberWrittenInNationalAndInternationalForm() {
        assertTrue(PhoneNumbers.isSameNumber("600 12 34 56", "+34600123456", "ES"));
        assertFalse(PhoneNumbers.isSameNumber("600123456", "600123457", "ES"));
    }

    @Test
    public void hiddenAndMissingNumbersMatchOnlyThemselves() {
        assertTrue(PhoneNumbers.isSameNumber(null, null, "ES"));
        assertFalse(PhoneNumbers.isSameNumber(null, "600123456", "ES"));
        assertTrue(PhoneNumbers.isSameNumber("<hidden>", "<hidden>", "ES"));
        assertFalse(PhoneNumbers.isSameNumber("<hidden>", "600123456", "ES"));
    }

    @Test
    public void callerIdPrefixesAreStripped() {
        assertEquals("600123456", PhoneNumbers.stripPrefix("#31#600123456"));
        assertEquals("600123456", PhoneNumbers.stripPrefix("*67600123456"));
        assertTrue(PhoneNumbers.isSameNumber("*67600123456", "+34600123456", "ES"));
    }

    @Test
    public void formatGivesTheInternationalFormOrHidden() {
        assertEquals("+34600123456", PhoneNumbers.formatNumber("600-123-456", "ES"));
        assertEquals("<hidden>", PhoneNumbers.formatNumber("-2", "ES"));
        assertEquals("", PhoneNumbers.formatNumber("600123456", ""));
    }
}
