/*
 * Integer identifiers for notification text appearances and compat widget styles. As compile-time
 * constants, they are inlined into the classes that use them, so callers see a changed value only
 * after recompiling.
 */
package res;

public final class StyleIds {
    public static final int TextAppearance_Compat_Notification = 2132083205;
    public static final int TextAppearance_Compat_Notification_Info = 2132083206;
    public static final int TextAppearance_Compat_Notification_Line2 = 2132083207;
    public static final int TextAppearance_Compat_Notification_Time = 2132083208;
    public static final int TextAppearance_Compat_Notification_Title = 2132083209;
    public static final int Widget_Compat_NotificationActionContainer = 2132083580;
    public static final int Widget_Compat_NotificationActionText = 2132083581;
    public static final int Widget_Support_CoordinatorLayout = 2132083891;
}
