/*
 * Returns the device settings call it was given, unchanged, from createCall. Unlike the whitelist
 * request, it passes BaseRequest no argument.
 */
package zenroza.qustodioapp.api.network.requests

import retrofit2.Call

import zenroza.qustodioapp.api.network.model.AccountDeviceSettingsPlatform
import zenroza.qustodioapp.api.network.requests.base.BaseRequest

class DeviceAccountSettingsRequest(private val request: Call<AccountDeviceSettingsPlatform>):
    BaseRequest<AccountDeviceSettingsPlatform>() {

    override fun createCall(): Call<AccountDeviceSettingsPlatform> {
        return request
    }
}
