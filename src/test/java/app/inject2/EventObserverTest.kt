package app.inject2

import androidx.lifecycle.MutableLiveData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EventObserverTest {

    @Test
    fun eachEventIsHandledOnceAcrossObservers() {
        val events = MutableLiveData<SingleUseHolder<Int>>()
        val handled = mutableListOf<Int>()
        events.value = SingleUseHolder(1)
        events.observeForever(EventObserver { handled += it })
        // A second observer, as after the screen is recreated, must not repeat the message.
        events.observeForever(EventObserver { handled += it })
        events.value = SingleUseHolder(2)
        assertEquals(listOf(1, 2), handled)
    }
}
