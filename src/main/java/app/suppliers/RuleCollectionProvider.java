/*
 * Supplies a RuleCollection through its single get() method.
 */
package app.suppliers;

public interface RuleCollectionProvider {
    public RuleCollection get();
}
