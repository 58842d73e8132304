/*
 * Describes one survey with a code, bucket fields, start and end date strings and a percentage,
 * plus a List subclass for survey lists.
 */
package zenroza.qustodioapp.api.network.model;

import java.util.ArrayList;

public class Surveys
{
    public String code;
    public String buckets;
    public int bucket_count;
    public String start_date;
    public String end_date;
    public int percentage;

    public static class List extends ArrayList<Surveys>
    {
        private static final long serialVersionUID = 1L;
    }
}
