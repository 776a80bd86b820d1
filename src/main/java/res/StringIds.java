package res;

import resources.R;

/**
 * The strings that the elliptic and rectangular screens read, under their names.
 */
public final class StringIds {
    public static final int levelExceedsWidth = R.string.level_exceeds_width;
    public static final int cubicMeters = R.string.cubic_meters_symbol;
    public static final int liters = R.string.liters_symbol;
    public static final int cubicFeet = R.string.cubic_feet_symbol;
    public static final int gallons = R.string.gallons_symbol;
}
