package com.zenroza.qustodioapp.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchUrlDetectorTest {

    @Test
    fun searchIsRewrittenToItsSafeForm() {
        val url = "https://www.google.com/search?q=cats&safe=off"
        val safe = ArrayList<String>()

        assertFalse(SearchUrlDetector.isSafeSearchEnabled(url))
        assertTrue(SearchUrlDetector.detectSearchUrl(url, safe))
        assertEquals(listOf("https://www.google.com/search?safe=active&q=cats"), safe)
        assertTrue(SearchUrlDetector.isSafeSearchEnabled(safe[0]))
    }

    @Test
    fun pagesThatAreNoSearchAreLeftAlone() {
        val list = ArrayList<String>()
        assertFalse(SearchUrlDetector.detectSearchUrl("https://example.com/?q=cats", list))
        assertTrue(list.isEmpty())
    }
}
