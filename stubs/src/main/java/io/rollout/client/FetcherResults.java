// Stand-in for the Rollout feature-flag SDK (io.rollout), which the registry does not serve: only
// the members the app calls. The outcome of one configuration fetch.
package io.rollout.client;

import java.util.Date;

public class FetcherResults {
    private final FetcherStatus fetcherStatus;
    private final Date creationDate;
    private final boolean hasChanges;

    public FetcherResults(FetcherStatus fetcherStatus, Date creationDate, boolean hasChanges) {
        this.fetcherStatus = fetcherStatus;
        this.creationDate = creationDate;
        this.hasChanges = hasChanges;
    }

    public FetcherStatus getFetcherStatus() {
        return fetcherStatus;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public boolean isHasChanges() {
        return hasChanges;
    }
}
