package com.zenroza.qustodioapp.reporter

import com.zenroza.qustodioapp.reporter.data.Event
import java.util.Collections

const val PENDING_QUEUE_EVENTS_ONE_POST_LIMIT = 20

// Shared between threads, hence synchronized.
internal val zenrozaEventQueue: MutableList<Event> = Collections.synchronizedList(arrayListOf())

/**
 * The same synchronized list is returned; iterating it still needs a lock on the list.
 */
fun getEventQueue() = zenrozaEventQueue
