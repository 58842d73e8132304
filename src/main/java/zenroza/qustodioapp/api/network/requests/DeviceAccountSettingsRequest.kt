package zenroza.qustodioapp.api.network.requests

import G9.d_2

import zenroza.qustodioapp.api.network.model.AccountDeviceSettingsPlatform
import zenroza.qustodioapp.api.network.requests.base.BaseRequest

/**
 * Returns the call given at construction rather than building a new one.
 */
class DeviceAccountSettingsRequest(private val request: d_2<AccountDeviceSettingsPlatform>):
    BaseRequest<AccountDeviceSettingsPlatform>() {

    override fun createCall(): d_2<AccountDeviceSettingsPlatform> {
        return request
    }
}
