// Stand-in for the Rollout feature-flag SDK (io.rollout), which the registry does not serve: only
// the members the app calls. Told after each configuration fetch.
package io.rollout.configuration;

import io.rollout.client.FetcherResults;

public interface ConfigurationFetchedHandler {
    void onConfigurationFetched(FetcherResults results);
}
