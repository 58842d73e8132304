/*
 * Holds one int constant copied from R.id.nav_controller_view_tag.
 */
package navigation;

public final class NavTags {
	public static final int nav_controller_view_tag = R.id.nav_controller_view_tag;
}
