/*
 * Single compile-time constant identifier named androidx_startup, inlined into its callers.
 */
package startup;

public final class StartupIds {
    public static final int androidx_startup = 2132017238;
}
