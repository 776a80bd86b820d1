package resources;

/**
 * The view ids that the horizontal barrel, capsule, cone and cone capsule screens read, under
 * their names.
 */
public final class ViewIds {
    public static final int ad_view = R.id.ad_view;
    public static final int adView = R.id.ad_view;
    public static final int toolbar = R.id.toolbar;
    public static final int units_radio_group = R.id.units_group;
    public static final int unitGroup = R.id.units_group;
    public static final int unitRadioGroup = R.id.units_group;
    public static final int metric_radio_button = R.id.metric;
    public static final int metricUnitButton = R.id.metric;
    public static final int metricRadioButton = R.id.metric;
    public static final int diameter_input = R.id.diameter_input;
    public static final int diameterInput = R.id.diameter_input;
    public static final int length_input = R.id.length_input;
    public static final int depth_input = R.id.depth_input;
    public static final int depthInput = R.id.depth_input;
    public static final int heightInput = R.id.height_input;
    public static final int radiusInput = R.id.radius_input;
    public static final int coneHeightInput = R.id.cone_height_input;
    public static final int cylinderHeightInput = R.id.cylinder_height_input;
    public static final int fillHeightInput = R.id.fill_level_input;
    public static final int filled_volume_text = R.id.filled_volume_view;
    public static final int empty_volume_text = R.id.empty_volume_view;
    public static final int total_volume_text = R.id.total_volume_view;
    public static final int filledVolumeText = R.id.filled_volume_view;
    public static final int emptyVolumeText = R.id.empty_volume_view;
    public static final int totalVolumeText = R.id.total_volume_view;
    public static final int filledVolume = R.id.filled_volume_view;
    public static final int emptyVolume = R.id.empty_volume_view;
    public static final int totalVolume = R.id.total_volume_view;
    public static final int button_zero = R.id.button_num0;
    public static final int button_one = R.id.button_num1;
    public static final int button_two = R.id.button_num2;
    public static final int button_three = R.id.button_num3;
    public static final int button_four = R.id.button_num4;
    public static final int button_five = R.id.button_num5;
    public static final int button_six = R.id.button_num6;
    public static final int button_seven = R.id.button_num7;
    public static final int button_eight = R.id.button_num8;
    public static final int button_nine = R.id.button_num9;
    public static final int button_dot = R.id.button_dot;
    public static final int button_backspace = R.id.button_back;
    public static final int button_clear = R.id.button_cle;
    public static final int buttonZero = R.id.button_num0;
    public static final int buttonOne = R.id.button_num1;
    public static final int buttonTwo = R.id.button_num2;
    public static final int buttonThree = R.id.button_num3;
    public static final int buttonFour = R.id.button_num4;
    public static final int buttonFive = R.id.button_num5;
    public static final int buttonSix = R.id.button_num6;
    public static final int buttonSeven = R.id.button_num7;
    public static final int buttonEight = R.id.button_num8;
    public static final int buttonNine = R.id.button_num9;
    public static final int button0 = R.id.button_num0;
    public static final int button1 = R.id.button_num1;
    public static final int button2 = R.id.button_num2;
    public static final int button3 = R.id.button_num3;
    public static final int button4 = R.id.button_num4;
    public static final int button5 = R.id.button_num5;
    public static final int button6 = R.id.button_num6;
    public static final int button7 = R.id.button_num7;
    public static final int button8 = R.id.button_num8;
    public static final int button9 = R.id.button_num9;
    public static final int buttonDot = R.id.button_dot;
    public static final int buttonDelete = R.id.button_back;
    public static final int buttonClear = R.id.button_cle;
}
