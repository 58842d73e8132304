/*
 * Wraps a Retrofit call returning a list of trusted contacts. The no-argument super call leaves
 * the key to BaseRequest, and getRequest returns the Call as given.
 */
package zenroza.qustodioapp.api.network.requests;

import retrofit2.Call;

import zenroza.qustodioapp.api.network.model.TrustedContact;
import zenroza.qustodioapp.api.network.requests.base.BaseRequest;

public final class ContactsRequest extends BaseRequest<TrustedContact.List>
{
    private Call<TrustedContact.List> request;

    public ContactsRequest(Call<TrustedContact.List> request)
    {
        // default cache key
        super();
        this.request = request;
    }

    @Override
    public Call<TrustedContact.List> getRequest() {
        return request;
    }
}
