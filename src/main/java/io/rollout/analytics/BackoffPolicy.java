/*
 * Holds retry settings: an initial wait, a multiplier, a random factor, a retry limit, a non-null
 * fallback value of type T and a set of exception classes. Instances come only from Builder.build,
 * which checks the settings and throws on a bad one; the policy itself only stores and returns
 * them.
 */
package io.rollout.analytics;

import io.rollout.com.google.common.base.Preconditions;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class BackoffPolicy<T> {
    /**
     * One minute, 60,000 ms, used as the builder's starting initial wait.
     */
    public static final long DEFAULT_WAIT_TIME_IN_MS = TimeUnit.MINUTES.toMillis(1);
    private final long initialWaitTime;
    private final double multiplier;
    private final double randomFactor;
    private final int maxRetries;
    private final T defaultValue;
    private Set<Class<? extends Exception>> exceptions;

    public T getDefaultValue() {
        return this.defaultValue;
    }

    public Set<Class<? extends Exception>> getExceptions() {
        return this.exceptions;
    }

    public long getInitialWaitTime() {
        return this.initialWaitTime;
    }

    public int getMaxRetries() {
        return this.maxRetries;
    }

    public double getMultiplier() {
        return this.multiplier;
    }

    public double getRandomFactor() {
        return this.randomFactor;
    }

    private BackoffPolicy(long initialWaitTime, double multiplier, double randomFactor, int maxRetries, T defaultValue, Set<Class<? extends Exception>> exceptions) {
        this.initialWaitTime = initialWaitTime;
        this.multiplier = multiplier;
        this.randomFactor = randomFactor;
        this.maxRetries = maxRetries;
        this.defaultValue = defaultValue;
        this.exceptions = exceptions;
    }

    public static class Builder<T> {
        private T defaultValue;
        private Set<Class<? extends Exception>> exceptions = new HashSet<>();
        private long initialWaitTime = DEFAULT_WAIT_TIME_IN_MS;
        private double multiplier = 2.0d;
        private double randomFactor = 0.5d;
        private int maxRetries = 10;

        /**
         * The default settings pass every check except defaultValue, which starts null.
         * withDefaultValue must therefore be called before build, or checkNotNull throws a
         * NullPointerException.
         */
        public BackoffPolicy<T> build() {
            // checkArgument throws IllegalArgumentException with the given message. For example,
            // withInitialWaitTime(0) or withMaxRetries(-1) makes build fail here, while maxRetries
            // 0 is accepted.
            Preconditions.checkArgument(this.initialWaitTime > 0, "initialWaitTime should be > 0");
            Preconditions.checkArgument(this.maxRetries >= 0, "maxRetries should be >= 0");
            Preconditions.checkArgument(this.multiplier > 1.0d, "multiplier should be > 1");
            // Both bounds are strict, so a randomFactor of exactly 0 or 1 is rejected; the default
            // of 0.5 passes.
            Preconditions.checkArgument(this.randomFactor > 0.0d && this.randomFactor < 1.0d, "randomFactor should be > 0 && < 1");
            Preconditions.checkNotNull(this.defaultValue, "defaultValue can't be null");
            return new BackoffPolicy<>(this.initialWaitTime, this.multiplier, this.randomFactor, this.maxRetries, this.defaultValue, this.exceptions);
        }

        /**
         * Each setter returns this so calls chain, for example
         * withDefaultValue("x").withMaxRetries(3).build(). Values are checked only in build.
         */
        public Builder<T> withMaxRetries(int maxRetries) {
            this.maxRetries = maxRetries;
            return this;
        }

        public Builder<T> withDefaultValue(T defaultValue) {
            this.defaultValue = defaultValue;
            return this;
        }

        public Builder<T> withInitialWaitTime(long waitTime) {
            this.initialWaitTime = waitTime;
            return this;
        }
    }
}
