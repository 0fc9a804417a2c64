/*
 * Maps each string resource name to the ID that calls such as getString or setText use to fetch
 * the text, so the wording can vary by locale without any change to code. All values carry the
 * prefix 0x7f08. The field order is alphabetical but the numbers are not, so neighbouring fields
 * are not neighbouring IDs.
 */
package android.support.v7.appcompat;

/**
 * Because the fields are not final, an assignment to any of them would change the ID that every
 * later lookup in the process receives.
 */
public final class R$string
{

    public static int abc_action_bar_home_description = 0x7f08001c;
    public static int abc_action_bar_up_description = 0x7f08001d;
    public static int abc_action_menu_overflow_description = 0x7f08001e;
    public static int abc_action_mode_done = 0x7f08001b;
    public static int abc_activity_chooser_view_see_all = 0x7f080025;
    public static int abc_activitychooserview_choose_application = 0x7f080024;
    public static int abc_searchview_description_clear = 0x7f080021;
    public static int abc_searchview_description_query = 0x7f080020;
    public static int abc_searchview_description_search = 0x7f08001f;
    public static int abc_searchview_description_submit = 0x7f080022;
    public static int abc_searchview_description_voice = 0x7f080023;
    public static int abc_shareactionprovider_share_with = 0x7f080027;
    public static int abc_shareactionprovider_share_with_application = 0x7f080026;
    public static int aboutEvent = 0x7f080034;
    public static int action_back = 0x7f08002d;
    /**
     * A string ID and a view ID with the same spelling are different values. action_favorite here
     * is 0x7f08002e, while R$id.action_favorite is 0x7f070062, so one cannot be used in place of
     * the other.
     */
    public static int action_favorite = 0x7f08002e;
    public static int action_search = 0x7f080040;
    public static int action_unfavorite = 0x7f08002f;
    public static int addedToFavorites = 0x7f080037;
    public static int app_name = 0x7f080028;
    public static int auth_client_needs_enabling_title = 0x7f080015;
    public static int auth_client_needs_installation_title = 0x7f080016;
    public static int auth_client_needs_update_title = 0x7f080017;
    public static int auth_client_play_services_err_notification_msg = 0x7f080018;
    public static int auth_client_requested_by_msg = 0x7f080019;
    public static int auth_client_using_bad_version_title = 0x7f080014;
    public static int common_google_play_services_enable_button = 0x7f080006;
    public static int common_google_play_services_enable_text = 0x7f080005;
    public static int common_google_play_services_enable_title = 0x7f080004;
    public static int common_google_play_services_install_button = 0x7f080003;
    public static int common_google_play_services_install_text_phone = 0x7f080001;
    public static int common_google_play_services_install_text_tablet = 0x7f080002;
    /**
     * The common_ and auth_client_ entries take the lowest numbers. This one, at 0x7f080000, is
     * the first.
     */
    public static int common_google_play_services_install_title = 0x7f080000;
    public static int common_google_play_services_invalid_account_text = 0x7f08000c;
    public static int common_google_play_services_invalid_account_title = 0x7f08000b;
    public static int common_google_play_services_network_error_text = 0x7f08000a;
    public static int common_google_play_services_network_error_title = 0x7f080009;
    public static int common_google_play_services_unknown_issue = 0x7f08000d;
    public static int common_google_play_services_unsupported_date_text = 0x7f080010;
    public static int common_google_play_services_unsupported_text = 0x7f08000f;
    public static int common_google_play_services_unsupported_title = 0x7f08000e;
    public static int common_google_play_services_update_button = 0x7f080011;
    public static int common_google_play_services_update_text = 0x7f080008;
    public static int common_google_play_services_update_title = 0x7f080007;
    public static int common_signin_button_text = 0x7f080012;
    public static int common_signin_button_text_long = 0x7f080013;
    /**
     * In numeric order the day entries run daySa, daySu, dayMo, dayTu, dayWe, dayTh, from
     * 0x7f08003a to 0x7f08003f. That is not the alphabetical order of these fields, so any code
     * that steps from one day ID to the next by adding 1 follows the numeric order.
     */
    public static int dayMo = 0x7f08003c;
    public static int daySa = 0x7f08003a;
    public static int daySu = 0x7f08003b;
    public static int dayTh = 0x7f08003f;
    public static int dayTu = 0x7f08003d;
    public static int dayWe = 0x7f08003e;
    public static int favorites = 0x7f08002a;
    public static int location_client_powered_by_google = 0x7f08001a;
    public static int map = 0x7f08002b;
    public static int noNetwork = 0x7f080039;
    public static int organizer = 0x7f080035;
    public static int programme = 0x7f080029;
    public static int providerAuthorityBase = 0x7f080031;
    public static int removedFromFavorites = 0x7f080038;
    public static int science = 0x7f08002c;
    public static int search_hint = 0x7f080041;
    public static int today = 0x7f080030;
    public static int type = 0x7f080032;
    public static int venue = 0x7f080033;
    public static int waiting = 0x7f080036;

    /**
     * The constructor does nothing, because all values are static.
     */
    public R$string()
    {
    }
}
