package com.zenroza.qustodioapp.reporter.data

/**
 * How a web or YouTube event was seen on the device.
 */
enum class ClientTechnology {
    VPN,
}
