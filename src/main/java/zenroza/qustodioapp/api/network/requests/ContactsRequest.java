package zenroza.qustodioapp.api.network.requests;

import k.b_2;

import zenroza.qustodioapp.api.network.model.TrustedContact;
import zenroza.qustodioapp.api.network.requests.base.BaseRequest;

/**
 * Only the implicit constructor exists, and it calls BaseRequest's no-argument constructor.
 */
public final class ContactsRequest extends BaseRequest<TrustedContact.List>
{
    private b_2<TrustedContact.List> request;

    @Override
    public b_2<TrustedContact.List> getRequest() {
        return request;
    }
}
