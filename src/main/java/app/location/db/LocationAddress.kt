package app.location.db

import v3.c_2

/**
 * Keeps the address as a list of lines, not one string.
 */
data class LocationAddress(@c_2("addressLines") private val addressLines: List<String>)
