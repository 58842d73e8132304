/*
 * Pairs a hostname with an int array of category numbers, plus a concrete List type for batches.
 */
package zenroza.qustodioapp.api.network.model;

import java.util.ArrayList;

public class SiteClassificationCache
{
    public String hostname;
    public int[] categories;

    public static class List extends ArrayList<SiteClassificationCache>
    {
        private static final long serialVersionUID = 1L;
    }
}
