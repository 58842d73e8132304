/*
 * Base encoder acting as both a single-value and a composite encoder. Each element-level write
 * first asks shouldEncodeElement, and only then forwards to the matching value-level method. A
 * false answer therefore drops the element entirely. Subclasses supply the gate and the int,
 * string and serializable value encoding.
 */
package serial.encoding

import app.serialization.Serializer
import descriptors.SerialDescriptor

abstract class AbstractEncoder : Encoder, CompositeEncoder {

    /**
     * Uses the Encoder default, which chooses null handling from the descriptor's nullability.
     */
    override fun <T : Any> encodeNullableSerializableValue(
        serializer: Serializer<T>,
        value: T?,
    ) = super<Encoder>.encodeNullableSerializableValue(serializer, value)

    /**
     * Inline elements open a structure for the given descriptor.
     */
    override fun encodeInlineElement(descriptor: SerialDescriptor, index: Int): CompositeEncoder =
        super<Encoder>.encodeInlineElement(descriptor, index)

    override fun <T : Any> encodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        serializer: Serializer<T>,
        value: T?,
    ) {
        if (shouldEncodeElement(descriptor, index)) encodeNullableSerializableValue(serializer, value)
    }

    abstract override fun encodeInt(value: Int)

    abstract override fun encodeString(value: String)

    /**
     * Being final, string and int elements always pass through the gate before encodeString or
     * encodeInt.
     */
    final override fun encodeStringElement(descriptor: SerialDescriptor, index: Int, value: String) {
        if (shouldEncodeElement(descriptor, index)) encodeString(value)
    }

    abstract override fun <T> encodeSerializableValue(serializer: Serializer<T>, value: T)

    /**
     * Decides per descriptor and index whether an element is written at all.
     */
    abstract fun shouldEncodeElement(descriptor: SerialDescriptor, index: Int): Boolean

    override fun <T : Any> encodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        serializer: Serializer<T>,
        value: T,
    ) {
        if (shouldEncodeElement(descriptor, index)) encodeSerializableValue(serializer, value)
    }

    final override fun encodeIntElement(descriptor: SerialDescriptor, index: Int, value: Int) {
        if (shouldEncodeElement(descriptor, index)) encodeInt(value)
    }
}
