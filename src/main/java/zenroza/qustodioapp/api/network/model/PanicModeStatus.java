/*
 * Data holder for a status record, with constants for status: STATUS_OFF is 0 and STATUS_ON is 1.
 * The nested List is a typed ArrayList of these records.
 */
package zenroza.qustodioapp.api.network.model;

import java.util.ArrayList;

public class PanicModeStatus {
    public static final int STATUS_OFF = 0;
    public static final int STATUS_ON = 1;
    public String modified;
    public int status;
    public int uid;

    public static class List extends ArrayList<PanicModeStatus> {
        private static final long serialVersionUID = 1L;
    }
}
