/*
 * Builds paging options for a site classification fetch. The constructor turns offset, limit and
 * the short flag into strings, passes each through Uri.encode and stores them under "offset",
 * "limit" and "short". Example: (100, 50, true) gives offset "100", limit "50" and short "true";
 * digits and letters pass through encoding unchanged. equals and hashCode use only the three
 * primitives, never the map.
 */
package zenroza.qustodioapp.api.network.model;

import android.net.Uri;

import java.util.HashMap;

public final class SiteClassificationCacheOffsetParams
{
    private final int offset;
    private final int limit;
    private final boolean isShort;
    private final HashMap<String, String> options;

    public SiteClassificationCacheOffsetParams(int offset, int limit, boolean isShort)
    {
        this.offset = offset;
        this.limit = limit;
        this.isShort = isShort;
        // If any step in the try block throws, the keys not yet put are left out and the object is
        // still built.
        options = new HashMap<>();

        try
        {
            String offsetStr = String.valueOf(this.offset);
            String limitStr = String.valueOf(this.limit);
            String isShortStr = String.valueOf(this.isShort);

            offsetStr = Uri.encode(offsetStr);
            options.put("offset", offsetStr);

            limitStr = Uri.encode(limitStr);
            options.put("limit", limitStr);

            isShortStr = Uri.encode(isShortStr);
            options.put("short", isShortStr);
        }
        catch (Exception ignore)
        {
        }
    }

    /**
     * Returns the same map instance on every call, not a copy.
     */
    public final HashMap<String, String> getOptions()
    {
        return options;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;

        if (!(o instanceof SiteClassificationCacheOffsetParams))
        {
            return false;
        }

        SiteClassificationCacheOffsetParams that = (SiteClassificationCacheOffsetParams) o;

        return (offset == that.offset) && (limit == that.limit) && (isShort == that.isShort);
    }

    @Override
    public int hashCode()
    {
        // Standard 31-multiplier mix; example: offset 0, limit 20, isShort true gives
        // (0*31+20)*31+1 = 621.
        int result = offset;
        result = 31 * result + limit;
        result = 31 * result + (isShort ? 1 : 0);
        return result;
    }

    @Override
    public String toString()
    {
        return "SiteClassificationCacheOffsetParams(" +
                "offset=" + offset +
                ", limit=" + limit +
                ", isShort=" + isShort +
                ')';
    }
}
