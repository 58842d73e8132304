/*
 * Declares reading all social events, inserting them in batches, and pruning to a retained count.
 */
package app.reporter.dao;

import com.zenroza.qustodioapp.reporter.data.smscall.SocialEvent;

import java.util.List;

public interface SocialEventDao {

	List<SocialEvent> getAll();

	void insertAll(SocialEvent... events);

	void keepLatest(int quantity);

}
