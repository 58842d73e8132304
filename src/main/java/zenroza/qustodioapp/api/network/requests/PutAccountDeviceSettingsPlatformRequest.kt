/*
 * Wraps a call with the same AccountDeviceSettingsPlatform result type as
 * DeviceAccountSettingsRequest, and in the same way: createCall returns the stored call unchanged.
 */
package zenroza.qustodioapp.api.network.requests

import retrofit2.Call

import zenroza.qustodioapp.api.network.model.AccountDeviceSettingsPlatform
import zenroza.qustodioapp.api.network.requests.base.BaseRequest

class PutAccountDeviceSettingsPlatformRequest(private val request: Call<AccountDeviceSettingsPlatform>): BaseRequest<AccountDeviceSettingsPlatform>() {
    override fun createCall(): Call<AccountDeviceSettingsPlatform> {
        return request
    }
}
