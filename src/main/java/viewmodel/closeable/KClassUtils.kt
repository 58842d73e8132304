/*
 * Gets a class's fully qualified name; qualifiedName is null for local and anonymous classes.
 */
package viewmodel.closeable

import kotlin.reflect.KClass

internal fun <T : Any> KClass<T>.getClassName(): String? {
    return this.qualifiedName
}
