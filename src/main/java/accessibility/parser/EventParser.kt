package accessibility.parser

import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.view.accessibility.AccessibilityWindowInfo
import app.device.AndroidVersion
import app.device.AppType
import app.device.DeviceManufacturer
import events.Event2

/**
 * Base of the parsers that turn an accessibility event into an Event2. supportedVersions holds the
 * accessibility event types a parser reads, packageNames the manufacturers it is meant for (empty
 * means every one) and ids the packages whose events it reads.
 */
abstract class EventParser {

    abstract val supportedVersions: Array<Int>

    abstract val eventType: AppType

    open val packageNames: Set<String> = emptySet()

    open val ids: Array<String> = emptyArray()

    open val minSdk: Int = 0

    abstract fun matchesPackage(currentPackage: String, eventType: Int): Boolean

    open fun isEnabled(): Boolean =
        packageNames.isEmpty() || packageNames.any { DeviceManufacturer.isManufacturer(it) }

    abstract fun parseEvent(accessibilityEvent: AccessibilityEvent, windows: List<AccessibilityWindowInfo>?): Event2?

    /**
     * Whether this parser reads an event of the given type from the given package on this device.
     */
    fun accepts(packageName: String, eventType: Int): Boolean =
        AndroidVersion.sdkInt() >= minSdk && isEnabled() && matchesPackage(packageName, eventType)

    /**
     * The node itself, then its descendants breadth first, down to maxDepth levels below it.
     */
    protected fun AccessibilityNodeInfo.getFirstByViewId(viewIds: Array<String>, maxDepth: Int = Int.MAX_VALUE): AccessibilityNodeInfo? =
        firstInTree(maxDepth, includeSelf = true) { it.viewIdResourceName in viewIds }

    protected fun AccessibilityNodeInfo.getAllByViewId(viewIds: Array<String>): List<AccessibilityNodeInfo> {
        val found = mutableListOf<AccessibilityNodeInfo>()
        forEachInTree(Int.MAX_VALUE, includeSelf = true) { node ->
            if (node.viewIdResourceName in viewIds) found.add(node)
            false
        }
        return found
    }

    /**
     * The first descendant, not the node itself, whose class is one of classNames.
     */
    protected fun AccessibilityNodeInfo.findByClassName(classNames: Array<String>): AccessibilityNodeInfo? =
        firstInTree(Int.MAX_VALUE, includeSelf = false) { it.className?.toString() in classNames }

    protected fun AccessibilityNodeInfo.getFirstByClassName(classNames: Array<String>): AccessibilityNodeInfo? =
        findByClassName(classNames)

    protected fun AccessibilityNodeInfo.isVisible(): Boolean = isVisibleToUser

    private fun AccessibilityNodeInfo.firstInTree(
        maxDepth: Int,
        includeSelf: Boolean,
        matches: (AccessibilityNodeInfo) -> Boolean
    ): AccessibilityNodeInfo? {
        var result: AccessibilityNodeInfo? = null
        forEachInTree(maxDepth, includeSelf) { node ->
            if (matches(node)) result = node
            result != null
        }
        return result
    }

    /**
     * Visits the tree breadth first until visit returns true.
     */
    private fun AccessibilityNodeInfo.forEachInTree(
        maxDepth: Int,
        includeSelf: Boolean,
        visit: (AccessibilityNodeInfo) -> Boolean
    ) {
        var level = listOf(this)
        var depth = 0
        while (level.isNotEmpty() && depth <= maxDepth) {
            for (node in level) {
                if ((depth > 0 || includeSelf) && visit(node)) return
            }
            level = level.flatMap { node -> (0 until node.childCount).mapNotNull { node.getChild(it) } }
            depth++
        }
    }
}
