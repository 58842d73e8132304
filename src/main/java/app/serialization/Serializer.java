/*
 * Writes a T through a kotlinx Encoder and exposes the descriptor of its serial form.
 */
package app.serialization;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Encoder;

public interface Serializer<T> {

    void serialize(Encoder encoder, T value);

    SerialDescriptor getDescriptor();
}
