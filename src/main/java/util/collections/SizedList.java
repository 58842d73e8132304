/*
 * Abstract mutable list that sends size to computeSize and remove(int) to removeAt. Both overrides
 * are final, so subclasses change that behavior only through the two abstract hooks.
 */
package util.collections;

import kotlin.jvm.internal.markers.KMutableList;

import java.util.AbstractList;
import java.util.List;

public abstract class SizedList<E> extends AbstractList<E> implements List<E>, KMutableList {
    protected SizedList() {
    }

    public abstract E removeAt(int index);

    public abstract int computeSize();

    @Override
    public final E remove(int index) {
        return removeAt(index);
    }

    @Override
    public final int size() {
        return computeSize();
    }
}
