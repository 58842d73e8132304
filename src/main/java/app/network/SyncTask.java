/*
 * One unit of work with no arguments and no result, started by run().
 */
package app.network;

public interface SyncTask {
    void run();
}
