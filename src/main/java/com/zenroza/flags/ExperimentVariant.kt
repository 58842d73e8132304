package com.zenroza.flags

/**
 * The arms of the kid-profile creation experiment: the usual flow, or asking for the kid's name
 * together with the device's.
 */
enum class ExperimentVariant {
    CONTROL,
    NAME_PLUS_DEVICE
}
