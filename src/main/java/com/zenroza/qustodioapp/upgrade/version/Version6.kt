package com.zenroza.qustodioapp.upgrade.version

import android.content.Context

/** Upgrade step with no data to move; it only keeps the version numbering continuous. */
class Version6 : Version {
    override fun run(context: Context) = Unit
}
