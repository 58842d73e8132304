package com.zenroza.accessibility.utils

/**
 * A node's edges in pixels, relative to the frame its provider names (screen or window).
 */
data class NodeBounds(
    val left: Int,
    val top: Int,
    val right: Int,
    val bottom: Int
)
