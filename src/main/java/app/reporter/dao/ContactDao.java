/*
 * Declares reading all contacts or only unregistered contact ids, and batch insertion of contacts.
 */
package app.reporter.dao;

import com.zenroza.qustodioapp.reporter.data.smscall.AndroidContact;

import java.util.List;

public interface ContactDao {

	List<AndroidContact> getAll();

	List<String> getUnregisteredIds();

	void insertAll(AndroidContact... contacts);

}
