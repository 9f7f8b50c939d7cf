/*
 * Holds int arrays of attribute identifiers, one per styleable group, plus an index constant into
 * one of them; the static block fills every array once, when the class first loads.
 */
package androidx.drawerlayout;

public final class R$styleable
{
    public static final int[] ColorStateListItem;
    public static final int[] DrawerLayout;
    /**
     * Index into the DrawerLayout array, which has a single element, so 0 selects its only entry.
     */
    public static final int DrawerLayout_elevation = 0;
    public static final int[] FontFamily;
    public static final int[] FontFamilyFont;
    public static final int[] GradientColor;
    public static final int[] GradientColorItem;
    
    static {
        ColorStateListItem = new int[] { 16843173, 16843551, 16844359, 2130968634, 2130969249 };
        FontFamily = new int[] { 2130969132, 2130969133, 2130969134, 2130969135, 2130969136, 2130969137, 2130969138 };
        FontFamilyFont = new int[] { 16844082, 16844083, 16844095, 16844143, 16844144, 2130969130, 2130969139, 2130969140, 2130969141, 2130969901 };
        GradientColor = new int[] { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051 };
        GradientColorItem = new int[] { 16843173, 16844052 };
        // One identifier, matching the index constant above.
        DrawerLayout = new int[] { 2130969036 };
    }
}
