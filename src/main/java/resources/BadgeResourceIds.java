package resources;

/**
 * String resources IDs.
 */
public final class BadgeResourceIds {
    /**
     * This value is in a separate range from IntResourceIds, so the two sets cannot be mixed.
     */
    public static final int mtrl_badge_content_description = 2131886080;
}
