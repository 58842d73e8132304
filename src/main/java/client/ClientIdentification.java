package client;

/**
 * Names this client to the server: the User-Agent every request carries.
 */
public interface ClientIdentification {
    String getUserAgent();
}
