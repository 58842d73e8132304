/*
 * Declares how node and window geometry is read: half a window's width or height, and a node's
 * rectangle relative to its own window or to the whole screen.
 */
package com.zenroza.accessibility.utils;

public interface NodeBoundsProvider {

    public float getWindowHeightMidPoint(android.view.accessibility.AccessibilityWindowInfo window);

    public float getWindowWidthMidPoint(android.view.accessibility.AccessibilityWindowInfo window);

    public NodeBounds getBoundsInWindow(android.view.accessibility.AccessibilityNodeInfo node);

    public NodeBounds getBoundsInScreen(android.view.accessibility.AccessibilityNodeInfo node);
}
