// Stand-in for the Rollout feature-flag SDK (io.rollout), which the registry does not serve: only
// the members the app calls. Setup options: the handler told after each fetch.
package io.rollout.android.client;

import io.rollout.configuration.ConfigurationFetchedHandler;

public class RoxOptions {
    private final ConfigurationFetchedHandler configurationFetchedHandler;

    private RoxOptions(ConfigurationFetchedHandler handler) {
        this.configurationFetchedHandler = handler;
    }

    public ConfigurationFetchedHandler getConfigurationFetchedHandler() {
        return configurationFetchedHandler;
    }

    public static class Builder {
        private ConfigurationFetchedHandler handler;

        public Builder withConfigurationFetchedHandler(ConfigurationFetchedHandler handler) {
            this.handler = handler;
            return this;
        }

        public RoxOptions build() {
            return new RoxOptions(handler);
        }
    }
}
