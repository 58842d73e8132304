/*
 * Holds two flags; only active has a setter, so ready keeps its default of false.
 */
package navigation;

public final class ToggleState {
    private boolean active;
    private boolean ready;

    public final boolean getReady() {
        return this.ready;
    }

    public final boolean getActive() {
        return this.active;
    }

    public final void setActive(boolean active) {
        this.active = active;
    }
}
