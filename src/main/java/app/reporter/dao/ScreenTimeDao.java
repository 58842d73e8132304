/*
 * Declares listing, inserting, and deleting single or all screen-time records held in the
 * database.
 */
package app.reporter.dao;

import com.zenroza.qustodioapp.model.DBScreenTimeInfo;

import java.util.List;

public interface ScreenTimeDao {

	List<DBScreenTimeInfo> getAll();

	void insert(DBScreenTimeInfo screenTimeInfo);

	void delete(DBScreenTimeInfo screenTimeInfo);

	void deleteAll();

}
