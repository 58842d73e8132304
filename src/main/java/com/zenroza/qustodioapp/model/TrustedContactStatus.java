/*
 * OrmLite row in trusted_contact_statuses that links one contact to its SMS and email status rows.
 * Every construction, including OrmLite's no-argument one when loading rows, asks the DI component
 * to inject the context. isContactNotified reads that context for the SMS permission check.
 */
package com.zenroza.qustodioapp.model;

import app.di.Injector;
import app.permissions.SetupPermissions;

import android.Manifest;
import android.content.Context;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "trusted_contact_statuses")
public class TrustedContactStatus {
	@DatabaseField(generatedId = true)
	public int id;

	/**
	 * Required; foreignAutoRefresh loads the full contact row whenever a status is read.
	 */
	@DatabaseField(canBeNull = false, foreign = true, foreignAutoRefresh = true)
	public TrustedContact contact;

	@DatabaseField(foreign = true, foreignAutoRefresh = true)
	public TrustedSmsStatus smsStatus;

	@DatabaseField(foreign = true, foreignAutoRefresh = true)
	public TrustedEmailStatus emailStatus;

	public Context context;

	/**
	 * Not a database field, so each newly built or loaded object starts with true again.
	 */
	private boolean first = true;

	public TrustedContactStatus() {
		// OrmLite builds loaded rows with this constructor, so they receive their context too.
		Injector.INSTANCE.getComponent().injectTrustedContactStatus(this);
	}

	public TrustedContactStatus(TrustedContact contact, TrustedSmsStatus smsStatus, TrustedEmailStatus emailStatus) {
		// Injection runs before the null checks, so it happens even when construction then throws.
		this();
		if (contact == null
				|| smsStatus == null
				|| emailStatus == null) {
			throw new IllegalArgumentException("None of the arguments can be null!");
		}
		this.contact = contact;
		this.smsStatus = smsStatus;
		this.emailStatus = emailStatus;
	}

	/**
	 * A phone contact without SEND_SMS permission gives false on the first call on this object and
	 * true on later calls; with the permission it gives smsStatus.sent. A contact with no phone
	 * number gives emailStatus.sent.
	 */
	public boolean isContactNotified() {
		if (contact.hasPhoneNumber()) {
			if (!SetupPermissions.Companion.hasPermission(context, Manifest.permission.SEND_SMS)) {
				if (first) {
					first = false;
					return false;
				}
				return true;
			}

			return smsStatus.sent;
		} else {
			return emailStatus.sent;
		}
	}
}
