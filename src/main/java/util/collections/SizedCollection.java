/*
 * Abstract mutable collection whose final size method returns computeSize, so a subclass reports
 * its element count only through computeSize.
 */
package util.collections;

import kotlin.jvm.internal.markers.KMutableCollection;

import java.util.AbstractCollection;
import java.util.Collection;

public abstract class SizedCollection<E> extends AbstractCollection<E> implements Collection<E>, KMutableCollection {
    protected SizedCollection() {
    }

    public abstract int computeSize();

    @Override
    public final int size() {
        return computeSize();
    }
}
