/*
 * A Serializer that redeclares getDescriptor without changing its signature.
 */
package app.serialization;

import kotlinx.serialization.descriptors.SerialDescriptor;

public interface TypedSerializer<T> extends Serializer<T> {

    @Override
    SerialDescriptor getDescriptor();
}
