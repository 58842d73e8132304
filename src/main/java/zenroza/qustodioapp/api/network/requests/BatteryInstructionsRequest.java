/*
 * Wraps a Retrofit call for battery instructions and gives BaseRequest the fixed key
 * "CACHE_KEY_GET_BATTERY_INSTRUCTIONS"; getRequest returns the stored Call unchanged.
 */
package zenroza.qustodioapp.api.network.requests;

import retrofit2.Call;

import zenroza.qustodioapp.api.network.model.BatteryInstructions;
import zenroza.qustodioapp.api.network.requests.base.BaseRequest;

public final class BatteryInstructionsRequest extends BaseRequest<BatteryInstructions>
{
    private Call<BatteryInstructions> request;

    public BatteryInstructionsRequest(Call<BatteryInstructions> request)
    {
        super("CACHE_KEY_GET_BATTERY_INSTRUCTIONS");
        this.request = request;
    }

    @Override
    public Call<BatteryInstructions> getRequest() {
        return request;
    }
}
