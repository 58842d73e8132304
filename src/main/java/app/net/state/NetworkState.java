/*
 * Immutable value holding four connectivity flags. Equality and hashing use all four, so two
 * instances with the same flags are interchangeable as map keys or when comparing an old state
 * with a new one.
 */
package app.net.state;

public final class NetworkState {
    private final boolean connected;
    private final boolean validated;
    private final boolean metered;
    private final boolean notRoaming;

    public NetworkState(boolean connected, boolean validated, boolean metered, boolean notRoaming) {
        this.connected = connected;
        this.validated = validated;
        this.metered = metered;
        this.notRoaming = notRoaming;
    }

    public final boolean isConnected() {
        return this.connected;
    }

    public final boolean isValidated() {
        return this.validated;
    }

    public final boolean isMetered() {
        return this.metered;
    }

    public final boolean isNotRoaming() {
        return this.notRoaming;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NetworkState)) {
            return false;
        }
        NetworkState otherState = (NetworkState) other;
        // Fields are compared one at a time, and the first difference returns false. Any object
        // that is not a NetworkState, including null, already failed the instanceof check above.
        if (this.connected != otherState.connected) {
            return false;
        }
        if (this.validated != otherState.validated) {
            return false;
        }
        if (this.metered != otherState.metered) {
            return false;
        }
        if (this.notRoaming != otherState.notRoaming) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Base-31 hash in which each flag is a 0 or 1 digit: for true, true, false, true it runs
        // 1, 32, 992, 30753. The result stays between 0 and 30784, never overflows, and differs
        // for each of the 16 flag combinations.
        int result = this.connected ? 1 : 0;
        result = result * 31 + (this.validated ? 1 : 0);
        result = result * 31 + (this.metered ? 1 : 0);
        return result * 31 + (this.notRoaming ? 1 : 0);
    }

    @Override
    public String toString() {
        return "NetworkState(isConnected=" + this.connected + ", isValidated=" + this.validated + ", isMetered=" + this.metered + ", isNotRoaming=" + this.notRoaming + ")";
    }
}
