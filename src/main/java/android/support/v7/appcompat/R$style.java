/*
 * Maps each style and theme name to the ID used to apply it, for example by passing it to setTheme
 * or by naming it as a view's style. All values share the prefix 0x7f0c and lie between 0x7f0c0000
 * and 0x7f0c008f. A dot in a resource name cannot appear in a Java identifier, so it becomes an
 * underscore here: Theme_AppCompat_Light is the style written Theme.AppCompat.Light in XML.
 * Callers only read these fields, and no field depends on another.
 */
package android.support.v7.appcompat;

/**
 * As in the other ID classes, the fields are non-final statics. They are read at runtime, cannot
 * be switch case labels, and any assignment changes what every later reader gets.
 */
public final class R$style
{

    /**
     * The nine names ending in Esof, together with AppBaseTheme, AppTheme, Theme_Esof_Widget and
     * Theme_splash, hold the thirteen highest numbers, 0x7f0c0083 through 0x7f0c008f, after every
     * AppCompat entry.
     */
    public static int ActionBar_Solid_Esof = 0x7f0c0086;
    public static int ActionBar_Transparent_Esof = 0x7f0c0087;
    /**
     * The order matches sorting on the dotted names, where a dot sorts before letters.
     * ActionBar.Solid.Esof therefore comes before ActionBarTabStyle.Esof, even though an
     * underscore would sort after T.
     */
    public static int ActionBarTabStyle_Esof = 0x7f0c008a;
    public static int ActionButton_CloseMode_Esof = 0x7f0c008d;
    /**
     * AppBaseTheme is 0x7f0c0083 and AppTheme is 0x7f0c0084: two separate IDs with adjacent
     * numbers.
     */
    public static int AppBaseTheme = 0x7f0c0083;
    public static int AppTheme = 0x7f0c0084;
    public static int DropDownListView_Esof = 0x7f0c0089;
    public static int DropDownNav_Esof = 0x7f0c008b;
    public static int PopupMenu_Esof = 0x7f0c0088;
    public static int ProgressBar_Esof = 0x7f0c008c;
    /**
     * TextAppearance_ entries name text styles. A Base variant and its counterpart without Base
     * are separate IDs.
     */
    public static int TextAppearance_AppCompat_Base_CompactMenu_Dialog = 0x7f0c0063;
    public static int TextAppearance_AppCompat_Base_SearchResult = 0x7f0c006d;
    public static int TextAppearance_AppCompat_Base_SearchResult_Subtitle = 0x7f0c006f;
    public static int TextAppearance_AppCompat_Base_SearchResult_Title = 0x7f0c006e;
    public static int TextAppearance_AppCompat_Base_Widget_PopupMenu_Large = 0x7f0c0069;
    public static int TextAppearance_AppCompat_Base_Widget_PopupMenu_Small = 0x7f0c006a;
    public static int TextAppearance_AppCompat_Light_Base_SearchResult = 0x7f0c0070;
    public static int TextAppearance_AppCompat_Light_Base_SearchResult_Subtitle = 0x7f0c0072;
    public static int TextAppearance_AppCompat_Light_Base_SearchResult_Title = 0x7f0c0071;
    public static int TextAppearance_AppCompat_Light_Base_Widget_PopupMenu_Large = 0x7f0c006b;
    public static int TextAppearance_AppCompat_Light_Base_Widget_PopupMenu_Small = 0x7f0c006c;
    public static int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 0x7f0c0035;
    public static int TextAppearance_AppCompat_Light_SearchResult_Title = 0x7f0c0034;
    public static int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 0x7f0c0030;
    public static int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 0x7f0c0031;
    public static int TextAppearance_AppCompat_SearchResult_Subtitle = 0x7f0c0033;
    public static int TextAppearance_AppCompat_SearchResult_Title = 0x7f0c0032;
    public static int TextAppearance_AppCompat_Widget_ActionBar_Menu = 0x7f0c001a;
    /**
     * Inverse variants get their own IDs close to the plain ones, but not at a fixed offset.
     * TextAppearance_AppCompat_Widget_ActionBar_Title is 0x7f0c0005, this Subtitle is 0x7f0c0006,
     * and the Title's Inverse is 0x7f0c0007, so one ID cannot be computed from another by adding a
     * constant.
     */
    public static int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 0x7f0c0006;
    public static int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 0x7f0c0008;
    public static int TextAppearance_AppCompat_Widget_ActionBar_Title = 0x7f0c0005;
    public static int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 0x7f0c0007;
    public static int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 0x7f0c001e;
    public static int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 0x7f0c0020;
    public static int TextAppearance_AppCompat_Widget_ActionMode_Title = 0x7f0c001d;
    public static int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 0x7f0c001f;
    public static int TextAppearance_AppCompat_Widget_Base_ActionBar_Menu = 0x7f0c0054;
    public static int TextAppearance_AppCompat_Widget_Base_ActionBar_Subtitle = 0x7f0c0056;
    public static int TextAppearance_AppCompat_Widget_Base_ActionBar_Subtitle_Inverse = 0x7f0c0058;
    /**
     * The Base counterpart of the ActionBar title is 0x7f0c0055, a full 0x50 above the plain title
     * at 0x7f0c0005. Swapping the two applies a different text style without any error at lookup.
     */
    public static int TextAppearance_AppCompat_Widget_Base_ActionBar_Title = 0x7f0c0055;
    public static int TextAppearance_AppCompat_Widget_Base_ActionBar_Title_Inverse = 0x7f0c0057;
    public static int TextAppearance_AppCompat_Widget_Base_ActionMode_Subtitle = 0x7f0c0051;
    public static int TextAppearance_AppCompat_Widget_Base_ActionMode_Subtitle_Inverse = 0x7f0c0053;
    public static int TextAppearance_AppCompat_Widget_Base_ActionMode_Title = 0x7f0c0050;
    public static int TextAppearance_AppCompat_Widget_Base_ActionMode_Title_Inverse = 0x7f0c0052;
    public static int TextAppearance_AppCompat_Widget_Base_DropDownItem = 0x7f0c0061;
    public static int TextAppearance_AppCompat_Widget_DropDownItem = 0x7f0c0021;
    public static int TextAppearance_AppCompat_Widget_PopupMenu_Large = 0x7f0c002e;
    public static int TextAppearance_AppCompat_Widget_PopupMenu_Small = 0x7f0c002f;
    public static int TextAppearance_Widget_AppCompat_Base_ExpandedMenu_Item = 0x7f0c0062;
    public static int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 0x7f0c0028;
    /**
     * The twelve AppCompat Theme_ entries fill 0x7f0c0077 through 0x7f0c0082.
     * Theme_AppCompat_Light_DarkActionBar (0x7f0c0079) and
     * Theme_Base_AppCompat_Light_DarkActionBar (0x7f0c0080) are different IDs even though one name
     * contains the other.
     */
    public static int Theme_AppCompat = 0x7f0c0077;
    public static int Theme_AppCompat_Base_CompactMenu = 0x7f0c0081;
    public static int Theme_AppCompat_Base_CompactMenu_Dialog = 0x7f0c0082;
    public static int Theme_AppCompat_CompactMenu = 0x7f0c007a;
    public static int Theme_AppCompat_CompactMenu_Dialog = 0x7f0c007b;
    public static int Theme_AppCompat_Light = 0x7f0c0078;
    public static int Theme_AppCompat_Light_DarkActionBar = 0x7f0c0079;
    public static int Theme_Base = 0x7f0c007c;
    public static int Theme_Base_AppCompat = 0x7f0c007e;
    public static int Theme_Base_AppCompat_Light = 0x7f0c007f;
    public static int Theme_Base_AppCompat_Light_DarkActionBar = 0x7f0c0080;
    public static int Theme_Base_Light = 0x7f0c007d;
    /**
     * Theme_Esof is 0x7f0c0085 and sits inside the app's top block, not with the AppCompat themes
     * above.
     */
    public static int Theme_Esof = 0x7f0c0085;
    public static int Theme_Esof_Widget = 0x7f0c008e;
    public static int Theme_splash = 0x7f0c008f;
    /**
     * The Widget_AppCompat_ styles without Base take the lowest numbers, starting here at
     * 0x7f0c0000. The highest of them is Widget_AppCompat_Light_ActivityChooserView at 0x7f0c0039.
     */
    public static int Widget_AppCompat_ActionBar = 0x7f0c0000;
    public static int Widget_AppCompat_ActionBar_Solid = 0x7f0c0002;
    public static int Widget_AppCompat_ActionBar_TabBar = 0x7f0c0011;
    public static int Widget_AppCompat_ActionBar_TabText = 0x7f0c0017;
    public static int Widget_AppCompat_ActionBar_TabView = 0x7f0c0014;
    public static int Widget_AppCompat_ActionButton = 0x7f0c000b;
    public static int Widget_AppCompat_ActionButton_CloseMode = 0x7f0c000d;
    public static int Widget_AppCompat_ActionButton_Overflow = 0x7f0c000f;
    public static int Widget_AppCompat_ActionMode = 0x7f0c001b;
    public static int Widget_AppCompat_ActivityChooserView = 0x7f0c0038;
    public static int Widget_AppCompat_AutoCompleteTextView = 0x7f0c0036;
    /**
     * Every Widget_ entry with Base in its name falls between 0x7f0c003a and 0x7f0c0076, above all
     * the non-Base widget styles. TextAppearance Base entries are interleaved with them in that
     * range.
     */
    public static int Widget_AppCompat_Base_ActionBar = 0x7f0c003a;
    public static int Widget_AppCompat_Base_ActionBar_Solid = 0x7f0c003c;
    public static int Widget_AppCompat_Base_ActionBar_TabBar = 0x7f0c0045;
    public static int Widget_AppCompat_Base_ActionBar_TabText = 0x7f0c004b;
    public static int Widget_AppCompat_Base_ActionBar_TabView = 0x7f0c0048;
    public static int Widget_AppCompat_Base_ActionButton = 0x7f0c003f;
    public static int Widget_AppCompat_Base_ActionButton_CloseMode = 0x7f0c0041;
    public static int Widget_AppCompat_Base_ActionButton_Overflow = 0x7f0c0043;
    public static int Widget_AppCompat_Base_ActionMode = 0x7f0c004e;
    public static int Widget_AppCompat_Base_ActivityChooserView = 0x7f0c0075;
    public static int Widget_AppCompat_Base_AutoCompleteTextView = 0x7f0c0073;
    public static int Widget_AppCompat_Base_DropDownItem_Spinner = 0x7f0c005d;
    public static int Widget_AppCompat_Base_ListPopupWindow = 0x7f0c0065;
    public static int Widget_AppCompat_Base_ListView_DropDown = 0x7f0c005f;
    public static int Widget_AppCompat_Base_ListView_Menu = 0x7f0c0064;
    public static int Widget_AppCompat_Base_PopupMenu = 0x7f0c0067;
    public static int Widget_AppCompat_Base_ProgressBar = 0x7f0c005a;
    /**
     * Here too the Horizontal variant, 0x7f0c0059, is numbered below the plain progress bar at
     * 0x7f0c005a.
     */
    public static int Widget_AppCompat_Base_ProgressBar_Horizontal = 0x7f0c0059;
    public static int Widget_AppCompat_Base_Spinner = 0x7f0c005b;
    public static int Widget_AppCompat_DropDownItem_Spinner = 0x7f0c0024;
    /**
     * Light variants often sit next to their plain counterpart, for example
     * Widget_AppCompat_ActionBar at 0x7f0c0000 and this one at 0x7f0c0001. The shown pairs that
     * fit this include PopupMenu 0x2b and 0x2c and ListView_DropDown 0x26 and 0x27.
     */
    public static int Widget_AppCompat_Light_ActionBar = 0x7f0c0001;
    public static int Widget_AppCompat_Light_ActionBar_Solid = 0x7f0c0003;
    /**
     * Solid_Inverse, 0x7f0c0004, follows Light_ActionBar_Solid at 0x7f0c0003.
     */
    public static int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 0x7f0c0004;
    public static int Widget_AppCompat_Light_ActionBar_TabBar = 0x7f0c0012;
    public static int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 0x7f0c0013;
    public static int Widget_AppCompat_Light_ActionBar_TabText = 0x7f0c0018;
    public static int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 0x7f0c0019;
    public static int Widget_AppCompat_Light_ActionBar_TabView = 0x7f0c0015;
    public static int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 0x7f0c0016;
    public static int Widget_AppCompat_Light_ActionButton = 0x7f0c000c;
    public static int Widget_AppCompat_Light_ActionButton_CloseMode = 0x7f0c000e;
    public static int Widget_AppCompat_Light_ActionButton_Overflow = 0x7f0c0010;
    public static int Widget_AppCompat_Light_ActionMode_Inverse = 0x7f0c001c;
    public static int Widget_AppCompat_Light_ActivityChooserView = 0x7f0c0039;
    public static int Widget_AppCompat_Light_AutoCompleteTextView = 0x7f0c0037;
    public static int Widget_AppCompat_Light_Base_ActionBar = 0x7f0c003b;
    public static int Widget_AppCompat_Light_Base_ActionBar_Solid = 0x7f0c003d;
    public static int Widget_AppCompat_Light_Base_ActionBar_Solid_Inverse = 0x7f0c003e;
    public static int Widget_AppCompat_Light_Base_ActionBar_TabBar = 0x7f0c0046;
    public static int Widget_AppCompat_Light_Base_ActionBar_TabBar_Inverse = 0x7f0c0047;
    public static int Widget_AppCompat_Light_Base_ActionBar_TabText = 0x7f0c004c;
    public static int Widget_AppCompat_Light_Base_ActionBar_TabText_Inverse = 0x7f0c004d;
    public static int Widget_AppCompat_Light_Base_ActionBar_TabView = 0x7f0c0049;
    public static int Widget_AppCompat_Light_Base_ActionBar_TabView_Inverse = 0x7f0c004a;
    public static int Widget_AppCompat_Light_Base_ActionButton = 0x7f0c0040;
    public static int Widget_AppCompat_Light_Base_ActionButton_CloseMode = 0x7f0c0042;
    public static int Widget_AppCompat_Light_Base_ActionButton_Overflow = 0x7f0c0044;
    public static int Widget_AppCompat_Light_Base_ActionMode_Inverse = 0x7f0c004f;
    public static int Widget_AppCompat_Light_Base_ActivityChooserView = 0x7f0c0076;
    public static int Widget_AppCompat_Light_Base_AutoCompleteTextView = 0x7f0c0074;
    public static int Widget_AppCompat_Light_Base_DropDownItem_Spinner = 0x7f0c005e;
    public static int Widget_AppCompat_Light_Base_ListPopupWindow = 0x7f0c0066;
    public static int Widget_AppCompat_Light_Base_ListView_DropDown = 0x7f0c0060;
    public static int Widget_AppCompat_Light_Base_PopupMenu = 0x7f0c0068;
    public static int Widget_AppCompat_Light_Base_Spinner = 0x7f0c005c;
    public static int Widget_AppCompat_Light_DropDownItem_Spinner = 0x7f0c0025;
    public static int Widget_AppCompat_Light_ListPopupWindow = 0x7f0c002a;
    public static int Widget_AppCompat_Light_ListView_DropDown = 0x7f0c0027;
    public static int Widget_AppCompat_Light_PopupMenu = 0x7f0c002c;
    public static int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 0x7f0c0023;
    public static int Widget_AppCompat_ListPopupWindow = 0x7f0c0029;
    public static int Widget_AppCompat_ListView_DropDown = 0x7f0c0026;
    public static int Widget_AppCompat_ListView_Menu = 0x7f0c002d;
    public static int Widget_AppCompat_PopupMenu = 0x7f0c002b;
    public static int Widget_AppCompat_ProgressBar = 0x7f0c000a;
    /**
     * ProgressBar_Horizontal (0x7f0c0009) has a lower number than ProgressBar (0x7f0c000a) even
     * though its field comes after it. This is another case where numeric order and field order
     * disagree.
     */
    public static int Widget_AppCompat_ProgressBar_Horizontal = 0x7f0c0009;
    /**
     * This is the last field, at 0x7f0c0022. Its Light counterpart is 0x7f0c0023.
     */
    public static int Widget_AppCompat_Spinner_DropDown_ActionBar = 0x7f0c0022;

    /**
     * The constructor does nothing, because every field is static and read through the class name.
     */
    public R$style()
    {
    }
}
