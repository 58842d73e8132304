package com.zenroza.qustodioapp.model;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.zenroza.qustodioapp.utils.PhoneNumbers;

@DatabaseTable(tableName = "trusted_contacts")
public class TrustedContact {
	@DatabaseField(generatedId = true)
	public int id;

	@DatabaseField
	public String name;

	@DatabaseField
	public String phoneNumber;

	@DatabaseField
	public String email;

	public TrustedContact() { }

	public TrustedContact(String name, String phoneNumber, String email) {
		this.name = name;
		this.phoneNumber = phoneNumber;
		this.email = email;
	}

	public boolean hasEmail() {
		// TextUtils.isEmpty is true for null as well as zero-length strings.
		return !TextUtils.isEmpty(this.email);
	}

	public boolean hasPhoneNumber() {
		return !TextUtils.isEmpty(this.phoneNumber);
	}

	public boolean isEmailContact() {
		return hasEmail();
	}

	public boolean isSmsContact() {
		return hasPhoneNumber();
	}

	public boolean canReceiveSms() {
		// Depends only on PhoneNumbers.isHiddenNumber, not on whether a number is present.
		return !PhoneNumbers.isHiddenNumber(this.phoneNumber);
	}
}
