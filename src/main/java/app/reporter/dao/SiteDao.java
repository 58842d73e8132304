package app.reporter.dao;

import com.zenroza.qustodioapp.reporter.data.web.Site;

import java.util.List;

public interface SiteDao {

	void insertAll(Site... items);

	/**
	 * Returns null when no site is stored for the hostname.
	 */
	Site get(String hostname);

	/**
	 * Sites stored at or before the given time, oldest first.
	 */
	List<Site> getStoredBefore(long timestamp);
}
