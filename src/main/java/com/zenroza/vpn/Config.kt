package com.zenroza.vpn

import com.zenroza.vpn.qproxy.QProxyConfig

/**
 * What the app asks of the VPN module: the local proxy's settings and the features to run.
 */
data class Config(
    val proxyConfig: QProxyConfig,
    val features: Set<Feature>
)
