// Stand-in for the Rollout feature-flag SDK (io.rollout), which the registry does not serve: only
// the members the app calls. A boolean flag; with no flag server it keeps its default.
package io.rollout.flags;

public class RoxFlag {
    private final boolean defaultValue;
    private String name;

    public RoxFlag(boolean defaultValue) {
        this.defaultValue = defaultValue;
    }

    public boolean isEnabled() {
        return defaultValue;
    }

    public String getName() {
        return name;
    }

    void setName(String name) {
        this.name = name;
    }
}
