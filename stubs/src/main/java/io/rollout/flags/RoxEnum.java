// Stand-in for the Rollout feature-flag SDK (io.rollout), which the registry does not serve: only
// the members the app calls. A flag whose value is one constant of an enum; with no flag server it
// keeps its default.
package io.rollout.flags;

public class RoxEnum<E extends Enum<E>> {
    private final E defaultValue;
    private String name;

    public RoxEnum(E defaultValue) {
        this.defaultValue = defaultValue;
    }

    public E getValue() {
        return defaultValue;
    }

    public String getName() {
        return name;
    }

    void setName(String name) {
        this.name = name;
    }
}
