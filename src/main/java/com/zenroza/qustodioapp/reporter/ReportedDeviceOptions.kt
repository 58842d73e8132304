package com.zenroza.qustodioapp.reporter

import v3.c_2

/**
 * Holds the last VPN availability the server accepted; defaults to false.
 */
data class ReportedDeviceOptions(
    @c_2("lastReportedCanUseVpn")
    var lastReportedCanUseVpn: Boolean = false
)
