/*
 * Declares a database creation hook whose default onCreate does nothing.
 */
package app.db.callback

import sqlite.QInitLoader

interface DatabaseCallback {
    fun onCreate(db: QInitLoader) {}
}
