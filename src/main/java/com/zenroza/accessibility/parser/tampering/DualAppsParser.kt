package com.zenroza.accessibility.parser.tampering

import accessibility.stripDiacritics
import app.device.AndroidVersion
import app.device.AppType
import app.device.DeviceManufacturer
import events.ParsedEvent
import events.ShortcutType
import accessibility.parser.EventParser

import android.os.Build
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.view.accessibility.AccessibilityWindowInfo

import java.util.Locale

/**
 * Reports opening a dual-app, app-clone or multiple-user settings screen when its title matches
 * one of dualAppLabels in any listed language.
 */
class DualAppsParser : EventParser() {

    override val supportedVersions: Array<Int> = arrayOf(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED)

    override val eventType: AppType = AppType.TAMPERING

    override val packageNames: Set<String> = setOf(
        "huawei",
        "motorola",
        "samsung",
        "xiaomi"
    )

    override val ids: Array<String> = arrayOf(
        "com.miui.securitycore",
        "com.samsung.android.da.daagent",
        "com.android.settings"
    )

    override fun matchesPackage(currentPackage: String, sdkVersion: Int): Boolean =
        ids.contains(currentPackage) && supportedVersions.contains(sdkVersion)

    override fun isEnabled(): Boolean {
        with(DeviceManufacturer) {
            if (isManufacturer("huawei")) return true
            if (isManufacturer("motorola")) return true
            // Samsung devices are covered only from Android P (API 28); the other listed
            // manufacturers are covered on any version.
            if (isManufacturer("samsung") && AndroidVersion.sdkInt() >= Build.VERSION_CODES.P) return true
            if (isManufacturer("xiaomi")) return true
        }
        return false
    }

    override fun parseEvent(accessibilityEvent: AccessibilityEvent,
                            windows: List<AccessibilityWindowInfo>?): ParsedEvent? {
        // A missing source, a missing title node or a title outside the list yields null, so
        // nothing is reported.
        return if (matchesDualAppsTitle(findTitleNode(accessibilityEvent))) {
            ParsedEvent(ShortcutType.SETTINGS, eventTime = accessibilityEvent.eventTime)
        } else {
            null
        }
    }

    private fun findTitleNode(event: AccessibilityEvent?): AccessibilityNodeInfo? {
        val source = event?.source ?: return null
        // Takes the first node matching any of viewIds, which covers the MIUI, Samsung and plain
        // settings action-bar titles with one lookup.
        val node1 = source.getFirstByViewId(viewIds)
        return node1
    }

    private fun findTitleText(info: AccessibilityNodeInfo): CharSequence? {
        // Used when the matched node is a container such as an action bar and carries no text of
        // its own; the first TextView inside it is taken as the title.
        val titleNode = info.getFirstByClassName(arrayOf("android.widget.TextView"))
        val text = titleNode?.text
        return text
    }

    private fun matchesDualAppsTitle(info: AccessibilityNodeInfo?): Boolean {
        if (info == null) return false
        // The node's own text wins over the nested TextView; if both are null, normalizedText is
        // null and never matches.
        val text = info.text ?: findTitleText(info)
        val normalizedText = text?.toString()?.normalizeLabel()
        // Both sides go through the same normalisation, so a list entry matches whatever its case
        // or its '.', '-' and ',' characters; "App-Twin" and "APP TWIN" differ only by the space.
        val matches = dualAppLabels.map { it.normalizeLabel() }.contains(normalizedText)
        return matches
    }

    private fun String.normalizeLabel(): String {
        // Locale.ROOT keeps lowercasing independent of the device language, which matters because
        // labels in several languages are compared.
        return lowercase(Locale.ROOT)
            .stripDiacritics()
            .replace(".", "")
            .replace("-", "")
            .replace(",", "")
    }

    private companion object {
        private val viewIds = arrayOf(
            "com.miui.securitycore:id/action_bar_title_expand",
            "com.samsung.android.da.daagent:id/collapsing_appbar_extended_title",
            "com.android.settings:id/action_bar",
            "android:id/action_bar_title"
        )
        private val dualAppLabels = arrayOf(
            // English
            "Dual apps",
            // German
            "Duale app",
            // Spanish
            "Aplicaciones duales",
            // French
            "Applications clônées",
            // Italian
            "App clonate",
            // Portuguese
            "Aplicaçoes clonadas",
            // Japanese
            "デュアルアプリ",
            // Chinese
            "应用双开",
            "Dual Messenger",
            "Mensajería Dual",
            "Messagerie double",
            "Doppio Account",
            "デュアルメッセンジャー",
            "应用分身",
            "Multiple users",
            "Mehnere Nutzer",
            "Mehrere Nutzer",
            "Varios usuarios",
            "Utilisateurs multiples",
            "Utenti multipli",
            "Múlt. utilizadores",
            "複数ユーザー",
            "多用户",
            "App Twin",
            "App-Twin",
            "App gemela",
            "Application jumelle",
            "App gemella",
            "Applicatitvo gêmeo",
            "Aplicativo gêmeo",
            "ツインアプリ",
            "应用分身"
        )
    }
}
