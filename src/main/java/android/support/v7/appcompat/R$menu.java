/*
 * Holds IDs, prefix 0x7f0d, for three menu resources, numbered alphabetically from zero.
 */
package android.support.v7.appcompat;

public final class R$menu
{

    public static int eventmenu = 0x7f0d0000;
    public static int favorites = 0x7f0d0001;
    public static int main = 0x7f0d0002;

    public R$menu()
    {
    }
}
