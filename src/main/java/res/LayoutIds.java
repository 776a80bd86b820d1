package res;

import resources.R;

/**
 * The layouts that the elliptic and rectangular screens read, under their names.
 */
public final class LayoutIds {
    public static final int ellipticTank = R.layout.activity_elliptic;
    public static final int rectangularTank = R.layout.activity_rectangular;
}
