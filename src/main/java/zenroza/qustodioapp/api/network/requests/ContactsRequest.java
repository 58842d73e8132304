package zenroza.qustodioapp.api.network.requests;

import retrofit2.Call;

import zenroza.qustodioapp.api.network.model.TrustedContact;
import zenroza.qustodioapp.api.network.requests.base.BaseRequest;

/**
 * Only the implicit constructor exists, and it calls BaseRequest's no-argument constructor.
 */
public final class ContactsRequest extends BaseRequest<TrustedContact.List>
{
    private Call<TrustedContact.List> request;

    @Override
    public Call<TrustedContact.List> getRequest() {
        return request;
    }
}
