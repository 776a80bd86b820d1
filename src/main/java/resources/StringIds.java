package resources;

/**
 * The strings that the horizontal barrel, capsule, cone and cone capsule screens read, under
 * their names.
 */
public final class StringIds {
    public static final int cubic_meters = R.string.cubic_meters_symbol;
    public static final int cubicMeters = R.string.cubic_meters_symbol;
    public static final int cubicMeterUnit = R.string.cubic_meters_symbol;
    public static final int liters = R.string.liters_symbol;
    public static final int literUnit = R.string.liters_symbol;
    public static final int cubic_feet = R.string.cubic_feet_symbol;
    public static final int cubicFeet = R.string.cubic_feet_symbol;
    public static final int cubicFootUnit = R.string.cubic_feet_symbol;
    public static final int gallons = R.string.gallons_symbol;
    public static final int usGallonUnit = R.string.gallons_symbol;
    public static final int error_invalid_depth = R.string.invalid_depth_error;
    public static final int invalidDepthError = R.string.invalid_depth_error;
    public static final int errorFillTooHigh = R.string.fill_level_error;
}
