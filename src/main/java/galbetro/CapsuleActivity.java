/*
 * Computes the filled, empty and total volume of a lying capsule tank, a cylinder closed by
 * hemispherical ends, from its diameter, straight length and liquid depth. onCreate inflates the
 * layout, then setupViews binds three inputs and three result views, wires a numeric keypad and a
 * metric/imperial radio group. Three focus flags track which input last gained focus, and keypad
 * edits go only to that input. Every key press and unit change calls updateResults, which parses
 * all three fields, rejects a depth above the diameter and either shows all three results or hides
 * them together.
 */
package galbetro;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.text.DecimalFormat;

import resources.R;

public class CapsuleActivity extends BaseAdActivity {

    /**
     * Inputs for diameter, straight length and depth; the casts to EditText when moving the caret
     * require these layout views to be EditTexts.
     */
    private TextView firstInput;
    private TextView secondInput;
    private TextView thirdInput;

    /**
     * Only one flag is true after any focus gain; the diameter flag starts true so keypad presses
     * before any touch fill the diameter.
     */
    private boolean firstFieldFocused = true;
    private boolean secondFieldFocused = false;
    private boolean thirdFieldFocused = false;

    /**
     * Selected by the radio group; it switches only the unit labels and the second multiplier,
     * never the values entered.
     */
    private boolean metricUnits = true;

    /**
     * Filled, empty and total result views, always shown or hidden as a group by updateResults.
     */
    private TextView volumePart;
    private TextView volumeRemainder;
    private TextView volumeTotal;

    /**
     * Runs after setContentView because every lookup reads the inflated layout; the inherited ad
     * view field is set before loadAd uses it.
     */
    private void setupViews() {

        adView = findViewById(R.id.ad_view);
        loadAd();

        setupFieldFocus();

        setupKeypad();

        RadioGroup rgGrp = findViewById(R.id.units_group);
        rgGrp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any id other than the metric button, including -1 from a cleared group, selects
                // imperial labels; the results are redrawn immediately in the new units.
                metricUnits = (checkedId == R.id.metric);
                updateResults();
            }
        });

    }

    private void setupFieldFocus() {
        thirdInput = findViewById(R.id.depth_input);
        firstInput = findViewById(R.id.diameter_input);
        secondInput = findViewById(R.id.length_input);

        volumePart = findViewById(R.id.filled_volume_view);
        volumeRemainder = findViewById(R.id.empty_volume_view);
        volumeTotal = findViewById(R.id.total_volume_view);

        // Focus no longer opens the system keyboard, so the keypad buttons are the only way digits
        // reach these fields.
        firstInput.setShowSoftInputOnFocus(false);
        secondInput.setShowSoftInputOnFocus(false);
        thirdInput.setShowSoftInputOnFocus(false);

        // Only focus gains update the flags; a loss needs no handling because the next gain resets
        // all three.
        firstInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    firstFieldFocused = true;
                    secondFieldFocused = false;
                    thirdFieldFocused = false;
                }
            }
        });

        secondInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    secondFieldFocused = true;
                    firstFieldFocused = false;
                    thirdFieldFocused = false;
                }
            }
        });

        thirdInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    secondFieldFocused = false;
                    firstFieldFocused = false;
                    thirdFieldFocused = true;
                }
            }
        });
    }

    /**
     * Produces "value units / alt altUnits" with up to two fraction digits, e.g. 6.806784 and
     * 6806.784 become 6.81 and 6806.78.
     */
    private void showResult(TextView view, double result, String units, double alt, String altUnits) {

        final DecimalFormat formatter = new DecimalFormat("##.##");
        final DecimalFormat formatter2 = new DecimalFormat("##");

        // Both numbers share a pattern chosen from result only; a zero result uses the pattern
        // without fraction digits for alt as well.
        view.setText(result == 0 ?
                (formatter2.format(result) + " " + units + " / " + formatter2.format(alt) + " " + altUnits) :
                (formatter.format(result) + " " + units + " / " + formatter.format(alt) + " " + altUnits));
    }

    /**
     * The toolbar up arrow acts as the back button; true reports the navigation as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capsule);

        // setupToolbar and setupViews both need the layout set just above.
        setupToolbar();

        setupViews();

    }

    /**
     * Each digit and dot button appends through appendDigit; a second dot, as in "2..5", makes
     * Double.valueOf fail and keeps the results hidden until it is removed.
     */
    public void setupKeypad() {

        findViewById(R.id.button_num1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appendDigit("1");
            }
        });

        findViewById(R.id.button_num2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appendDigit("2");
            }
        });

        findViewById(R.id.button_num3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appendDigit("3");
            }
        });

        findViewById(R.id.button_num4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appendDigit("4");
            }
        });

        findViewById(R.id.button_num5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appendDigit("5");
            }
        });

        findViewById(R.id.button_num6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appendDigit("6");
            }
        });

        findViewById(R.id.button_num7).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appendDigit("7");
            }
        });

        findViewById(R.id.button_num8).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appendDigit("8");
            }
        });

        findViewById(R.id.button_num9).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appendDigit("9");
            }
        });

        findViewById(R.id.button_num0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appendDigit("0");
            }
        });

        findViewById(R.id.button_dot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appendDigit(".");
            }
        });

        // Clears all error markers, deletes one trailing character from the focused input only,
        // keeps the caret at its end and recalculates; an empty field is left untouched.
        findViewById(R.id.button_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                thirdInput.setError(null);
                secondInput.setError(null);
                firstInput.setError(null);

                if (firstFieldFocused) {
                    if (firstInput.getText().toString().length() > 0) {
                        firstInput.setText(removeLastChar(firstInput.getText().toString()));
                        ((EditText) firstInput).setSelection(firstInput.getText().length());
                    }
                } else {
                    if (secondFieldFocused) {
                        if (secondInput.getText().toString().length() > 0) {
                            secondInput.setText(removeLastChar(secondInput.getText().toString()));
                            ((EditText) secondInput).setSelection(secondInput.getText().length());
                        }
                    } else {
                        if (thirdFieldFocused) {
                            if (thirdInput.getText().toString().length() > 0) {
                                thirdInput.setText(removeLastChar(thirdInput.getText().toString()));
                                ((EditText) thirdInput).setSelection(thirdInput.getText().length());
                            }
                        }
                    }
                }

                updateResults();
            }
        });

        // Blanks all three inputs and errors; with empty fields updateResults hides every result.
        findViewById(R.id.button_cle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                secondInput.setError(null);
                thirdInput.setError(null);
                firstInput.setError(null);

                firstInput.setText("");
                secondInput.setText("");
                thirdInput.setText("");

                updateResults();
            }
        });
    }

    /**
     * Clearing all errors first means a depth error from the last entry vanishes until
     * updateResults finds the depth too large again.
     */
    public void appendDigit(String digit) {

        thirdInput.setError(null);
        secondInput.setError(null);
        firstInput.setError(null);

        if (firstFieldFocused) {
            firstInput.setText(firstInput.getText().toString() + digit);
            // The field is disabled and re-enabled after the text change and stays enabled; the
            // caret then moves past the appended character.
            firstInput.setEnabled(false);
            firstInput.setEnabled(true);
            ((EditText) firstInput).setSelection(firstInput.getText().length());
        } else {
            if (secondFieldFocused) {
                secondInput.setText(secondInput.getText().toString() + digit);
                secondInput.setEnabled(false);
                secondInput.setEnabled(true);
                ((EditText) secondInput).setSelection(secondInput.getText().length());
            } else {
                if (thirdFieldFocused) {
                    thirdInput.setText(thirdInput.getText().toString() + digit);
                    thirdInput.setEnabled(false);
                    thirdInput.setEnabled(true);
                    ((EditText) thirdInput).setSelection(thirdInput.getText().length());
                }
            }
        }

        updateResults();
    }

    /**
     * The support action bar exists only once setSupportActionBar has received the toolbar, so
     * these calls depend on that order.
     */
    public void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }


    /**
     * Exceptions from parsing and those thrown deliberately below all reach the catch, which hides
     * the results instead of leaving old values on screen.
     */
    public void updateResults() {
        try {
            // Removes a diameter error only while that field has focus, as on a unit change; an
            // error on the depth field persists until the next key press.
            if (firstFieldFocused) {
                firstInput.setError(null);
            }

            // No parsing happens and no error is set until all three fields contain text.
            if (!TextUtils.isEmpty(firstInput.getText().toString()) &&
                    !TextUtils.isEmpty(secondInput.getText().toString()) &&
                    !TextUtils.isEmpty(thirdInput.getText().toString())) {

                // Commas become decimal points, so "0,8" reads as 0.8; "." alone or "1.2.3" throws
                // NumberFormatException.
                Double diameter = Double.valueOf(firstInput.getText().toString().replace(',', '.'));
                Double length = Double.valueOf(secondInput.getText().toString().replace(',', '.'));
                Double depth = Double.valueOf(thirdInput.getText().toString().replace(',', '.'));

                // A depth equal to the diameter means a full tank and passes; anything deeper
                // flags both diameter and depth with the same message and throws to hide the
                // results.
                if (depth > diameter) {
                    firstInput.setError(getString(R.string.invalid_depth_error));
                    thirdInput.setError(getString(R.string.invalid_depth_error));
                    throw new Exception();
                }

                // filled cross-section of the cylindrical part: full circle minus the segment of height (diameter - depth)
                final double filledArea = (diameter / 2) * Math.PI * (diameter / 2) - (diameter / 2) * (diameter / 2) *
                        Math.acos(((diameter / 2) - diameter + depth) / (diameter / 2)) + ((diameter / 2) - diameter + depth) *
                        Math.sqrt(2 * (diameter / 2) * (diameter - depth) - (diameter - depth) * (diameter - depth));

                // cylinder part plus the spherical cap formed by both hemispherical ends
                double volumePartFilled = filledArea * length +
                        Math.PI * depth * depth / 3 * (3 * (diameter / 2) - depth);
                // A zero diameter leaves 0 / 0 in the segment term, which hides the results like
                // input that does not parse.
                if (Double.isNaN(volumePartFilled)) {
                    throw new Exception();
                }
                // Cylinder πr²L plus a whole sphere 4πr³/3, written as πr²(4r/3 + L), so the
                // length input covers only the straight section. Example: diameter 2, length 3,
                // depth 1 gives a cylinder part of π/2·3 ≈ 4.7124 and a cap term of π·1·1/3·(3 −
                // 1) ≈ 2.0944, so filled ≈ 6.8068; the total is π·(4/3 + 3) ≈ 13.6136.
                double volumeTotalTank = Math.PI * (diameter / 2) * (diameter / 2) *
                        (4 * (diameter / 2) / 3 + length);
                // Taken as the remainder, ≈ 6.8068 in the example. At depth equal to diameter the
                // cap term becomes π·d²/3·r = 4πr³/3 and the segment term vanishes, so filled
                // equals the total and empty is zero.
                double volumePartEmpty = volumeTotalTank - volumePartFilled;

                // Metric shows cubic meters with liters (×1000), imperial shows cubic feet with
                // gallons at 7.480519 per cubic foot; the inputs themselves are never converted
                // between systems.
                if (metricUnits) {
                    showResult(volumePart, volumePartFilled, getString(R.string.cubic_meters_symbol), volumePartFilled * 1000, getString(R.string.liters_symbol));
                    showResult(volumeRemainder, volumePartEmpty, getString(R.string.cubic_meters_symbol), volumePartEmpty * 1000, getString(R.string.liters_symbol));
                    showResult(volumeTotal, volumeTotalTank, getString(R.string.cubic_meters_symbol), volumeTotalTank * 1000, getString(R.string.liters_symbol));
                } else {
                    showResult(volumePart, volumePartFilled, getString(R.string.cubic_feet_symbol), volumePartFilled * 7.480519, getString(R.string.gallons_symbol));
                    showResult(volumeRemainder, volumePartEmpty, getString(R.string.cubic_feet_symbol), volumePartEmpty * 7.480519, getString(R.string.gallons_symbol));
                    showResult(volumeTotal, volumeTotalTank, getString(R.string.cubic_feet_symbol), volumeTotalTank * 7.480519, getString(R.string.gallons_symbol));
                }

                volumePart.setVisibility(View.VISIBLE);
                volumeRemainder.setVisibility(View.VISIBLE);
                volumeTotal.setVisibility(View.VISIBLE);
            } else {
                // Taken while at least one input is empty.
                volumePart.setVisibility(View.GONE);
                volumeRemainder.setVisibility(View.GONE);
                volumeTotal.setVisibility(View.GONE);
            }

        } catch (Exception ex) {
            // Reached on a parse failure, a depth above the diameter or a NaN filled volume; error
            // markers set before the throw stay visible.
            volumePart.setVisibility(View.GONE);
            volumeRemainder.setVisibility(View.GONE);
            volumeTotal.setVisibility(View.GONE);
        }
    }

    /**
     * Null or empty text is returned unchanged; otherwise the last character goes, e.g. "3.0"
     * becomes "3.".
     */
    public String removeLastChar(String s) {
        if (s == null || s.length() == 0) {
            return s;
        }
        return s.substring(0, s.length() - 1);

    }

}
