package android.support.v7.appcompat;

/**
 * Maps each layout resource name to the ID passed to inflation calls such as setContentView or
 * LayoutInflater.inflate, which build a view tree from it. All values share the prefix 0x7f03.
 * Unlike R$id and R$string, the numbers run in the same order as the alphabetical field names,
 * from 0x7f030000 to 0x7f030026.
 */
public final class R$layout
{

    /**
     * The abc_ entries take the lowest numbers, 0x00 through 0x16. The other names follow from
     * 0x17 onward, for 39 entries in all.
     */
    public static int abc_action_bar_decor = 0x7f030000;
    public static int abc_action_bar_decor_include = 0x7f030001;
    public static int abc_action_bar_decor_overlay = 0x7f030002;
    public static int abc_action_bar_home = 0x7f030003;
    public static int abc_action_bar_tab = 0x7f030004;
    public static int abc_action_bar_tabbar = 0x7f030005;
    public static int abc_action_bar_title_item = 0x7f030006;
    public static int abc_action_bar_view_list_nav_layout = 0x7f030007;
    public static int abc_action_menu_item_layout = 0x7f030008;
    public static int abc_action_menu_layout = 0x7f030009;
    public static int abc_action_mode_bar = 0x7f03000a;
    public static int abc_action_mode_close_item = 0x7f03000b;
    public static int abc_activity_chooser_view = 0x7f03000c;
    public static int abc_activity_chooser_view_include = 0x7f03000d;
    public static int abc_activity_chooser_view_list_item = 0x7f03000e;
    public static int abc_expanded_menu_layout = 0x7f03000f;
    public static int abc_list_menu_item_checkbox = 0x7f030010;
    public static int abc_list_menu_item_icon = 0x7f030011;
    public static int abc_list_menu_item_layout = 0x7f030012;
    public static int abc_list_menu_item_radio = 0x7f030013;
    public static int abc_popup_menu_item_layout = 0x7f030014;
    public static int abc_search_dropdown_item_icons_2line = 0x7f030015;
    public static int abc_search_view = 0x7f030016;
    /**
     * This is the layout ID 0x7f030017, not the view ID of the same name in R$id.
     */
    public static int activity_main = 0x7f030017;
    public static int detailsection_layout = 0x7f030018;
    public static int eventdetail_layout = 0x7f030019;
    public static int eventlist_fragment = 0x7f03001a;
    public static int eventsection_layout = 0x7f03001b;
    public static int eventseparator_layout = 0x7f03001c;
    public static int favorite_fragment = 0x7f03001d;
    public static int imagedialog_layout = 0x7f03001e;
    public static int map_fragment = 0x7f03001f;
    public static int mapdetail_layout = 0x7f030020;
    public static int mappage_layout = 0x7f030021;
    public static int organizerpage_layout = 0x7f030022;
    public static int programme_fragment = 0x7f030023;
    public static int science_fragment = 0x7f030024;
    public static int splash_layout = 0x7f030025;
    public static int support_simple_spinner_dropdown_item = 0x7f030026;

    /**
     * The constructor does nothing, since every value is read statically.
     */
    public R$layout()
    {
    }
}
