package common;

import resources.R;

/**
 * The strings that the barrel screen reads, under their short names.
 */
public final class StringIds {
    public static final int g = R.string.fill_level_error;
    public static final int j = R.string.cubic_meters_symbol;
    public static final int i = R.string.liters_symbol;
    public static final int f = R.string.cubic_feet_symbol;
    public static final int e = R.string.gallons_symbol;
}
