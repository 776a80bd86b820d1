package res;

import resources.R;

/**
 * The view ids that the elliptic and rectangular screens read, under their names.
 */
public final class ViewIds {
    public static final int adView = R.id.ad_view;
    public static final int toolbar = R.id.toolbar;
    public static final int unitGroup = R.id.units_group;
    public static final int metricButton = R.id.metric;
    public static final int lengthInput = R.id.length_input;
    public static final int widthInput = R.id.width_input;
    public static final int heightInput = R.id.height_input;
    public static final int levelInput = R.id.level_input;
    public static final int filledResult = R.id.filled_volume_view;
    public static final int emptyResult = R.id.empty_volume_view;
    public static final int totalResult = R.id.total_volume_view;
    public static final int key0 = R.id.button_num0;
    public static final int key1 = R.id.button_num1;
    public static final int key2 = R.id.button_num2;
    public static final int key3 = R.id.button_num3;
    public static final int key4 = R.id.button_num4;
    public static final int key5 = R.id.button_num5;
    public static final int key6 = R.id.button_num6;
    public static final int key7 = R.id.button_num7;
    public static final int key8 = R.id.button_num8;
    public static final int key9 = R.id.button_num9;
    public static final int keyDot = R.id.button_dot;
    public static final int keyBackspace = R.id.button_back;
    public static final int keyClear = R.id.button_cle;
}
