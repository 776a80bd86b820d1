package common;

import resources.R;

/**
 * The view ids that the main menu and the barrel screen read, under their short names.
 */
public final class ViewIds {
    public static final int b = R.id.ad_view;
    public static final int K = R.id.toolbar;
    public static final int L = R.id.units_group;
    public static final int H = R.id.metric;
    public static final int T = R.id.diameter_input;
    public static final int M = R.id.height_input;
    public static final int N = R.id.level_input;
    public static final int O = R.id.filled_volume_view;
    public static final int P = R.id.empty_volume_view;
    public static final int Q = R.id.total_volume_view;
    public static final int h = R.id.button_num0;
    public static final int i = R.id.button_num1;
    public static final int j = R.id.button_num2;
    public static final int k = R.id.button_num3;
    public static final int l = R.id.button_num4;
    public static final int m = R.id.button_num5;
    public static final int n = R.id.button_num6;
    public static final int o = R.id.button_num7;
    public static final int p = R.id.button_num8;
    public static final int q = R.id.button_num9;
    public static final int t = R.id.button_dot;
    public static final int s = R.id.button_back;
    public static final int r = R.id.button_cle;
    public static final int d = R.id.barrel_button;
    public static final int e = R.id.barrel_horizontal_button;
    public static final int I = R.id.rectangular_button;
    public static final int u = R.id.capsule_button;
    public static final int w = R.id.cone_button;
    public static final int x = R.id.cone_bis_button;
    public static final int v = R.id.cone_capsule_button;
    public static final int z = R.id.elliptic_button;
    public static final int J = R.id.native_ad_container;
}
