/*
 * Holds runtime lookup IDs, prefix 0x7f09, for two integer resources.
 */
package android.support.v7.appcompat;

public final class R$integer
{

    public static int abc_max_action_buttons = 0x7f090001;
    public static int google_play_services_version = 0x7f090000;

    public R$integer()
    {
    }
}
