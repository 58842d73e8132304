package accessibility

import android.content.Context
import com.zenroza.qustodioapp.R
import java.util.Locale

/**
 * Tells whether a text on screen names this app: its label or its name, which its notifications
 * also carry as their title. The names come from the app's resources through init.
 */
object AppNameInfo {

    @Volatile
    private var appNames: Set<String> = emptySet()

    fun init(context: Context) {
        val label = context.applicationInfo.loadLabel(context.packageManager).toString()
        appNames = setOf(label, context.getString(R.string.app_name))
            .map { normalize(it) }.filter { it.isNotEmpty() }.toSet()
    }

    /**
     * The whole text is one of the app's names. With checkSpacesIn, spaces are left out of both
     * sides before comparing, as some settings screens wrap long names.
     */
    fun isAppName(text: String?, checkSpacesIn: Boolean = false): Boolean {
        val normalized = normalize(text ?: return false)
        if (normalized in appNames) return true
        return checkSpacesIn && appNames.any { it.withoutSpaces() == normalized.withoutSpaces() }
    }

    fun isAppNameIn(text: CharSequence): Boolean {
        val normalized = normalize(text.toString())
        return appNames.any { normalized.contains(it) }
    }

    fun isNotificationTitleIn(text: String): Boolean {
        val normalized = normalize(text)
        return appNames.any { normalized.contains(it) }
    }

    fun isAppNotificationTitle(text: String): Boolean = normalize(text) in appNames

    private fun normalize(text: String): String = text.trim().lowercase(Locale.ROOT).stripDiacritics()

    private fun String.withoutSpaces(): String = filterNot { it.isWhitespace() }
}
