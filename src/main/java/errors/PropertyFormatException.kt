package errors

import java.io.IOException
import java.util.Locale

/**
 * Holds the failing property, its value and its limit. The four-argument constructor passes them
 * to the message format in that order.
 */
class PropertyFormatException : IOException {
    private val property: String
    private val current: Float
    private val limit: Float

    /**
     * Create new exception
     *
     * @param detailMessage Detail message
     */
    constructor(detailMessage: String) : super(detailMessage) {
        // "na" and zero limits mark that no property details were given.
        property = "na"
        current = 0.0f
        limit = 0.0f
    }

    /**
     * Create new exception
     *
     * @param message   Format of the detail message
     * @param property  Property name that had a wrong value
     * @param current   Current property value
     * @param limit     Limit value for that property
     */
    constructor(message: String, property: String, current: Float, limit: Float) : super(
        String.format(
            Locale.getDefault(),
            message,
            property,
            current,
            limit
        )
    ) {
        this.property = property
        this.current = current
        this.limit = limit
    }
}
