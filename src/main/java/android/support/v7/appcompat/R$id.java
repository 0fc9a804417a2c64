/*
 * Maps view and other ID names to the integer IDs that Android lookup calls such as findViewById
 * take, so code can name an item instead of writing a raw number. Every value in this class begins
 * 0x7f07, the prefix shared by all entries of this resource type, and only the low 16 bits tell
 * one entry from another. The class has no behavior: callers read a static field and pass its
 * value on.
 */
package android.support.v7.appcompat;

/**
 * The fields are public static but not final, so Java does not treat them as compile-time
 * constants. Each read happens at runtime instead of being inlined, and no field can serve as a
 * case label in a switch statement, so code that branches on an ID has to compare with if-else.
 * Any assignment to a field would change the value every later reader sees.
 */
public final class R$id
{

    /**
     * Fields appear in alphabetical order, not numeric order. For example, action_bar holds entry
     * 0x1f while action_bar_activity_content, the next field, holds 0x18, so a field's position
     * says nothing about its number.
     */
    public static int action_bar = 0x7f07001f;
    public static int action_bar_activity_content = 0x7f070018;
    public static int action_bar_container = 0x7f07001e;
    public static int action_bar_overlay_layout = 0x7f070022;
    public static int action_bar_root = 0x7f07001d;
    public static int action_bar_subtitle = 0x7f070026;
    public static int action_bar_title = 0x7f070025;
    public static int action_context_bar = 0x7f070020;
    public static int action_favorite = 0x7f070062;
    public static int action_menu_divider = 0x7f070019;
    public static int action_menu_presenter = 0x7f07001a;
    public static int action_mode_close_button = 0x7f070027;
    public static int action_search = 0x7f070065;
    public static int action_today = 0x7f070064;
    public static int action_unfavorite = 0x7f070063;
    public static int activity_chooser_view_content = 0x7f070028;
    /**
     * A name can appear in more than one resource class with a different number. activity_main
     * here is the view ID 0x7f07003f, while R$layout.activity_main is 0x7f030017, so passing one
     * where the other is expected looks up the wrong kind of resource.
     */
    public static int activity_main = 0x7f07003f;
    public static int always = 0x7f07000f;
    public static int areamaplayout = 0x7f070055;
    public static int beginning = 0x7f070014;
    public static int buttonShowOnMap = 0x7f070043;
    public static int checkbox = 0x7f070030;
    public static int collapseActionView = 0x7f070011;
    public static int custom_fullimage_placename = 0x7f070053;
    public static int day21 = 0x7f070059;
    public static int day22 = 0x7f07005a;
    public static int day23 = 0x7f07005b;
    public static int day24 = 0x7f07005c;
    public static int day25 = 0x7f07005d;
    public static int day26 = 0x7f07005e;
    public static int daySelector = 0x7f070058;
    public static int default_activity_button = 0x7f07002b;
    public static int detailAbout = 0x7f070049;
    public static int detailOrganizer = 0x7f070047;
    public static int detailTime = 0x7f070045;
    public static int detailType = 0x7f070046;
    public static int detailVenue = 0x7f070048;
    public static int detailsection = 0x7f070040;
    public static int dialog = 0x7f070012;
    public static int disableHome = 0x7f07000c;
    public static int dropdown = 0x7f070013;
    public static int edit_query = 0x7f070033;
    public static int end = 0x7f070016;
    public static int eventlist_layout = 0x7f07004a;
    public static int expand_activities_button = 0x7f070029;
    public static int expanded_menu = 0x7f07002f;
    public static int fragment1 = 0x7f070056;
    public static int fullimage = 0x7f070052;
    public static int home = 0x7f070017;
    public static int homeAsUp = 0x7f070009;
    public static int hybrid = 0x7f070004;
    public static int icon = 0x7f07002d;
    public static int ifRoom = 0x7f07000e;
    public static int image = 0x7f07002a;
    public static int imageView1 = 0x7f070061;
    public static int layout_root = 0x7f070051;
    public static int listMode = 0x7f070005;
    public static int list_item = 0x7f07002c;
    public static int mapLayout = 0x7f070054;
    public static int middle = 0x7f070015;
    public static int never = 0x7f07000d;
    /**
     * none holds 0x7f070000, the smallest value here, and its low 16 bits are zero. Entry numbers
     * count up from zero: none, normal, satellite and terrain take entries 0 through 3.
     */
    public static int none = 0x7f070000;
    public static int normal = 0x7f070001;
    public static int progress_circular = 0x7f07001b;
    public static int progress_horizontal = 0x7f07001c;
    public static int quickscroll = 0x7f07005f;
    public static int radio = 0x7f070032;
    public static int satellite = 0x7f070002;
    public static int scienceWebView = 0x7f070060;
    public static int scrollView1 = 0x7f070044;
    public static int search_badge = 0x7f070035;
    public static int search_bar = 0x7f070034;
    public static int search_button = 0x7f070036;
    public static int search_close_btn = 0x7f07003b;
    public static int search_edit_frame = 0x7f070037;
    public static int search_go_btn = 0x7f07003d;
    public static int search_mag_icon = 0x7f070038;
    public static int search_plate = 0x7f070039;
    public static int search_src_text = 0x7f07003a;
    public static int search_voice_btn = 0x7f07003e;
    public static int separator = 0x7f070050;
    public static int shortcut = 0x7f070031;
    public static int showCustom = 0x7f07000b;
    public static int showHome = 0x7f070008;
    public static int showTitle = 0x7f07000a;
    public static int split_action_bar = 0x7f070021;
    public static int submit_area = 0x7f07003c;
    public static int tabMode = 0x7f070006;
    public static int terrain = 0x7f070003;
    public static int textDetail = 0x7f070042;
    public static int textEventArea = 0x7f07004e;
    public static int textEventName = 0x7f07004b;
    public static int textEventOrganizer = 0x7f07004d;
    public static int textEventTime = 0x7f07004f;
    public static int textEventType = 0x7f07004c;
    public static int textHeadline = 0x7f070041;
    public static int title = 0x7f07002e;
    public static int top_action_bar = 0x7f070023;
    public static int up = 0x7f070024;
    public static int useLogo = 0x7f070007;
    public static int webView = 0x7f070057;
    public static int withText = 0x7f070010;

    /**
     * An instance adds nothing, because every field is static and is read through the class name.
     */
    public R$id()
    {
    }
}
