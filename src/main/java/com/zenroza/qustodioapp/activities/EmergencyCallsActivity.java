/*
 * Shows a list whose first row opens the device's emergency dialer and whose other rows are the
 * trusted contacts of phone type, each of which places a call when tapped. onCreate filters the
 * repository's contacts into trustedPhoneContacts, and the inner adapter reads that list directly.
 * The adapter and the click listener share one layout: list position n above 0 maps to contact
 * index n-1. A screen view is reported on each resume.
 */
package com.zenroza.qustodioapp.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenroza.qustodioapp.ZenrozaApp;
import com.zenroza.qustodioapp.R;
import com.zenroza.qustodioapp.emergency.EmergencyDialer;
import com.zenroza.qustodioapp.emergency.contacts.TrustedContactRepository;
import com.zenroza.qustodioapp.injection.Injector;

import java.util.ArrayList;
import java.util.List;

import zenroza.qustodioapp.api.network.model.TrustedContact;

public class EmergencyCallsActivity extends BaseActivityWithFinishReceiver {

    private static final org.slf4j.Logger logger = org.slf4j.LoggerFactory.getLogger(EmergencyCallsActivity.class);
    /**
     * Not assigned in this class. The click listener calls it without a null check, so it must be
     * set before any row is tapped.
     */
    public EmergencyDialer emergencyDialer;
    private ContactAdapter adapter;
    private LayoutInflater inflater;
    /**
     * Holds only the phone-type contacts, in repository order. It is filled once in onCreate and
     * read by the adapter, so later repository changes are not shown until the activity is created
     * again.
     */
    private List<TrustedContact> trustedPhoneContacts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so whatever it fills is ready before the base class setup
        // and before the list listener is attached.
        Injector.Companion.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emergency_calls_layout);

        TrustedContactRepository trustedContactDataSource = ((ZenrozaApp) getApplication())
                .getRepositoryProvider().getTrustedContactRepository();
        // Init UI
        adapter = new ContactAdapter();
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        trustedPhoneContacts = new ArrayList<>();
        // getContacts is only consulted when hasContacts reports true. Otherwise the list stays
        // empty and only the dialer row appears.
        if (trustedContactDataSource.hasContacts()) {
            for (TrustedContact contact : trustedContactDataSource.getContacts()) {
                // Contacts of any other type are dropped here and never get a row.
                if (contact.type.equals(TrustedContact.TYPE_PHONE)) {
                    trustedPhoneContacts.add(contact);
                }
            }
        }

        ListView listView = (ListView) findViewById(R.id.lv_emergency_calls_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // Position 0 is the fixed dialer row, which has no contact behind it; getItem
                // returns null there.
                if (position == 0) {
                    // A false result is only logged, so the user gets no feedback and stays on
                    // this screen.
                    if (!emergencyDialer.openEmergencyDialerIfPossibleNoRaise(EmergencyCallsActivity.this)) {
                        logger.error("### openEmergencyDialerIfPossible_noRaise return false");
                    }
                } else {
                    // getItem subtracts one. For example, with two phone contacts, position 2
                    // yields the contact at index 1.
                    TrustedContact trustedContact = adapter.getItem(position);
                    emergencyDialer.call(EmergencyCallsActivity.this, trustedContact.contact);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        ZenrozaApp.getInstance().getAnalyticsTracker().sendScreenView("EmergencyCallsActivity");
    }

    private class ContactAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // One extra row for the dialer entry, so with no phone contacts the count is 1.
            return trustedPhoneContacts.size() + 1;
        }

        @Override
        public TrustedContact getItem(int position) {
            return position == 0 ? null : trustedPhoneContacts.get(position - 1);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                // No view to reuse. Create from scratch
                convertView = inflater.inflate(R.layout.trusted_contacts_list_row, parent, false);
                viewHolder = null;
            } else {
                // A recycled row may carry no holder tag, in which case the null check below
                // builds one.
                viewHolder = (ViewHolder) convertView.getTag();
            }
            if (viewHolder == null) {
                viewHolder = new ViewHolder();
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_trusted_contact_name);
                viewHolder.contactView = (TextView) convertView.findViewById(R.id.tv_trusted_contact_contact);
                viewHolder.typeIcon = (ImageView) convertView.findViewById(R.id.img_trusted_contact_contact_type);
                convertView.setTag(viewHolder);
            }
            // Every field is rebound on each call because a recycled view still shows the data of
            // its previous position.
            if (position == 0) {
                viewHolder.nameView.setText(R.string.emergency_calls_list_device_dialer_title);
                viewHolder.contactView.setText(R.string.emergency_calls_list_device_dialer_description);
                viewHolder.typeIcon.setImageResource(R.drawable.dialer_icon);
            } else {
                TrustedContact trustedContact = getItem(position);
                viewHolder.nameView.setText(trustedContact.name);
                viewHolder.contactView.setText(trustedContact.contact);
                viewHolder.typeIcon.setImageResource(R.drawable.phone_icon);
            }
            return convertView;
        }

        private class ViewHolder {
            public TextView nameView;
            public TextView contactView;
            public ImageView typeIcon;
        }
    }
}
