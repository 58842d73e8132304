package com.zenroza.qustodioapp.receiver

import android.app.admin.DeviceAdminReceiver

/**
 * The device admin component (uninstall protection); its policies are in res/xml/device_admin.xml.
 */
class ZenrozaDeviceAdminReceiver : DeviceAdminReceiver()
