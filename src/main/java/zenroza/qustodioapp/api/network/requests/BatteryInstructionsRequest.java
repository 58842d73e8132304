package zenroza.qustodioapp.api.network.requests;

import k.b_2;

import zenroza.qustodioapp.api.network.model.BatteryInstructions;
import zenroza.qustodioapp.api.network.requests.base.BaseRequest;

public final class BatteryInstructionsRequest extends BaseRequest<BatteryInstructions>
{
    private b_2<BatteryInstructions> request;

    public BatteryInstructionsRequest(b_2<BatteryInstructions> request)
    {
        // Passes a fixed cache-key string up to BaseRequest. Renaming the string changes the key
        // this request uses.
        super("CACHE_KEY_GET_BATTERY_INSTRUCTIONS");
        this.request = request;
    }

    @Override
    public b_2<BatteryInstructions> getRequest() {
        return request;
    }
}
