package io.rollout.android.client;

import io.rollout.android.AndroidLogger;
import io.rollout.client.ConfigurationFetchedHandler;
import io.rollout.client.ImpressionHandler;
import io.rollout.client.NetworkConfigurationsOptions;
import io.rollout.client.OptionsBase;
import io.rollout.flags.Freeze;
import io.rollout.logging.Logger;
import io.rollout.logging.Logging;
import io.rollout.properties.DynamicPropertyRule;

import proxy.ProxyConfig;

/**
 * The Rox options object provides:
 * 1. callback function to trigger
 * 2. logger
 */
public class RoxOptions extends OptionsBase {
    /**
     * A null platform or version makes AndroidDeviceProperties fall back to "Android" and to the
     * package versionName.
     */
    private final String platform;
    private Freeze freeze;
    private VerboseLevel verboseLevel;
    private String version;

    /**
     * Set the logs/debug level.
     */
    public enum VerboseLevel {
        VERBOSE_LEVEL_SILENT,
        VERBOSE_LEVEL_DEBUG
    }


    /**
     * Create new Rox options
     *
     * @param verboseLevel             print logs or not
     * @param configurationFetchedHandler    callback for fetched configurations
     * @param logger                   custom logger implementation, or null for the default Android logger
     * @param freeze                   freeze object - please look at io.rollout.flags.Freeze
     * @param impressionHandler        callback for flag impressions
     * @param customPlatform           platform name to report, or null for the default
     * @param appRelease               app version to report, or null to read it from the package
     * @param networkConfigurationsOptions Optional network configuration options
     * @param dynamicPropertyRule      Optional custom rule
     * @param proxyConfig              Optional proxy configuration
     * @param offlineMode              Optional offline mode flag
     */
    protected RoxOptions(VerboseLevel verboseLevel,
                         ConfigurationFetchedHandler configurationFetchedHandler,
                         Logger logger,
                         Freeze freeze,
                         ImpressionHandler impressionHandler,
                         String customPlatform,
                         String appRelease,
                         NetworkConfigurationsOptions networkConfigurationsOptions,
                         DynamicPropertyRule dynamicPropertyRule,
                         ProxyConfig proxyConfig,
                         boolean offlineMode) {

        // The third base argument is always null here.
        super(configurationFetchedHandler, impressionHandler, null, networkConfigurationsOptions, dynamicPropertyRule, offlineMode);
        setProxyConfig(proxyConfig);
        this.freeze = freeze;
        this.verboseLevel = verboseLevel;

        // Logging is set statically, so creating options changes the logger for everything that
        // logs, not just this object. Without a custom logger, an AndroidLogger is installed at
        // this verbose level.
        if (logger != null) {
            Logging.setLogger(logger);
        } else {
            Logging.setLogger(new AndroidLogger(verboseLevel));
        }
        this.platform = customPlatform;
        this.version = appRelease;
    }

    public Freeze getFreeze() {
        return freeze;
    }

    public String getPlatform() {
        return platform;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Apply changes and create a new object with options
     */
    public static class Builder extends OptionsBase.Builder {
        /**
         * By default the builder creates a silent logger.
         */
        private VerboseLevel verboseLevel = VerboseLevel.VERBOSE_LEVEL_SILENT;
        private Freeze freeze = null;
        private DynamicPropertyRule propertyRule;
        private String version;
        private String platform;
        private ProxyConfig proxyConfig;
        private boolean offline;

        // Build a new configuration
        public RoxOptions build() {
            // build always passes null for the impression handler and network options, so neither
            // can be set through this builder. The proxy and offline mode keep their defaults
            // (null and false) because this builder has no setter for them.
            return new RoxOptions(verboseLevel,
                    configurationFetchedHandler,
                    logger,
                    freeze,
                    null,
                    platform,
                    version,
                    null,
                    propertyRule,
                    proxyConfig,
                    offline);
        }

        public RoxOptions.Builder withVerboseLevel(VerboseLevel level) {
            this.verboseLevel = level;
            return this;
        }

        public RoxOptions.Builder withConfigurationFetchedHandler(ConfigurationFetchedHandler handler) {
            // Stored in the field inherited from the base builder, which build then reads.
            this.configurationFetchedHandler = handler;
            return this;
        }
    }
}
