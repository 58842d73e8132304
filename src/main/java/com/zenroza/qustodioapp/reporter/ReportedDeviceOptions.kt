/*
 * Persisted record of the VPN availability last successfully reported.
 */
package com.zenroza.qustodioapp.reporter

import com.google.gson.annotations.SerializedName

data class ReportedDeviceOptions(
    @SerializedName("lastReportedCanUseVpn")
    var lastReportedCanUseVpn: Boolean = false
)
