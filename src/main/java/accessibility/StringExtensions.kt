package accessibility

import com.zenroza.accessibility.utils.StringExtensionsKt

fun String.stripDiacritics(): String = StringExtensionsKt.removeDiacritics(this)
