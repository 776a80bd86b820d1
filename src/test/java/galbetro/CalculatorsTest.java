/*
 * Robolectric tests that drive each calculator only through its keypad and read its three result
 * views. A Screen pairs an activity with its input ids and sample values; enter starts it and
 * types them, check compares metric then imperial texts and then backspace and clear, and limit
 * pushes the last field one digit past its bound. The remaining tests cover a second dot, the
 * banner and the up arrow on every screen. Result views must be visible all together or hidden all
 * together, which every read asserts.
 */
package galbetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import resources.R;

/** The eight calculators, each through its own layout, typed into with its keypad. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorsTest {
    /**
     * Index equals digit, so DIGITS[c - '0'] turns a typed '7' into the key at index 7.
     */
    private static final int[] DIGITS = {R.id.button_num0, R.id.button_num1, R.id.button_num2,
            R.id.button_num3, R.id.button_num4, R.id.button_num5, R.id.button_num6,
            R.id.button_num7, R.id.button_num8, R.id.button_num9};
    /**
     * Order matters: assertResults compares expected texts by this index, filled, empty, total.
     */
    private static final int[] RESULTS = {R.id.filled_volume_view, R.id.empty_volume_view,
            R.id.total_volume_view};

    /** A screen, its input fields in the order they are typed, and values that give results. */
    private record Screen(Class<? extends Activity> type, int[] fields, String... values) { }

    /**
     * A barrel of diameter 2 and height 3 holds pi·1²·3 ≈ 9.42 m³; level 1.5, half the height,
     * fills 4.71 of it.
     */
    private static final Screen BARREL = new Screen(BarrelActivity.class,
            new int[] {R.id.diameter_input, R.id.height_input, R.id.level_input}, "2", "3", "1.5");
    /**
     * Depth 0.5 on radius 1 cuts a segment of acos(0.5) − 0.5·sqrt(0.75) ≈ 0.614, times length 3 ≈
     * 1.84 m³.
     */
    private static final Screen BARREL_HORIZONTAL = new Screen(BarrelHorizontalActivity.class,
            new int[] {R.id.diameter_input, R.id.length_input, R.id.depth_input}, "2", "3", "0.5");
    /**
     * The total, 13.61, is a cylinder of length 3 (9.42) plus a sphere of radius 1 (4.19), so
     * length excludes the ends; depth 0.5 fills that segment, 1.84, plus a cap of 0.65.
     */
    private static final Screen CAPSULE = new Screen(CapsuleActivity.class,
            new int[] {R.id.diameter_input, R.id.length_input, R.id.depth_input}, "2", "3", "0.5");
    /**
     * Level 4 is above cone height 3: the whole cone, pi·1²·3/3 ≈ 3.14, plus 1 of cylinder, 3.14,
     * fills 6.28 of 9.42.
     */
    private static final Screen CONE = new Screen(ConeActivity.class,
            new int[] {R.id.diameter_input, R.id.cylinder_height_input, R.id.cone_height_input,
                    R.id.fill_level_input}, "2", "2", "3", "4");
    /**
     * The top diameter is the small end where the level starts: at level 1.5 the radius grows from
     * 0.5 to 0.75, a frustum of pi·1.5/3·(0.25 + 0.375 + 0.5625) ≈ 1.87 m³.
     */
    private static final Screen CONE_BIS = new Screen(ConeBisActivity.class,
            new int[] {R.id.base_diameter_input, R.id.cylinder_height_input,
                    R.id.cone_height_input, R.id.fill_level_input, R.id.top_diameter_input},
            "2", "2", "3", "1.5", "1");
    /**
     * Total 8.38 is a cylinder pi·1²·2 ≈ 6.28 plus a hemisphere of radius 1, 2.09; depth 0.5 fills
     * a cap of pi·0.5²·(3 − 0.5)/3 ≈ 0.65.
     */
    private static final Screen CONE_CAPSULE = new Screen(ConeCapsuleActivity.class,
            new int[] {R.id.diameter_input, R.id.height_input, R.id.radius_input,
                    R.id.depth_input}, "2", "2", "1", "0.5");
    /**
     * Width and height 1 give a circle of radius 0.5; level 0.25 cuts 0.25·acos(0.5) −
     * 0.25·sqrt(0.1875) ≈ 0.154, times length 2 ≈ 0.31 m³ of 1.57.
     */
    private static final Screen ELLIPTIC = new Screen(EllipticActivity.class,
            new int[] {R.id.length_input, R.id.width_input, R.id.height_input, R.id.level_input},
            "2", "1", "1", "0.25");
    /**
     * 2·1·1 = 2 m³, and level 0.5 on a side of 1 fills half.
     */
    private static final Screen RECTANGULAR = new Screen(RectangularActivity.class,
            new int[] {R.id.length_input, R.id.width_input, R.id.height_input, R.id.level_input},
            "2", "1", "1", "0.5");
    private static final Screen[] SCREENS = {BARREL, BARREL_HORIZONTAL, CAPSULE, CONE, CONE_BIS,
            CONE_CAPSULE, ELLIPTIC, RECTANGULAR};

    private static TextView view(Activity a, int id) {
        return (TextView) a.findViewById(id);
    }

    /** Focuses the field and taps the value on the keypad. */
    private static void type(Activity a, int field, String value) {
        // The keypad types into the focused field, so focus is moved before each value.
        a.findViewById(field).requestFocus();
        for (char c : value.toCharArray()) {
            // Values may hold only digits and '.'; any other character indexes outside DIGITS and
            // throws.
            a.findViewById(c == '.' ? R.id.button_dot : DIGITS[c - '0']).performClick();
        }
    }

    /** Starts the screen and types the values into its fields, in order. */
    private static Activity enter(Class<? extends Activity> type, int[] fields, String... values) {
        Activity a = Robolectric.buildActivity(type).setup().get();
        for (int i = 0; i < fields.length; i++) type(a, fields[i], values[i]);
        return a;
    }

    private static boolean shown(Activity a) {
        // The first view decides, and the loop asserts the others agree, so a half-shown set fails
        // here.
        boolean shown = view(a, RESULTS[0]).getVisibility() == View.VISIBLE;
        for (int result : RESULTS) {
            assertEquals(shown, view(a, result).getVisibility() == View.VISIBLE);
        }
        return shown;
    }

    private static void assertResults(Activity a, String... expected) {
        assertTrue(shown(a));
        for (int i = 0; i < RESULTS.length; i++) {
            assertEquals(expected[i], view(a, RESULTS[i]).getText().toString());
        }
    }

    /**
     * Reads the metric and the imperial results, then checks that backspace shortens only the
     * focused (last) field and that clear empties every field and hides the results.
     */
    private static void check(Screen s, String... results) {
        Activity a = enter(s.type(), s.fields(), s.values());
        assertResults(a, results[0], results[1], results[2]);
        // The same inputs are reread in feet: the cubic figure is unchanged and only the second
        // unit moves, 4.71 ft³ to 35.25 gal at about 7.48 gal per ft³.
        a.findViewById(R.id.imperial).performClick();
        assertResults(a, results[3], results[4], results[5]);

        // Typing left focus on the last field, so backspace trims only it: barrel values 2, 3, 1.5
        // become 2, 3, 1.
        int last = s.fields().length - 1;
        a.findViewById(R.id.button_back).performClick();
        for (int i = 0; i <= last; i++) {
            String value = s.values()[i];
            assertEquals(i < last ? value : value.substring(0, value.length() - 1),
                    view(a, s.fields()[i]).getText().toString());
        }

        // Clear empties every field, not just the focused one, and with no inputs the results
        // hide.
        a.findViewById(R.id.button_cle).performClick();
        for (int field : s.fields()) assertEquals("", view(a, field).getText().toString());
        assertTrue(!shown(a));
    }

    // "##.##" takes one integer digit, in Android's ICU and in the JVM alike: 0.65 is "0.65".

    @Test
    public void barrel() {
        check(BARREL, "4.71 m³ / 4712.39 l", "4.71 m³ / 4712.39 l", "9.42 m³ / 9424.78 l",
                "4.71 ft³ / 35.25 gal", "4.71 ft³ / 35.25 gal", "9.42 ft³ / 70.5 gal");
    }

    @Test
    public void barrelHorizontal() {
        check(BARREL_HORIZONTAL,
                "1.84 m³ / 1842.55 l", "7.58 m³ / 7582.22 l", "9.42 m³ / 9424.78 l",
                "1.84 ft³ / 13.78 gal", "7.58 ft³ / 56.72 gal", "9.42 ft³ / 70.5 gal");
    }

    @Test
    public void capsule() {
        check(CAPSULE, "2.5 m³ / 2497.05 l", "11.12 m³ / 11116.52 l", "13.61 m³ / 13613.57 l",
                "2.5 ft³ / 18.68 gal", "11.12 ft³ / 83.16 gal", "13.61 ft³ / 101.84 gal");
    }

    @Test
    public void cone() {
        check(CONE, "6.28 m³ / 6283.19 l", "3.14 m³ / 3141.59 l", "9.42 m³ / 9424.78 l",
                "6.28 ft³ / 47 gal", "3.14 ft³ / 23.5 gal", "9.42 ft³ / 70.5 gal");
        // below the cone height the liquid is a smaller cone: half the level, half the radius
        assertResults(enter(CONE.type(), CONE.fields(), "2", "2", "3", "1.5"),
                "0.39 m³ / 392.7 l", "9.03 m³ / 9032.08 l", "9.42 m³ / 9424.78 l");
    }

    @Test
    public void coneBis() {
        check(CONE_BIS, "1.87 m³ / 1865.32 l", "9.92 m³ / 9915.65 l", "11.78 m³ / 11780.97 l",
                "1.87 ft³ / 13.95 gal", "9.92 ft³ / 74.17 gal", "11.78 ft³ / 88.13 gal");
    }

    @Test
    public void coneCapsule() {
        // half of a hemispherical dish: its liquid surface has a radius of sqrt(0.75), not 1
        check(CONE_CAPSULE, "0.65 m³ / 654.5 l", "7.72 m³ / 7723.08 l", "8.38 m³ / 8377.58 l",
                "0.65 ft³ / 4.9 gal", "7.72 ft³ / 57.77 gal", "8.38 ft³ / 62.67 gal");
    }

    @Test
    public void elliptic() {
        check(ELLIPTIC, "0.31 m³ / 307.09 l", "1.26 m³ / 1263.7 l", "1.57 m³ / 1570.8 l",
                "0.31 ft³ / 2.3 gal", "1.26 ft³ / 9.45 gal", "1.57 ft³ / 11.75 gal");
    }

    @Test
    public void rectangular() {
        check(RECTANGULAR, "1 m³ / 1000 l", "1 m³ / 1000 l", "2 m³ / 2000 l",
                "1 ft³ / 7.48 gal", "1 ft³ / 7.48 gal", "2 ft³ / 14.96 gal");
    }

    /**
     * The values put the last field at its limit, which is allowed; one more digit passes it: the
     * results hide and the marked fields, only they, carry the error, until the next key.
     */
    private static void limit(Screen s, int error, int... marked) {
        Activity a = enter(s.type(), s.fields(), s.values());
        assertTrue(shown(a));
        // Appends a 1 to the last field: a barrel level of 3, equal to height 3, becomes 31.
        a.findViewById(R.id.button_num1).performClick();
        assertTrue(!shown(a));
        for (int field : s.fields()) {
            boolean isMarked = false;
            for (int m : marked) isMarked |= m == field;
            // Unmarked fields must carry no error at all, marked ones exactly the named message.
            assertEquals(isMarked ? a.getString(error) : null, view(a, field).getError());
        }
        // Backspace restores the value at the limit: the results return and every error clears.
        a.findViewById(R.id.button_back).performClick();
        assertTrue(shown(a));
        for (int field : s.fields()) assertNull(view(a, field).getError());
    }

    @Test
    public void aLevelPastItsLimitHidesTheResultsAndMarksTheFields() {
        // Each case sets the last field equal to its bound: barrel level to height, horizontal
        // barrel and capsule depth to diameter, cone fill to cylinder plus cone height (2 + 3 =
        // 5), cone capsule depth to height plus radius (2 + 1 = 3), elliptic and rectangular level
        // to width.
        limit(new Screen(BarrelActivity.class, BARREL.fields(), "2", "3", "3"),
                R.string.fill_level_error, R.id.height_input, R.id.level_input);
        limit(new Screen(BarrelHorizontalActivity.class, BARREL_HORIZONTAL.fields(), "2", "3", "2"),
                R.string.invalid_depth_error, R.id.diameter_input, R.id.depth_input);
        limit(new Screen(CapsuleActivity.class, CAPSULE.fields(), "2", "3", "2"),
                R.string.invalid_depth_error, R.id.diameter_input, R.id.depth_input);
        limit(new Screen(ConeActivity.class, CONE.fields(), "2", "2", "3", "5"),
                R.string.fill_level_error,
                R.id.cylinder_height_input, R.id.cone_height_input, R.id.fill_level_input);
        // Fill level is moved last so the extra digit lands on it: 5 is cylinder 2 plus cone 3.
        int[] fillLast = {R.id.base_diameter_input, R.id.cylinder_height_input,
                R.id.cone_height_input, R.id.top_diameter_input, R.id.fill_level_input};
        limit(new Screen(ConeBisActivity.class, fillLast, "2", "2", "3", "1", "5"),
                R.string.fill_level_error,
                R.id.cylinder_height_input, R.id.cone_height_input, R.id.fill_level_input);
        // the top diameter may reach the base diameter, not pass it
        limit(new Screen(ConeBisActivity.class, CONE_BIS.fields(), "2", "2", "3", "1", "2"),
                R.string.fill_level_error, R.id.base_diameter_input, R.id.top_diameter_input);
        limit(new Screen(ConeCapsuleActivity.class, CONE_CAPSULE.fields(), "2", "2", "1", "3"),
                R.string.invalid_depth_error,
                R.id.height_input, R.id.radius_input, R.id.depth_input);
        limit(new Screen(EllipticActivity.class, ELLIPTIC.fields(), "2", "1", "1", "1"),
                R.string.level_exceeds_width, R.id.width_input, R.id.level_input);
        limit(new Screen(RectangularActivity.class, RECTANGULAR.fields(), "2", "1", "1", "1"),
                R.string.level_exceeds_width, R.id.width_input, R.id.level_input);
    }

    @Test
    public void aSecondDotHidesTheResults() {
        for (Screen s : SCREENS) {
            // Cloned so the shared Screen values stay as they were for later cases.
            String[] values = s.values().clone();
            // A last value that already holds a dot, so the next dot is a second one.
            values[values.length - 1] = "0.2";
            Activity a = enter(s.type(), s.fields(), values);
            assertTrue(shown(a));
            a.findViewById(R.id.button_dot).performClick();
            assertTrue(s.type().getSimpleName(), !shown(a));
        }
    }

    @Test
    public void everyScreenRequestsItsBannerAndTheUpArrowFinishesIt() {
        for (Screen s : SCREENS) {
            Activity a = Robolectric.buildActivity(s.type()).setup().get();
            // Each screen loads its banner on start, seen as a child in its ad view.
            assertTrue(((ViewGroup) a.findViewById(R.id.ad_view)).getChildCount() > 0);
            // android.R.id.home is the action bar's up arrow.
            shadowOf(a).clickMenuItem(android.R.id.home);
            assertTrue(s.type().getSimpleName(), a.isFinishing());
        }
    }
}
