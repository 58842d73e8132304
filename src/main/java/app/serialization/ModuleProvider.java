/*
 * Exposes the kotlinx SerializersModule an implementation works with.
 */
package app.serialization;

import kotlinx.serialization.modules.SerializersModule;

public interface ModuleProvider {

    SerializersModule getSerializersModule();
}
