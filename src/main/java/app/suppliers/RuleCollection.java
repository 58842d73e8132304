/*
 * Exposes a set of AppRestriction rules through a single getter.
 */
package app.suppliers;

import java.util.Set;

import restrictions.AppRestriction;

public interface RuleCollection {
    Set<AppRestriction> getRules();
}
