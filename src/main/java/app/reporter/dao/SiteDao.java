package app.reporter.dao;

import com.zenroza.qustodioapp.reporter.data.web.Site;

public interface SiteDao {

	void insertAll(Site... items);

	/**
	 * Returns null when no site is stored for the hostname.
	 */
	Site get(String hostname);
}
