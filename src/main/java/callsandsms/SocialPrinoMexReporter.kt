package callsandsms

import android.content.Context

/**
 * The calls and SMS reporter given to ZenrozaService and the content observers. Its callers only
 * hold it, so it has no members of its own yet.
 */
class SocialPrinoMexReporter(@Suppress("UNUSED_PARAMETER") context: Context)
