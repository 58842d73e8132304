/*
 * Ignores the DatabaseHolder receiver and returns Database.getInstance().
 */
package app.util

fun DatabaseHolder.getInstanceOf(): Database {
    return Database.getInstance()
}
