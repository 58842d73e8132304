package panic

import com.zenroza.qustodioapp.model.TrustedContact
import com.zenroza.qustodioapp.model.TrustedContactStatus
import com.zenroza.qustodioapp.ui.panicbutton.PanicButtonViewModel

/**
 * A view that shows the trusted contacts while panic mode notifies them. Calls may come from
 * any thread.
 */
interface PanicButtonView {
    /** Panic mode is idle: the contacts and the screen's title. */
    fun showMeldaTo(contactList: List<TrustedContactStatus>?)

    /** Messages are going out; the contacts wait for their result. */
    fun showPendingContacts(contactList: List<TrustedContactStatus>?)

    /** This contact is being notified. */
    fun showTrustedContactAdded(contactList: List<TrustedContactStatus>?, addedContact: TrustedContact?)

    /** A contact's result arrived. */
    fun updateContactStatus(contactList: List<TrustedContactStatus>?, updatedContact: TrustedContactStatus?)

    /** Every contact has a result, or panic mode stopped. */
    fun hideMeldaTo(contactList: List<TrustedContactStatus>?)

    fun getPanicButtonPresenter(): PanicButtonViewModel
}
