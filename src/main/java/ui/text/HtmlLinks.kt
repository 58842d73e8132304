package ui.text

import android.content.Context
import android.graphics.Color
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

fun String.withLineBreaks(html: Boolean = false): String {
    return if (html)
        this + "<br><br>"
    else
        this + "\n\n"
}

fun String.parseHtml(): CharSequence {
    return Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
}

fun TextView.linkifyVariables(context: Context, string: String, vararg variableLinks: LinkVariable) {
    val spannableString = SpannableStringBuilder(string)

    variableLinks.forEach { link ->
        val start = string.indexOf(link.string)
        if (start < 0) return@forEach
        val end = start + link.string.length

        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                link.onClick()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    this.text = spannableString
    // Without LinkMovementMethod, taps never reach ClickableSpan.onClick.
    this.movementMethod = LinkMovementMethod.getInstance()
    // The transparent highlight hides the tap highlight on links.
    this.highlightColor = Color.TRANSPARENT
}
