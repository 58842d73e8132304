package com.zenroza.qustodioapp.receiver

import android.app.admin.DeviceAdminReceiver

/**
 * The app's device administrator: while it is active the app cannot be uninstalled.
 */
class ZenrozaDeviceAdminReceiver : DeviceAdminReceiver()
