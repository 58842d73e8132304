/*
 * Turns this module's layout resource ids into data binding objects for inflated views, and turns
 * tags and binding variable ids back into ids and names. getDataBinder first maps an R.layout id
 * to a dense local number through INTERNAL_LAYOUT_ID_LOOKUP. It then requires a tag on the root
 * view and hands off to createFirstGroupBinding or createSecondGroupBinding, picked by number
 * range; each case there checks the tag against "layout/<name>_0" before it constructs the
 * binding. getLayoutId works in the other direction through InnerLayoutIdLookup, and
 * convertBrIdToString reads InnerBrLookup. All three tables are static, filled once in static
 * initializers and only read afterwards, and an unknown layout gives null or 0 rather than an
 * error.
 */
package com.zenroza.qustodioapp;

import app.databinding.ActivityBaseNavBinding;
import app.databinding.AvatarPickerBinding;
import app.databinding.ButtonScrollBinding;
import app.databinding.CardContentBinding;
import app.databinding.CardTextBinding;
import app.databinding.ConstraintFrameBinding;
import app.databinding.DisplayOverOtherAppsFragmentBinding;
import app.databinding.FieldFormBinding;
import app.databinding.FrameBinding;
import app.databinding.FrameBindingImpl;
import app.databinding.FrameContainerBinding;
import app.databinding.FrameContainerBindingImpl;
import app.databinding.FrameLayoutBinding;
import app.databinding.FrameOnlyBinding;
import app.databinding.FragmentDetailBindingImpl;
import app.databinding.FragmentHomeBindingImpl;
import app.databinding.ActivityFormBinding;
import app.databinding.ImageButtonBinding;
import app.databinding.ImageCardBinding;
import databinding.UpgradeSetupPermissionsFragmentBinding;
import app.databinding.ImageTextButtonBinding5;
import app.databinding.ImageTextButtonBindingImpl2;
import databinding.ActivateRuntimePermissionsFromSettingsFragmentBinding;
import app.databinding.ImageTextButtonFooterBinding;
import app.databinding.ImageTextButtonLayoutBinding2;
import databinding.ActivateNotificationAccessFragmentBinding;
import app.databinding.ImageTextButtonLayoutBinding3;
import app.databinding.ImageTextButtonOnlyBinding;
import app.databinding.IconTextRowBinding;
import app.databinding.IncludedFrameBinding;
import app.databinding.ItemFrameBindingImpl;
import app.databinding.ItemIconTextBindingImpl;
import app.databinding.ItemImageTextButtonBindingImpl;
import app.databinding.ItemTextBindingImpl;
import app.databinding.LegalTextWebBinding;
import app.databinding.LinearItemBinding;
import app.databinding.ListScreenBindingImpl;
import app.databinding.ManageNavBinding;
import app.databinding.ManageScreenBindingImpl;
import app.databinding.NewKidStepBinding;
import app.databinding.NumericBulletScreenBinding;
import app.databinding.NumericScrollBinding;
import app.databinding.ProfileFormBinding2;
import app.databinding.ProgressBinding;
import app.databinding.ProgressButtonBinding;
import app.databinding.ProgressIndicatorBinding;
import app.databinding.ProgressListBinding;
import app.databinding.ProgressScreenBindingImpl;
import app.databinding.RelativeCardsBinding;
import app.databinding.RelativeWebBinding;
import app.databinding.ScrollButtonBinding;
import app.databinding.ScrollButtonBindingImpl;
import app.databinding.ScrollImageBindingImpl;
import app.databinding.ScrollListBinding;
import app.databinding.ScrollPagerBinding;
import app.databinding.ScrollProgressBinding;
import app.databinding.SelectProfileFragmentBinding;
import app.databinding.SettingsBindingImpl;
import app.databinding.SettingsFormBinding;
import app.databinding.SettingsPasswordRequestFragmentBinding;
import app.databinding.TextFieldInputBinding;
import app.databinding.TextInputBindingImpl;
import app.databinding.TextPairBinding;
import app.databinding.TimePickerBinding;
import app.databinding.ToggleCardsBinding;
import app.databinding.TitleImageBinding;
import app.databinding.VisibilityCardBinding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.BR;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The class has no instance fields; every override reads the static tables, so separate instances
 * behave identically and calls on one instance do not affect each other. Each layout this module
 * can bind must be listed in four places: a constant below, INTERNAL_LAYOUT_ID_LOOKUP, a case in
 * the group method its number falls into, and InnerLayoutIdLookup.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local layout numbers run from 1 to 69 with no gaps and no repeats. The value 0 is never
   * assigned, because SparseIntArray.get returns 0 for an absent key, and getDataBinder reads 0 as
   * "not one of this module's layouts". A new layout needs an unused number greater than 0.
   */
  private static final int LAYOUT_ACTIVATEACCESSIBILITYGENERICFRAGMENT =
      1;

  private static final int LAYOUT_ACTIVATEACCESSIBILITYMANUFACTURERFRAGMENT =
      2;

  /**
   * This constant and the next come from two different layout file names (app_usage versus
   * appusage). Each case compares its tag to a literal spelled exactly like its layout file name,
   * so that spelling must be kept wherever the name appears.
   */
  private static final int LAYOUT_ACTIVATEAPPUSAGEACCESSFRAGMENT = 3;

  private static final int LAYOUT_ACTIVATEAPPUSAGEACCESSACTIVITY = 4;

  private static final int LAYOUT_ACTIVATEDEVICEADMINFRAGMENT = 5;

  private static final int LAYOUT_ACTIVATENOTIFICATIONACCESSFRAGMENT =
      6;

  private static final int LAYOUT_ACTIVATERUNTIMEPERMISSIONSFRAGMENT =
      7;

  private static final int LAYOUT_ACTIVATERUNTIMEPERMISSIONSFROMSETTINGSFRAGMENT =
      8;

  private static final int LAYOUT_ACTIVATEVPNPERMISSIONACTIVITY = 9;

  private static final int LAYOUT_ACTIVATEVPNPERMISSIONFRAGMENT = 10;

  private static final int LAYOUT_ACTIVATEXIAOMIAUTOSTARTACTIVITY = 11;

  private static final int LAYOUT_ACTIVATEXIAOMIAUTOSTARTFRAGMENT = 12;

  private static final int LAYOUT_ACTIVITYACTIVATENOTIFICATIONACCESS =
      13;

  /**
   * Example of the grouping rule: 14 gives (14 - 1) / 50 = 0 in getDataBinder, so this layout is
   * handled by createFirstGroupBinding.
   */
  private static final int LAYOUT_ACTIVITYBASENAV = 14;

  private static final int LAYOUT_ACTIVITYEMERGENCYCALLS = 15;

  private static final int LAYOUT_APPBLOCKERLAYOUT = 16;

  private static final int LAYOUT_APPUSAGEINFOITEM = 17;

  private static final int LAYOUT_APPSUSAGEINFO = 18;

  private static final int LAYOUT_APPSUSAGEINFODETAILFRAGMENT = 19;

  private static final int LAYOUT_CARDITEM = 20;

  private static final int LAYOUT_CHOOSEAVATARFRAGMENT = 21;

  private static final int LAYOUT_CHROMEEXTENSIONACTIVITY = 22;

  private static final int LAYOUT_CHROMEEXTENSIONFRAGMENT = 23;

  private static final int LAYOUT_CHROMEEXTENSIONSETUPACTIVITY = 24;

  private static final int LAYOUT_CONFIGURATIONDEVICEFRAGMENT = 25;

  private static final int LAYOUT_CUSTOMBUTTONCARDICONVIEW = 26;

  private static final int LAYOUT_CUSTOMBUTTONCARDVIEW = 27;

  /**
   * 28 gives (28 - 1) / 50 = 0, so dashboard_fragment is handled by createFirstGroupBinding; its
   * case below traces the whole path.
   */
  private static final int LAYOUT_DASHBOARDFRAGMENT = 28;

  private static final int LAYOUT_DEVICEBLOCKERCARDBUTTONSLAYOUT = 29;

  private static final int LAYOUT_DEVICEBLOCKERCARDCONTENTLAYOUT = 30;

  private static final int LAYOUT_DEVICEBLOCKERLAYOUT = 31;

  private static final int LAYOUT_DEVICEPROTECTEDACTIVITY = 32;

  private static final int LAYOUT_DEVICEPROTECTEDFRAGMENT = 33;

  private static final int LAYOUT_DEVICESETTINGSFRAGMENT = 34;

  private static final int LAYOUT_DEVICESETUPFRAGMENT = 35;

  private static final int LAYOUT_DISABLEPERIODPROTECTIONFRAGMENT = 36;

  private static final int LAYOUT_DISABLEPROTECTIONOPTIONSFRAGMENT = 37;

  private static final int LAYOUT_DISPLAYOVEROTHERAPPSFRAGMENT = 38;

  private static final int LAYOUT_DOWNLOADPARENTSAPPFRAGMENT = 39;

  private static final int LAYOUT_DROPDOWNINPUTLAYOUT = 40;

  private static final int LAYOUT_EMERGENCYCALLSLAYOUT = 41;

  private static final int LAYOUT_IMAGETEXTBUTTONLAYOUT = 42;

  private static final int LAYOUT_IMAGETEXTLAYOUT = 43;

  private static final int LAYOUT_INSTALLCERTIFICATEA10FRAGMENT = 44;

  private static final int LAYOUT_INSTALLCERTIFICATEACTIVITY = 45;

  private static final int LAYOUT_INSTALLCERTIFICATEGENERICFRAGMENT = 46;

  private static final int LAYOUT_KIDSEXPERIENCEWEBVIEWACTIVITY = 47;

  private static final int LAYOUT_LEGALTEXTFRAGMENT = 48;

  private static final int LAYOUT_LOGINFRAGMENT = 49;

  /**
   * 50 is the highest number createFirstGroupBinding handles: (50 - 1) / 50 = 0. If a layout is
   * renumbered across this boundary, its case block has to move to the other group method, or
   * getDataBinder will return null for it.
   */
  private static final int LAYOUT_MAINPARENTSSETTINGSFRAGMENT = 50;

  /**
   * 51 is the lowest number that createSecondGroupBinding handles: (51 - 1) / 50 = 1.
   */
  private static final int LAYOUT_MANAGENAVBUTTONLAYOUT = 51;

  private static final int LAYOUT_NEWKIDFRAGMENT = 52;

  /**
   * This is the only number that the View[] overload of getDataBinder also accepts; it reaches
   * TextPairBinding through both overloads.
   */
  private static final int LAYOUT_NUMERICBULLETITEMLAYOUT = 53;

  private static final int LAYOUT_OVERLAYBLOCKER = 54;

  private static final int LAYOUT_PARENTKIDSELECTORFRAGMENT = 55;

  private static final int LAYOUT_PASSWORDREQUESTFRAGMENT = 56;

  private static final int LAYOUT_PROGRESSBUTTON = 57;

  private static final int LAYOUT_SELECTPROFILEFRAGMENT = 58;

  private static final int LAYOUT_SETTINGSPASSWORDREQUESTFRAGMENT = 59;

  private static final int LAYOUT_SETUPPERMISSIONSFRAGMENT = 60;

  private static final int LAYOUT_SIGNUPFRAGMENT = 61;

  private static final int LAYOUT_STARTACTIVATEPERMISSIONSFRAGMENT = 62;

  private static final int LAYOUT_TEXTINPUTLAYOUT = 63;

  private static final int LAYOUT_TRUSTEDCONTACTSACTIVITY = 64;

  private static final int LAYOUT_TRUSTEDCONTACTSFRAGMENT = 65;

  private static final int LAYOUT_UPGRADESETUPPERMISSIONSFRAGMENT = 66;

  private static final int LAYOUT_WELCOMECARROUSELFRAGMENT = 67;

  private static final int LAYOUT_WELCOMEFRAGMENT = 68;

  /**
   * 69 falls in the second group: (69 - 1) / 50 = 1. It comes after the alphabetically ordered
   * names, but only its value matters. Values up to 100 would still go to the second group; 101
   * would give group 2, which getDataBinder has no case for, so it would return null.
   */
  private static final int LAYOUT_CODEAUTOLOGINACTIVITY = 69;

  /**
   * Maps R.layout resource ids, which are large and scattered, to the small local numbers above so
   * that the factory methods can switch on them. The constructor argument is only an initial
   * capacity, and SparseIntArray grows on put.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(68);

  static {
    // Each put pairs a resource id with its local number. If the same resource id were put twice,
    // the later number would replace the earlier one. A layout that has no entry here always gets
    // 0 from the lookup, so this mapper never binds it, even if a case exists for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activate_accessibility_generic_fragment, LAYOUT_ACTIVATEACCESSIBILITYGENERICFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activate_accessibility_manufacturer_fragment, LAYOUT_ACTIVATEACCESSIBILITYMANUFACTURERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activate_app_usage_access_fragment, LAYOUT_ACTIVATEAPPUSAGEACCESSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activate_appusage_access_activity, LAYOUT_ACTIVATEAPPUSAGEACCESSACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activate_device_admin_fragment, LAYOUT_ACTIVATEDEVICEADMINFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activate_notification_access_fragment, LAYOUT_ACTIVATENOTIFICATIONACCESSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activate_runtime_permissions_fragment, LAYOUT_ACTIVATERUNTIMEPERMISSIONSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activate_runtime_permissions_from_settings_fragment, LAYOUT_ACTIVATERUNTIMEPERMISSIONSFROMSETTINGSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activate_vpn_permission_activity, LAYOUT_ACTIVATEVPNPERMISSIONACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activate_vpn_permission_fragment, LAYOUT_ACTIVATEVPNPERMISSIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activate_xiaomi_autostart_activity, LAYOUT_ACTIVATEXIAOMIAUTOSTARTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activate_xiaomi_autostart_fragment, LAYOUT_ACTIVATEXIAOMIAUTOSTARTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_activate_notification_access, LAYOUT_ACTIVITYACTIVATENOTIFICATIONACCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_base_nav, LAYOUT_ACTIVITYBASENAV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_emergency_calls, LAYOUT_ACTIVITYEMERGENCYCALLS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_blocker_layout, LAYOUT_APPBLOCKERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_usage_info_item, LAYOUT_APPUSAGEINFOITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.apps_usage_info, LAYOUT_APPSUSAGEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.apps_usage_info_detail_fragment, LAYOUT_APPSUSAGEINFODETAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_item, LAYOUT_CARDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.choose_avatar_fragment, LAYOUT_CHOOSEAVATARFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chrome_extension_activity, LAYOUT_CHROMEEXTENSIONACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chrome_extension_fragment, LAYOUT_CHROMEEXTENSIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chrome_extension_setup_activity, LAYOUT_CHROMEEXTENSIONSETUPACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.configuration_device_fragment, LAYOUT_CONFIGURATIONDEVICEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_button_card_icon_view, LAYOUT_CUSTOMBUTTONCARDICONVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_button_card_view, LAYOUT_CUSTOMBUTTONCARDVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dashboard_fragment, LAYOUT_DASHBOARDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_blocker_card_buttons_layout, LAYOUT_DEVICEBLOCKERCARDBUTTONSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_blocker_card_content_layout, LAYOUT_DEVICEBLOCKERCARDCONTENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_blocker_layout, LAYOUT_DEVICEBLOCKERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_protected_activity, LAYOUT_DEVICEPROTECTEDACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_protected_fragment, LAYOUT_DEVICEPROTECTEDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_settings_fragment, LAYOUT_DEVICESETTINGSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_setup_fragment, LAYOUT_DEVICESETUPFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.disable_period_protection_fragment, LAYOUT_DISABLEPERIODPROTECTIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.disable_protection_options_fragment, LAYOUT_DISABLEPROTECTIONOPTIONSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.display_over_other_apps_fragment, LAYOUT_DISPLAYOVEROTHERAPPSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.download_parents_app_fragment, LAYOUT_DOWNLOADPARENTSAPPFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dropdown_input_layout, LAYOUT_DROPDOWNINPUTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.emergency_calls_layout, LAYOUT_EMERGENCYCALLSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.image_text_button_layout, LAYOUT_IMAGETEXTBUTTONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.image_text_layout, LAYOUT_IMAGETEXTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.install_certificate_a10_fragment, LAYOUT_INSTALLCERTIFICATEA10FRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.install_certificate_activity, LAYOUT_INSTALLCERTIFICATEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.install_certificate_generic_fragment, LAYOUT_INSTALLCERTIFICATEGENERICFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kids_experience_webview_activity, LAYOUT_KIDSEXPERIENCEWEBVIEWACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.legal_text_fragment, LAYOUT_LEGALTEXTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_fragment, LAYOUT_LOGINFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_parents_settings_fragment, LAYOUT_MAINPARENTSSETTINGSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.manage_nav_button_layout, LAYOUT_MANAGENAVBUTTONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.new_kid_fragment, LAYOUT_NEWKIDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.numeric_bullet_item_layout, LAYOUT_NUMERICBULLETITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.overlay_blocker, LAYOUT_OVERLAYBLOCKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.parent_kid_selector_fragment, LAYOUT_PARENTKIDSELECTORFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.password_request_fragment, LAYOUT_PASSWORDREQUESTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.progress_button, LAYOUT_PROGRESSBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.select_profile_fragment, LAYOUT_SELECTPROFILEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_password_request_fragment, LAYOUT_SETTINGSPASSWORDREQUESTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.setup_permissions_fragment, LAYOUT_SETUPPERMISSIONSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.signup_fragment, LAYOUT_SIGNUPFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.start_activate_permissions_fragment, LAYOUT_STARTACTIVATEPERMISSIONSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.text_input_layout, LAYOUT_TEXTINPUTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.trusted_contacts_activity, LAYOUT_TRUSTEDCONTACTSACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.trusted_contacts_fragment, LAYOUT_TRUSTEDCONTACTSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.upgrade_setup_permissions_fragment, LAYOUT_UPGRADESETUPPERMISSIONSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.welcome_carrousel_fragment, LAYOUT_WELCOMECARROUSELFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.welcome_fragment, LAYOUT_WELCOMEFRAGMENT);
    // code_autologin_activity maps to 69, which getDataBinder sends to createSecondGroupBinding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.code_autologin_activity, LAYOUT_CODEAUTOLOGINACTIVITY);
  }

  /**
   * Builds the binding for local numbers 1 to 50. The parameter named variableId holds the local
   * layout number from INTERNAL_LAYOUT_ID_LOOKUP, not a binding variable id. Each case returns a
   * new binding when the tag equals its expected "layout/<name>_0" string, and otherwise throws
   * IllegalArgumentException with the layout name and the tag it received.
   */
  private final ViewDataBinding createFirstGroupBinding(DataBindingComponent bindingComponent, View view, int variableId,
      Object tag) {
    switch(variableId) {
      case  LAYOUT_ACTIVATEACCESSIBILITYGENERICFRAGMENT: {
        // The string literal is the receiver of equals, so a tag that is not a String, or is a
        // different string, compares false without an exception from equals itself and ends in the
        // throw below.
        if ("layout/activate_accessibility_generic_fragment_0".equals(tag)) {
          // Every constructor here takes the component and the single root view. Which binding
          // class a layout gets is decided only by this pairing of case and class, not by any
          // naming rule.
          return new ImageTextButtonLayoutBinding2(bindingComponent, view);
        }
        // The message appends the tag through string concatenation, so its toString appears in the
        // text. This unchecked exception marks a known layout with the wrong tag, while an unknown
        // layout returns null.
        throw new IllegalArgumentException("The tag for activate_accessibility_generic_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVATEACCESSIBILITYMANUFACTURERFRAGMENT: {
        if ("layout/activate_accessibility_manufacturer_fragment_0".equals(tag)) {
          return new FragmentDetailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activate_accessibility_manufacturer_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVATEAPPUSAGEACCESSFRAGMENT: {
        if ("layout/activate_app_usage_access_fragment_0".equals(tag)) {
          return new ItemImageTextButtonBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activate_app_usage_access_fragment is invalid. Received: " + tag);
      }
      // Number 4 builds ItemFrameBindingImpl, while number 3 above builds
      // ItemImageTextButtonBindingImpl. Swapping two case bodies would silently give each layout
      // the other's binding, because only the tag check ties a case to a layout.
      case  LAYOUT_ACTIVATEAPPUSAGEACCESSACTIVITY: {
        if ("layout/activate_appusage_access_activity_0".equals(tag)) {
          return new ItemFrameBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activate_appusage_access_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVATEDEVICEADMINFRAGMENT: {
        if ("layout/activate_device_admin_fragment_0".equals(tag)) {
          return new ImageTextButtonBinding5(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activate_device_admin_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVATENOTIFICATIONACCESSFRAGMENT: {
        if ("layout/activate_notification_access_fragment_0".equals(tag)) {
          // This class is imported from the databinding package rather than app.databinding; the
          // import list alone decides which class this simple name resolves to.
          return new ActivateNotificationAccessFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activate_notification_access_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVATERUNTIMEPERMISSIONSFRAGMENT: {
        if ("layout/activate_runtime_permissions_fragment_0".equals(tag)) {
          return new ImageTextButtonFooterBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activate_runtime_permissions_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVATERUNTIMEPERMISSIONSFROMSETTINGSFRAGMENT: {
        if ("layout/activate_runtime_permissions_from_settings_fragment_0".equals(tag)) {
          return new ActivateRuntimePermissionsFromSettingsFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activate_runtime_permissions_from_settings_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVATEVPNPERMISSIONACTIVITY: {
        if ("layout/activate_vpn_permission_activity_0".equals(tag)) {
          // Number 9 builds FrameContainerBindingImpl, and number 13 further down builds
          // FrameContainerBinding. They are distinct imported classes, chosen separately for each
          // case.
          return new FrameContainerBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activate_vpn_permission_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVATEVPNPERMISSIONFRAGMENT: {
        if ("layout/activate_vpn_permission_fragment_0".equals(tag)) {
          return new ImageButtonBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activate_vpn_permission_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVATEXIAOMIAUTOSTARTACTIVITY: {
        if ("layout/activate_xiaomi_autostart_activity_0".equals(tag)) {
          // Number 11 builds FrameBinding, and number 32 builds FrameBindingImpl. As with the
          // container pair, the choice is fixed by each case and not derived from a common name.
          return new FrameBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activate_xiaomi_autostart_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVATEXIAOMIAUTOSTARTFRAGMENT: {
        if ("layout/activate_xiaomi_autostart_fragment_0".equals(tag)) {
          return new NumericBulletScreenBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activate_xiaomi_autostart_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYACTIVATENOTIFICATIONACCESS: {
        if ("layout/activity_activate_notification_access_0".equals(tag)) {
          return new FrameContainerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_activate_notification_access is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBASENAV: {
        if ("layout/activity_base_nav_0".equals(tag)) {
          return new ActivityBaseNavBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_base_nav is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYEMERGENCYCALLS: {
        if ("layout/activity_emergency_calls_0".equals(tag)) {
          // FrameLayoutBinding is built here for number 15 and again for number 22 further down.
          // Several layouts can share one binding class, so a change to its constructor reaches
          // both cases.
          return new FrameLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_emergency_calls is invalid. Received: " + tag);
      }
      case  LAYOUT_APPBLOCKERLAYOUT: {
        if ("layout/app_blocker_layout_0".equals(tag)) {
          // App_blocker_layout binds ManageScreenBindingImpl, while device_blocker_layout (31)
          // binds ManageNavBinding. Layouts with similar names are not required to share a binding
          // class.
          return new ManageScreenBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for app_blocker_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_APPUSAGEINFOITEM: {
        if ("layout/app_usage_info_item_0".equals(tag)) {
          return new ProgressScreenBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for app_usage_info_item is invalid. Received: " + tag);
      }
      case  LAYOUT_APPSUSAGEINFO: {
        if ("layout/apps_usage_info_0".equals(tag)) {
          // Numbers 17 and 18 bind ProgressScreenBindingImpl and ProgressListBinding respectively;
          // the tag check in each case makes sure a view inflated from one of these layouts is
          // never given the other's binding.
          return new ProgressListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for apps_usage_info is invalid. Received: " + tag);
      }
      case  LAYOUT_APPSUSAGEINFODETAILFRAGMENT: {
        if ("layout/apps_usage_info_detail_fragment_0".equals(tag)) {
          return new ConstraintFrameBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for apps_usage_info_detail_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDITEM: {
        if ("layout/card_item_0".equals(tag)) {
          return new ImageCardBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for card_item is invalid. Received: " + tag);
      }
      case  LAYOUT_CHOOSEAVATARFRAGMENT: {
        if ("layout/choose_avatar_fragment_0".equals(tag)) {
          return new AvatarPickerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for choose_avatar_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_CHROMEEXTENSIONACTIVITY: {
        if ("layout/chrome_extension_activity_0".equals(tag)) {
          // This is the second use of FrameLayoutBinding, for number 22; the first is number 15,
          // activity_emergency_calls.
          return new FrameLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for chrome_extension_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_CHROMEEXTENSIONFRAGMENT: {
        if ("layout/chrome_extension_fragment_0".equals(tag)) {
          return new ScrollProgressBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for chrome_extension_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_CHROMEEXTENSIONSETUPACTIVITY: {
        if ("layout/chrome_extension_setup_activity_0".equals(tag)) {
          return new ProgressBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for chrome_extension_setup_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_CONFIGURATIONDEVICEFRAGMENT: {
        if ("layout/configuration_device_fragment_0".equals(tag)) {
          return new VisibilityCardBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for configuration_device_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_CUSTOMBUTTONCARDICONVIEW: {
        if ("layout/custom_button_card_icon_view_0".equals(tag)) {
          return new IconTextRowBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for custom_button_card_icon_view is invalid. Received: " + tag);
      }
      case  LAYOUT_CUSTOMBUTTONCARDVIEW: {
        if ("layout/custom_button_card_view_0".equals(tag)) {
          return new ItemTextBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for custom_button_card_view is invalid. Received: " + tag);
      }
      case  LAYOUT_DASHBOARDFRAGMENT: {
        // Worked example: a view inflated from dashboard_fragment has the tag
        // "layout/dashboard_fragment_0". The lookup gives 28, (28 - 1) / 50 = 0 routes it here,
        // the tag matches, and the call returns a new FragmentHomeBindingImpl.
        if ("layout/dashboard_fragment_0".equals(tag)) {
          return new FragmentHomeBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dashboard_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_DEVICEBLOCKERCARDBUTTONSLAYOUT: {
        if ("layout/device_blocker_card_buttons_layout_0".equals(tag)) {
          // Numbers 29 and 30 are the two card sub-layouts under device_blocker_layout; they bind
          // CardContentBinding and CardTextBinding and are checked separately by their own tags.
          return new CardContentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for device_blocker_card_buttons_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_DEVICEBLOCKERCARDCONTENTLAYOUT: {
        if ("layout/device_blocker_card_content_layout_0".equals(tag)) {
          return new CardTextBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for device_blocker_card_content_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_DEVICEBLOCKERLAYOUT: {
        if ("layout/device_blocker_layout_0".equals(tag)) {
          return new ManageNavBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for device_blocker_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_DEVICEPROTECTEDACTIVITY: {
        if ("layout/device_protected_activity_0".equals(tag)) {
          return new FrameBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for device_protected_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_DEVICEPROTECTEDFRAGMENT: {
        if ("layout/device_protected_fragment_0".equals(tag)) {
          return new ScrollImageBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for device_protected_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_DEVICESETTINGSFRAGMENT: {
        if ("layout/device_settings_fragment_0".equals(tag)) {
          // device_settings_fragment (34) binds SettingsBindingImpl, while signup_fragment (61) in
          // the second group binds SettingsFormBinding.
          return new SettingsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for device_settings_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_DEVICESETUPFRAGMENT: {
        if ("layout/device_setup_fragment_0".equals(tag)) {
          return new FieldFormBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for device_setup_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_DISABLEPERIODPROTECTIONFRAGMENT: {
        if ("layout/disable_period_protection_fragment_0".equals(tag)) {
          return new TimePickerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for disable_period_protection_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_DISABLEPROTECTIONOPTIONSFRAGMENT: {
        if ("layout/disable_protection_options_fragment_0".equals(tag)) {
          return new RelativeCardsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for disable_protection_options_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_DISPLAYOVEROTHERAPPSFRAGMENT: {
        if ("layout/display_over_other_apps_fragment_0".equals(tag)) {
          return new DisplayOverOtherAppsFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for display_over_other_apps_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_DOWNLOADPARENTSAPPFRAGMENT: {
        if ("layout/download_parents_app_fragment_0".equals(tag)) {
          // ImageTextButtonBindingImpl2 and ImageTextButtonBinding5 (number 5) are separate
          // imported classes despite their similar names.
          return new ImageTextButtonBindingImpl2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for download_parents_app_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_DROPDOWNINPUTLAYOUT: {
        if ("layout/dropdown_input_layout_0".equals(tag)) {
          // dropdown_input_layout (40) binds TextInputBindingImpl, while text_input_layout (63) in
          // the second group binds TextFieldInputBinding.
          return new TextInputBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dropdown_input_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_EMERGENCYCALLSLAYOUT: {
        if ("layout/emergency_calls_layout_0".equals(tag)) {
          return new ListScreenBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for emergency_calls_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_IMAGETEXTBUTTONLAYOUT: {
        if ("layout/image_text_button_layout_0".equals(tag)) {
          return new ButtonScrollBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for image_text_button_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_IMAGETEXTLAYOUT: {
        if ("layout/image_text_layout_0".equals(tag)) {
          return new TitleImageBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for image_text_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_INSTALLCERTIFICATEA10FRAGMENT: {
        if ("layout/install_certificate_a10_fragment_0".equals(tag)) {
          // Number 44 builds ScrollButtonBinding, and number 55 in the second group builds
          // ScrollButtonBindingImpl. They are distinct classes, so changing one leaves the other's
          // layout unaffected.
          return new ScrollButtonBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for install_certificate_a10_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_INSTALLCERTIFICATEACTIVITY: {
        if ("layout/install_certificate_activity_0".equals(tag)) {
          return new FrameOnlyBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for install_certificate_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_INSTALLCERTIFICATEGENERICFRAGMENT: {
        if ("layout/install_certificate_generic_fragment_0".equals(tag)) {
          return new NumericScrollBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for install_certificate_generic_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_KIDSEXPERIENCEWEBVIEWACTIVITY: {
        if ("layout/kids_experience_webview_activity_0".equals(tag)) {
          return new RelativeWebBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for kids_experience_webview_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_LEGALTEXTFRAGMENT: {
        if ("layout/legal_text_fragment_0".equals(tag)) {
          return new LegalTextWebBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for legal_text_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_LOGINFRAGMENT: {
        if ("layout/login_fragment_0".equals(tag)) {
          return new ProfileFormBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for login_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_MAINPARENTSSETTINGSFRAGMENT: {
        if ("layout/main_parents_settings_fragment_0".equals(tag)) {
          // Number 50 is the last case in the first group; a number above 50 that reached this
          // method would skip every case and return null.
          return new ToggleCardsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for main_parents_settings_fragment is invalid. Received: " + tag);
      }
    }
    // In the current table every number from 1 to 50 has a case. This null is therefore reached
    // only if a number in that range is added to INTERNAL_LAYOUT_ID_LOOKUP without a matching
    // case.
    return null;
  }

  /**
   * Builds the binding for local numbers 51 to 69 and follows the same check-tag-then-construct
   * pattern as createFirstGroupBinding. The grouping formula would also send any number up to 100
   * here, so a new layout numbered 70 or higher needs its case added in this method.
   */
  private final ViewDataBinding createSecondGroupBinding(DataBindingComponent bindingComponent, View view, int variableId,
      Object tag) {
    switch(variableId) {
      case  LAYOUT_MANAGENAVBUTTONLAYOUT: {
        if ("layout/manage_nav_button_layout_0".equals(tag)) {
          return new ItemIconTextBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for manage_nav_button_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_NEWKIDFRAGMENT: {
        if ("layout/new_kid_fragment_0".equals(tag)) {
          // Worked example: new_kid_fragment looks up to 52, (52 - 1) / 50 = 1 routes it here, and
          // a view tagged "layout/new_kid_fragment_0" gets a new NewKidStepBinding.
          return new NewKidStepBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for new_kid_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_NUMERICBULLETITEMLAYOUT: {
        if ("layout/numeric_bullet_item_layout_0".equals(tag)) {
          // This is the only case that wraps the root in a one-element View[]. The array overload
          // of getDataBinder passes its full array to the same constructor, so TextPairBinding
          // receives its roots as an array on both paths.
          return new TextPairBinding(bindingComponent, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for numeric_bullet_item_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_OVERLAYBLOCKER: {
        if ("layout/overlay_blocker_0".equals(tag)) {
          return new ProgressIndicatorBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for overlay_blocker is invalid. Received: " + tag);
      }
      case  LAYOUT_PARENTKIDSELECTORFRAGMENT: {
        if ("layout/parent_kid_selector_fragment_0".equals(tag)) {
          return new ScrollButtonBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for parent_kid_selector_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PASSWORDREQUESTFRAGMENT: {
        if ("layout/password_request_fragment_0".equals(tag)) {
          // password_request_fragment (56) and settings_password_request_fragment (59) bind
          // different classes, ActivityFormBinding and SettingsPasswordRequestFragmentBinding,
          // each guarded by its own tag.
          return new ActivityFormBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for password_request_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PROGRESSBUTTON: {
        if ("layout/progress_button_0".equals(tag)) {
          return new ProgressButtonBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for progress_button is invalid. Received: " + tag);
      }
      case  LAYOUT_SELECTPROFILEFRAGMENT: {
        if ("layout/select_profile_fragment_0".equals(tag)) {
          return new SelectProfileFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for select_profile_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_SETTINGSPASSWORDREQUESTFRAGMENT: {
        if ("layout/settings_password_request_fragment_0".equals(tag)) {
          return new SettingsPasswordRequestFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for settings_password_request_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_SETUPPERMISSIONSFRAGMENT: {
        if ("layout/setup_permissions_fragment_0".equals(tag)) {
          // setup_permissions_fragment binds ImageTextButtonLayoutBinding3, while
          // upgrade_setup_permissions_fragment (66) binds UpgradeSetupPermissionsFragmentBinding
          // from the databinding package.
          return new ImageTextButtonLayoutBinding3(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for setup_permissions_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_SIGNUPFRAGMENT: {
        if ("layout/signup_fragment_0".equals(tag)) {
          return new SettingsFormBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for signup_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_STARTACTIVATEPERMISSIONSFRAGMENT: {
        if ("layout/start_activate_permissions_fragment_0".equals(tag)) {
          return new ImageTextButtonOnlyBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for start_activate_permissions_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_TEXTINPUTLAYOUT: {
        if ("layout/text_input_layout_0".equals(tag)) {
          return new TextFieldInputBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for text_input_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_TRUSTEDCONTACTSACTIVITY: {
        if ("layout/trusted_contacts_activity_0".equals(tag)) {
          // trusted_contacts_activity (64) and trusted_contacts_fragment (65) bind
          // IncludedFrameBinding and ScrollListBinding respectively.
          return new IncludedFrameBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for trusted_contacts_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_TRUSTEDCONTACTSFRAGMENT: {
        if ("layout/trusted_contacts_fragment_0".equals(tag)) {
          return new ScrollListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for trusted_contacts_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_UPGRADESETUPPERMISSIONSFRAGMENT: {
        if ("layout/upgrade_setup_permissions_fragment_0".equals(tag)) {
          return new UpgradeSetupPermissionsFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for upgrade_setup_permissions_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_WELCOMECARROUSELFRAGMENT: {
        if ("layout/welcome_carrousel_fragment_0".equals(tag)) {
          return new LinearItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for welcome_carrousel_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_WELCOMEFRAGMENT: {
        if ("layout/welcome_fragment_0".equals(tag)) {
          return new ScrollPagerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for welcome_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_CODEAUTOLOGINACTIVITY: {
        if ("layout/code_autologin_activity_0".equals(tag)) {
          // This binding class is not in the import list, so it is written with its fully
          // qualified name under the mapper's own package instead of app.databinding or
          // databinding.
          return new com.zenroza.qustodioapp.databinding.CodeAutoLoginBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for code_autologin_activity is invalid. Received: " + tag);
      }
    }
    // Every number from 51 to 69 has a case above, so this null is reached only for a number
    // without one, such as 70 to 100 if one were added to the table.
    return null;
  }

  /**
   * Returns the mappers to consult alongside this one. The list holds just the data binding
   * library's base adapters mapper, so its capacity of 1 matches the single add. A new list and a
   * new mapper instance are created on each call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Resolves a single root view in three steps: resource id to local number, tag check, then
   * dispatch by group. An id that this module does not own gives 0 from SparseIntArray.get, and
   * the method returns null without reading the view. A known id on a view without a tag throws
   * RuntimeException, and a known id with the wrong tag throws IllegalArgumentException from the
   * group method.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to belong to this module, so views of other
      // layouts are never required to carry a tag here.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are split into groups of 50 per factory method
      int encodedId = (localizedLayoutId-1)/50;
      // The group index uses integer division on localizedLayoutId - 1: numbers 1 to 50 give 0 and
      // 51 to 100 give 1. The - 1 keeps 50 in group 0, since 50 / 50 alone would be 1. Any group
      // above 1 falls out of this switch and returns null.
      switch(encodedId) {
        case 0: {
          return createFirstGroupBinding(bindingComponent, view, localizedLayoutId, tag);
        }
        case 1: {
          return createSecondGroupBinding(bindingComponent, view, localizedLayoutId, tag);
        }
      }
    }
    return null;
  }

  /**
   * Handles layouts whose binding is built from several root views. A null or empty array returns
   * null before any lookup, so views[0] exists whenever it is read below. Only the first view's
   * tag is checked; the other roots are passed along unchecked.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same resource-to-local table as the single-view overload; an unknown id gives 0 and
    // falls through to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Switches on the local number directly, without the grouping step, because only
      // numeric_bullet_item_layout is listed. Any other known layout, even one that has a case in
      // a group method, returns null from this overload.
      switch(localizedLayoutId) {
        case  LAYOUT_NUMERICBULLETITEMLAYOUT: {
          if ("layout/numeric_bullet_item_layout_0".equals(tag)) {
            // Passes the caller's whole array to TextPairBinding, the same constructor that
            // createSecondGroupBinding uses with a one-element array.
            return new TextPairBinding(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for numeric_bullet_item_layout is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * The layout id for a root tag "layout/<name>_0", or 0 when the tag is not one of this module's
   * layouts. DataBindingUtil.bind(View) and included layouts resolve their layout this way.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before InnerLayoutIdLookup is touched, so a null query never causes
    // that nested class to be initialized.
    if (tag == null) {
      return 0;
    }
    // The first read of InnerLayoutIdLookup.sKeys initializes that nested class and fills its map
    // once; the JVM's class initialization locking means concurrent first calls all see the
    // completed map. An unknown tag gives null, which is turned into 0 instead of being unboxed.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id with no entry, so an unknown or foreign BR id gives
    // null rather than a name. The first call initializes InnerBrLookup.
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Holds the names of the six binding variables known to this module, keyed by their BR ids, and
   * is filled the first time convertBrIdToString reads it. If two BR constants had the same value,
   * the later put would overwrite the earlier name.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      // BR._all is the id data binding uses to mean every property at once; it is listed so that
      // it converts to a name like the ordinary variables.
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.viewState, "viewState");
      sKeys.put(BR.enabledState, "enabledState");
      sKeys.put(BR.presenter, "presenter");
      sKeys.put(BR.textValue, "textValue");
      sKeys.put(BR.viewModel, "viewModel");
    }
  }

  /**
   * Maps each root tag string to its R.layout id, the reverse of the path getDataBinder takes. The
   * keys must match the literals in the group methods character for character; if a tag were
   * spelled differently in the two places, getLayoutId would find the layout but getDataBinder
   * would throw on the same view.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The 68 is only the initial capacity; HashMap resizes once entries pass its load factor, so
     * every put below is stored.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(68);

    static {
      // Each key is "layout/" + layout file name + "_0", the same form every case in the group
      // methods checks. A duplicate key would keep only the last resource id put for it.
      sKeys.put("layout/activate_accessibility_generic_fragment_0", R.layout.activate_accessibility_generic_fragment);
      sKeys.put("layout/activate_accessibility_manufacturer_fragment_0", R.layout.activate_accessibility_manufacturer_fragment);
      sKeys.put("layout/activate_app_usage_access_fragment_0", R.layout.activate_app_usage_access_fragment);
      sKeys.put("layout/activate_appusage_access_activity_0", R.layout.activate_appusage_access_activity);
      sKeys.put("layout/activate_device_admin_fragment_0", R.layout.activate_device_admin_fragment);
      sKeys.put("layout/activate_notification_access_fragment_0", R.layout.activate_notification_access_fragment);
      sKeys.put("layout/activate_runtime_permissions_fragment_0", R.layout.activate_runtime_permissions_fragment);
      sKeys.put("layout/activate_runtime_permissions_from_settings_fragment_0", R.layout.activate_runtime_permissions_from_settings_fragment);
      sKeys.put("layout/activate_vpn_permission_activity_0", R.layout.activate_vpn_permission_activity);
      sKeys.put("layout/activate_vpn_permission_fragment_0", R.layout.activate_vpn_permission_fragment);
      sKeys.put("layout/activate_xiaomi_autostart_activity_0", R.layout.activate_xiaomi_autostart_activity);
      sKeys.put("layout/activate_xiaomi_autostart_fragment_0", R.layout.activate_xiaomi_autostart_fragment);
      sKeys.put("layout/activity_activate_notification_access_0", R.layout.activity_activate_notification_access);
      sKeys.put("layout/activity_base_nav_0", R.layout.activity_base_nav);
      sKeys.put("layout/activity_emergency_calls_0", R.layout.activity_emergency_calls);
      sKeys.put("layout/app_blocker_layout_0", R.layout.app_blocker_layout);
      sKeys.put("layout/app_usage_info_item_0", R.layout.app_usage_info_item);
      sKeys.put("layout/apps_usage_info_0", R.layout.apps_usage_info);
      sKeys.put("layout/apps_usage_info_detail_fragment_0", R.layout.apps_usage_info_detail_fragment);
      sKeys.put("layout/card_item_0", R.layout.card_item);
      sKeys.put("layout/choose_avatar_fragment_0", R.layout.choose_avatar_fragment);
      sKeys.put("layout/chrome_extension_activity_0", R.layout.chrome_extension_activity);
      sKeys.put("layout/chrome_extension_fragment_0", R.layout.chrome_extension_fragment);
      sKeys.put("layout/chrome_extension_setup_activity_0", R.layout.chrome_extension_setup_activity);
      sKeys.put("layout/configuration_device_fragment_0", R.layout.configuration_device_fragment);
      sKeys.put("layout/custom_button_card_icon_view_0", R.layout.custom_button_card_icon_view);
      sKeys.put("layout/custom_button_card_view_0", R.layout.custom_button_card_view);
      sKeys.put("layout/dashboard_fragment_0", R.layout.dashboard_fragment);
      sKeys.put("layout/device_blocker_card_buttons_layout_0", R.layout.device_blocker_card_buttons_layout);
      sKeys.put("layout/device_blocker_card_content_layout_0", R.layout.device_blocker_card_content_layout);
      sKeys.put("layout/device_blocker_layout_0", R.layout.device_blocker_layout);
      sKeys.put("layout/device_protected_activity_0", R.layout.device_protected_activity);
      sKeys.put("layout/device_protected_fragment_0", R.layout.device_protected_fragment);
      sKeys.put("layout/device_settings_fragment_0", R.layout.device_settings_fragment);
      sKeys.put("layout/device_setup_fragment_0", R.layout.device_setup_fragment);
      sKeys.put("layout/disable_period_protection_fragment_0", R.layout.disable_period_protection_fragment);
      sKeys.put("layout/disable_protection_options_fragment_0", R.layout.disable_protection_options_fragment);
      sKeys.put("layout/display_over_other_apps_fragment_0", R.layout.display_over_other_apps_fragment);
      sKeys.put("layout/download_parents_app_fragment_0", R.layout.download_parents_app_fragment);
      sKeys.put("layout/dropdown_input_layout_0", R.layout.dropdown_input_layout);
      sKeys.put("layout/emergency_calls_layout_0", R.layout.emergency_calls_layout);
      sKeys.put("layout/image_text_button_layout_0", R.layout.image_text_button_layout);
      sKeys.put("layout/image_text_layout_0", R.layout.image_text_layout);
      sKeys.put("layout/install_certificate_a10_fragment_0", R.layout.install_certificate_a10_fragment);
      sKeys.put("layout/install_certificate_activity_0", R.layout.install_certificate_activity);
      sKeys.put("layout/install_certificate_generic_fragment_0", R.layout.install_certificate_generic_fragment);
      sKeys.put("layout/kids_experience_webview_activity_0", R.layout.kids_experience_webview_activity);
      sKeys.put("layout/legal_text_fragment_0", R.layout.legal_text_fragment);
      sKeys.put("layout/login_fragment_0", R.layout.login_fragment);
      sKeys.put("layout/main_parents_settings_fragment_0", R.layout.main_parents_settings_fragment);
      sKeys.put("layout/manage_nav_button_layout_0", R.layout.manage_nav_button_layout);
      sKeys.put("layout/new_kid_fragment_0", R.layout.new_kid_fragment);
      // This tag is accepted by both getDataBinder overloads, so getLayoutId returning this id can
      // lead to either the single-view or the array path.
      sKeys.put("layout/numeric_bullet_item_layout_0", R.layout.numeric_bullet_item_layout);
      sKeys.put("layout/overlay_blocker_0", R.layout.overlay_blocker);
      sKeys.put("layout/parent_kid_selector_fragment_0", R.layout.parent_kid_selector_fragment);
      sKeys.put("layout/password_request_fragment_0", R.layout.password_request_fragment);
      sKeys.put("layout/progress_button_0", R.layout.progress_button);
      sKeys.put("layout/select_profile_fragment_0", R.layout.select_profile_fragment);
      sKeys.put("layout/settings_password_request_fragment_0", R.layout.settings_password_request_fragment);
      sKeys.put("layout/setup_permissions_fragment_0", R.layout.setup_permissions_fragment);
      sKeys.put("layout/signup_fragment_0", R.layout.signup_fragment);
      sKeys.put("layout/start_activate_permissions_fragment_0", R.layout.start_activate_permissions_fragment);
      sKeys.put("layout/text_input_layout_0", R.layout.text_input_layout);
      sKeys.put("layout/trusted_contacts_activity_0", R.layout.trusted_contacts_activity);
      sKeys.put("layout/trusted_contacts_fragment_0", R.layout.trusted_contacts_fragment);
      sKeys.put("layout/upgrade_setup_permissions_fragment_0", R.layout.upgrade_setup_permissions_fragment);
      sKeys.put("layout/welcome_carrousel_fragment_0", R.layout.welcome_carrousel_fragment);
      sKeys.put("layout/welcome_fragment_0", R.layout.welcome_fragment);
      // code_autologin_activity is the last entry, matching the last constant (69) and the last
      // case in createSecondGroupBinding; a new layout belongs in all three.
      sKeys.put("layout/code_autologin_activity_0", R.layout.code_autologin_activity);
    }
  }
}
