/*
 * Turns an object into a String with a given serializer, also exposing a serializers module.
 */
package app.serialization;

public interface StringEncoder extends ModuleProvider {

    <T> String encode(Serializer<? super T> serializer, T obj);
}
