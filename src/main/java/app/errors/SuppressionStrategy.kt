/*
 * Attaches suppressed exceptions through reflection. Throwable's methods are looked up once, when
 * the nested holder object is first used. If no matching addSuppressed exists, adding does
 * nothing. Every member is open, so subclasses can replace how suppression, group resolution and
 * fallback creation behave.
 */
package app.errors

import java.lang.reflect.Method
import java.util.regex.MatchResult

internal open class SuppressionStrategy {
    private object SuppressionMethods {
        @JvmField
        val addSuppressedMethod: Method?

        @JvmField
        val getSuppressedMethod: Method?

        init {
            // Get all public methods of `Throwable`
            val methods = Throwable::class.java.methods
            addSuppressedMethod = methods.find {
                // Only the overload taking exactly one Throwable parameter matches.
                it.name == "addSuppressed" && it.parameterTypes.singleOrNull() == Throwable::class.java
            }
            getSuppressedMethod = methods.find { it.name == "getSuppressed" }
        }
    }

    /**
     * Invokes addSuppressed on cause with exception as its argument, and is a silent no-op when
     * the lookup found nothing.
     */
    open fun addSuppressedSafely(cause: Throwable, exception: Throwable) {
        SuppressionMethods.addSuppressedMethod?.invoke(cause, exception)
    }

    // Always fails: named groups are not resolved here
    open fun resolveGroup(result: MatchResult, name: String): I8.g_2? = throw NullPointerException()

    open fun createFallbackInstance(): E8.c_2 = E8.b_2()
}
