/*
 * Holds only a private constructor, so it cannot be instantiated.
 */
package util

class PrivateConstructorHolder private constructor()
