package common;

import resources.R;

/**
 * The layouts that the main menu and the barrel screen read, under their short names.
 */
public final class LayoutIds {
    public static final int a = R.layout.activity_barrel;
    public static final int g = R.layout.activity_main_menu;
    public static final int k = R.layout.native_ad;
}
