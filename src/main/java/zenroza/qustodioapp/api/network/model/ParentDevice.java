/*
 * Describes one parent device in plain fields; the nested List subclass gives a list of them a
 * concrete element type.
 */
package zenroza.qustodioapp.api.network.model;

import java.util.ArrayList;

public class ParentDevice
{
    public int id;
    public int account;
    public int platform;
    public String name;
    public String timezone;
    public String version;

    public static class List extends ArrayList<ParentDevice>
    {
        private static final long serialVersionUID = 1L;
    }
}
