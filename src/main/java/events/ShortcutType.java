/*
 * Enumerates twenty-four shortcut kinds: settings screens and panels, split-screen,
 * picture-in-picture and popup views, recent tasks, uninstall long-clicks, web, app search, video
 * and chat targets. getEntries exposes them as Kotlin EnumEntries.
 */
package events;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ShortcutType {
  SETTINGS,
  SETTINGS_AUTOSTART_XIAOMI,
  APPLICATION,
  SPLIT_SCREEN,
  SPLIT_SCREEN_PLACEHOLDER,
  POPUP_VIEW,
  POPUP_DRAG,
  RECENT_TASKS,
  SAMSUNG_APPSEDGE,
  NOTIFICATION_PANEL,
  PIP_SCREEN,
  SETTINGS_IN_NOTIFICATION_PANEL,
  UNINSTALL_LONG_CLICK,
  WEB,
  SEARCH_APP,
  YOUTUBE_SEARCH_APP,
  YOUTUBE_WATCH_VIDEO_APP,
  YOUTUBE_WATCH_VIDEO_WEB,
  WHATSAPP_CHAT,
  INSTAGRAM_CHAT,
  LINE_CHAT,
  TIKTOK_CHAT,
  SNAPCHAT_CHAT,
  TWITTERX_CHAT;

  private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

  public static EnumEntries<ShortcutType> getEntries() {
    return $ENTRIES;
  }
}
