/*
 * Abstract mutable set whose final size method returns computeSize, so a subclass reports its
 * count only there.
 */
package util.collections;

import kotlin.jvm.internal.markers.KMutableCollection;

import java.util.AbstractSet;
import java.util.Set;

public abstract class SizedSet<E> extends AbstractSet<E> implements Set<E>, KMutableCollection {
    protected SizedSet() {
    }

    public abstract int computeSize();

    @Override
    public final int size() {
        return computeSize();
    }
}
