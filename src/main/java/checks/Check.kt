package checks

/** One step of the protection service's periodic check; run() executes it while condition holds. */
interface Check {
    val condition: () -> Boolean

    fun initialize()

    fun execute()

    fun cancel()
}
