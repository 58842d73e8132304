/*
 * Contract for a format writer: it writes primitives, null, enums and structures, and routes
 * serializer-driven values through encodeSerializableValue.
 */
package serial.encoding

import app.serialization.Serializer
import descriptors.SerialDescriptor
import modules.SerializersModule

interface Encoder {
    val serializersModule: SerializersModule

    fun beginStructure(descriptor: SerialDescriptor): CompositeEncoder

    fun encodeInt(value: Int)

    fun encodeString(value: String)

    fun encodeNull()

    /**
     * A nullable descriptor means the serializer handles null itself. Otherwise null writes
     * encodeNull, and a non-null value writes the not-null mark followed by the value.
     */
    fun <T : Any> encodeNullableSerializableValue(serializer: Serializer<T>, value: T?) {
        val isNullabilitySupported = serializer.descriptor.isNullable
        if (isNullabilitySupported) {
            @Suppress("UNCHECKED_CAST")
            encodeSerializableValue(serializer as Serializer<T?>, value)
        } else {
            if (value == null) encodeNull()
            else {
                encodeNotNullMark()
                encodeSerializableValue(serializer, value)
            }
        }
    }

    fun <T> encodeSerializableValue(serializer: Serializer<T>, value: T)

    /**
     * No-op by default, so formats without a presence marker write nothing here.
     */
    fun encodeNotNullMark() {}

    fun encodeEnum(descriptor: SerialDescriptor, index: Int)

    fun encodeInlineElement(descriptor: SerialDescriptor, index: Int): CompositeEncoder =
        beginStructure(descriptor)
}
