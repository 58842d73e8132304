/*
 * IllegalArgumentException subtype that only passes its message to the parent.
 */
package app.serialization;

public class SchemaException extends IllegalArgumentException {

    public SchemaException(String message) {

        super(message);
    }

}
