/*
 * Implements NodeBoundsProvider over Android accessibility APIs, copying each platform Rect into a
 * new NodeBounds; window midpoints are half the window's size, and older releases derive in-window
 * bounds from screen bounds.
 */
package com.zenroza.accessibility.utils;

import android.graphics.Rect;
import android.os.Build;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityWindowInfo;

public final class NodeBoundsProviderImpl implements NodeBoundsProvider {
    public NodeBoundsProviderImpl() {
    }

    @Override
    public float getWindowHeightMidPoint(AccessibilityWindowInfo window) {
        Rect windowBounds = new Rect();
        window.getBoundsInScreen(windowBounds);
        // An 800-pixel-tall window gives 400, an offset from the window's top rather than a screen
        // coordinate.
        return (float) windowBounds.height() / (float) 2;
    }

    @Override
    public float getWindowWidthMidPoint(AccessibilityWindowInfo window) {
        Rect windowBounds = new Rect();
        window.getBoundsInScreen(windowBounds);
        return (float) windowBounds.width() / (float) 2;
    }

    @Override
    public NodeBounds getBoundsInWindow(AccessibilityNodeInfo node) {
        // AccessibilityNodeInfo.getBoundsInWindow exists only from API 34, so earlier releases
        // offset the screen bounds instead.
        if (Build.VERSION.SDK_INT < 34) {
            Rect screenBounds = new Rect();
            node.getBoundsInScreen(screenBounds);

            Rect windowBounds = new Rect();
            AccessibilityWindowInfo window = node.getWindow();

            // Without a window, windowBounds stays empty and the screen bounds pass through
            // unchanged.
            if (window != null) {
                window.getBoundsInScreen(windowBounds);
            }

            // Node bounds are reported relative to the top-left corner of its window
            int left = windowBounds.left;
            int top = windowBounds.top;
            // Screen bounds (50, 300, 250, 400) in a window at (0, 200) become (50, 100, 250,
            // 200).
            return new NodeBounds(screenBounds.left - left, screenBounds.top - top, screenBounds.right - left, screenBounds.bottom - top);
        }
        Rect nodeBounds = new Rect();
        node.getBoundsInWindow(nodeBounds);
        return new NodeBounds(nodeBounds.left, nodeBounds.top, nodeBounds.right, nodeBounds.bottom);
    }

    @Override
    public NodeBounds getBoundsInScreen(AccessibilityNodeInfo node) {
        Rect nodeBounds = new Rect();
        node.getBoundsInScreen(nodeBounds);
        return new NodeBounds(nodeBounds.left, nodeBounds.top, nodeBounds.right, nodeBounds.bottom);
    }
}
