package dao;

import com.zenroza.qustodioapp.reporter.data.application.ApplicationDailyUsage;

import java.util.List;

/**
 * Today's usage per app, one row per package.
 */
public interface EventDao {

	List<ApplicationDailyUsage> getAll();

	/**
	 * A row with the same package name is replaced.
	 */
	void insertAll(ApplicationDailyUsage... usages);

	void deleteAll();
}
