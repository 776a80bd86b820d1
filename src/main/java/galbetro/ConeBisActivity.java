/*
 * Computes the filled, empty and total volume of a tank made of a tapered section with a cylinder
 * above it, from five numbers typed on an on-screen keypad instead of the soft keyboard. Focus
 * listeners keep five flags so that exactly one field is the current target. appendDigit and the
 * backspace key edit that field's text and then call updateResults. updateResults parses all five
 * fields and turns incomplete or inconsistent input into an exception that its own catch handles
 * by hiding the three result views; otherwise it formats the volumes through setVolumeText. A
 * radio group switches the unit labels and recomputes.
 */
package galbetro;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import resources.R;

public class ConeBisActivity extends BaseAdActivity {
    // views
    private TextView baseDiameterInput;
    private TextView cylinderHeightInput;
    private TextView coneHeightInput;
    private TextView fillLevelInput;
    private TextView topDiameterInput;
    /**
     * Result views that updateResults shows after a successful calculation and hides whenever
     * input is missing, unparsable or rejected.
     */
    private TextView filledVolumeView;
    private TextView emptyVolumeView;
    private TextView totalVolumeView;

    // properties
    private boolean baseFocused = true;
    /**
     * Together with baseFocused, these five flags name the field that keypad input goes to. Each
     * focus listener sets one flag and clears the other four, and base diameter is the target
     * until some field gains focus.
     */
    private boolean cylinderFocused = false;
    private boolean coneFocused = false;
    private boolean levelFocused = false;
    private boolean topFocused = false;
    /**
     * Chooses only the unit labels and the second conversion factor. The entered numbers are never
     * converted, so the same inputs are read as meters when true and as feet when false.
     */
    private boolean metricUnits = true;

    /**
     * Writes one result as "volume unit / second-unit value unit". The caller supplies the second
     * value already converted, for example cubic meters times 1000 for liters.
     */
    private void setVolumeText(TextView view, double cubicMeters, String mUnit, double liters, String lUnit){
        NumberFormat df1 = new DecimalFormat("##.##");
        NumberFormat df2 = new DecimalFormat("##");
        String filledText;
        // An exact zero is printed without decimals, giving "0 ... / 0 ...". Any other value keeps
        // up to two decimals, so 6.2832 becomes "6.28" and 6283.2 becomes "6283.2".
        if(cubicMeters == 0.0)
            filledText = df2.format(cubicMeters) + " " + mUnit + " / " +
                df2.format(liters) + " " + lUnit;
        else
            filledText = df1.format(cubicMeters) + " " + mUnit + " / " +
                df1.format(liters) + " " + lUnit;
        view.setText(filledText);
    }

    /**
     * Runs from onCreate after the layout is set. The input fields are looked up before the keypad
     * is wired, because the keypad handlers read those fields.
     */
    private void setupViews() {
        adView = findViewById(R.id.ad_view);
        loadAd();
        setupInputFields();
        setupKeypad();

        RadioGroup unitsRadioGroup = findViewById(R.id.units_group);
        unitsRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Any checked id other than the metric button counts as imperial, including the -1
                // a cleared group reports. Recomputing right away relabels results that are
                // already shown.
                if (i == R.id.metric) {
                    metricUnits = true;
                } else {
                    metricUnits = false;
                }
                updateResults();
            }
        });
    }

    private void setupInputFields() {
        // Identify input fields
        coneHeightInput = findViewById(R.id.cone_height_input);
        baseDiameterInput = findViewById(R.id.base_diameter_input);
        cylinderHeightInput = findViewById(R.id.cylinder_height_input);
        filledVolumeView = findViewById(R.id.filled_volume_view);
        emptyVolumeView = findViewById(R.id.empty_volume_view);
        totalVolumeView = findViewById(R.id.total_volume_view);
        fillLevelInput = findViewById(R.id.fill_level_input);
        topDiameterInput = findViewById(R.id.top_diameter_input);

        // disable soft keyboard
        baseDiameterInput.setShowSoftInputOnFocus(false);
        // With the soft keyboard suppressed, text reaches these fields only through appendDigit,
        // the backspace key and the clear key.
        cylinderHeightInput.setShowSoftInputOnFocus(false);
        coneHeightInput.setShowSoftInputOnFocus(false);
        fillLevelInput.setShowSoftInputOnFocus(false);
        topDiameterInput.setShowSoftInputOnFocus(false);

        // The handler acts only on gaining focus. Losing focus leaves the flags alone, so the last
        // field that gained focus stays the target.
        baseDiameterInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    baseFocused = true;
                    cylinderFocused = false;
                    coneFocused = false;
                    levelFocused = false;
                    topFocused = false;
                }
            }
        });

        cylinderHeightInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    baseFocused = false;
                    cylinderFocused = true;
                    coneFocused = false;
                    levelFocused = false;
                    topFocused = false;
                }
            }
        });

        coneHeightInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    baseFocused = false;
                    cylinderFocused = false;
                    coneFocused = true;
                    levelFocused = false;
                    topFocused = false;
                }
            }
        });

        fillLevelInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    baseFocused = false;
                    cylinderFocused = false;
                    coneFocused = false;
                    levelFocused = true;
                    topFocused = false;
                }
            }
        });

        topDiameterInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    baseFocused = false;
                    cylinderFocused = false;
                    coneFocused = false;
                    levelFocused = false;
                    topFocused = true;
                }
            }
        });
    }

    /**
     * Every path that cannot produce numbers throws, and the shared catch hides all three results.
     * This includes a NumberFormatException from text such as "1.2." after a second dot.
     */
    public void updateResults() {
        try {
            // Keypad handlers clear every error before they call this method, but the units radio
            // listener does not, so only this one error is cleared on that path.
            if (baseFocused)
                baseDiameterInput.setError(null);

            // make sure every input is filled in before updating
            if (TextUtils.isEmpty(baseDiameterInput.getText().toString()) ||
                TextUtils.isEmpty(cylinderHeightInput.getText().toString()) ||
                TextUtils.isEmpty(coneHeightInput.getText().toString()) ||
                TextUtils.isEmpty(fillLevelInput.getText().toString()) ||
                TextUtils.isEmpty(topDiameterInput.getText().toString())) {
                // An empty field is not an error to show. It only hides the results until all five
                // values exist.
                throw new Exception();
            }

            // Commas are turned into dots before parsing, so "1,5" parses as 1.5.
            Double baseDiameter = Double.parseDouble(baseDiameterInput.getText().toString().replace(',', '.'));
            Double cylinderHeight = Double.parseDouble(cylinderHeightInput.getText().toString().replace(',', '.'));
            Double coneHeight = Double.parseDouble(coneHeightInput.getText().toString().replace(',', '.'));
            Double fillLevel = Double.parseDouble(fillLevelInput.getText().toString().replace(',', '.'));
            Double topDiameter = Double.parseDouble(topDiameterInput.getText().toString().replace(',', '.'));

            // A level equal to the full height is allowed and gives an empty volume of 0. The
            // error is shown on the three fields that take part in the comparison.
            if (fillLevel > cylinderHeight + coneHeight) {
                cylinderHeightInput.setError(getString(R.string.fill_level_error));
                coneHeightInput.setError(getString(R.string.fill_level_error));
                fillLevelInput.setError(getString(R.string.fill_level_error));
                throw new Exception();
            }
            // The top diameter may equal the base diameter but not exceed it. This keeps filled ≤
            // total, so the empty volume is never negative.
            if (topDiameter > baseDiameter) {
                // The error is placed on both diameters, because changing either one can resolve
                // the conflict.
                topDiameterInput.setError(getString(R.string.fill_level_error));
                baseDiameterInput.setError(getString(R.string.fill_level_error));
                throw new Exception();
            }

            // helpers
            double r = baseDiameter / 2;
            // rr is the radius at level zero and r the radius at the cone height, where the
            // cylinder begins. The level-radius interpolation below runs between these two.
            double rr = topDiameter / 2;
            double pi = Math.PI;
            // Folding π into the height lets coneVolume apply the frustum formula π·h·(r² + r·rr +
            // rr²)/3 as (hPrime·sums)/3. For example, r = 1, rr = 0.5 and h = 3 give 3π·1.75/3 ≈
            // 5.498.
            double hPrime = coneHeight * pi;
            // With rr = 0, sums reduces to r², and the frustum becomes a plain cone of volume
            // π·r²·h/3.
            double sums = (r * r) + (r * rr) + (rr * rr);
            double fillTop = fillLevel * pi;

            // calculations
            double coneVolume = (hPrime * sums) / 3;
            // The cylinder always has the base radius r, so the wide end of the tapered part meets
            // it without a step.
            double cylinderVolume = pi * r * r * cylinderHeight;
            double fillVolumeCone;
            double fillVolumeCylinder;

            // Once the level passes the cone height, the cone counts as full and the rest fills
            // the cylinder of radius r. Example: r = 1, cone height 3, level 4: π + π·1·1 ≈ 6.283.
            if (fillLevel > coneHeight) {
                fillVolumeCone = coneVolume;
                fillVolumeCylinder = pi * r * r * (fillLevel - coneHeight);
            } else {
                // radius of the liquid surface inside the cone
                double levelRadius = coneHeight > 0 ? rr + (r - rr) * fillLevel / coneHeight : r;
                // Example: r = 1, rr = 0, cone height 3 and fill level 1.5 give levelRadius 0.5
                // and a volume of 1.5π·0.25/3 ≈ 0.393.
                fillVolumeCone = (fillTop * ((levelRadius * levelRadius) + (levelRadius * rr) + (rr * rr))) / 3;
                // The partial frustum uses the same formula as coneVolume, with the liquid height
                // and levelRadius in place of the cone height and r. The coneHeight > 0 test
                // avoids 0/0; with a zero cone height this branch is reached only at level 0,
                // where fillTop is 0 and the volume is 0.
                fillVolumeCylinder = 0;
            }

            double filledVolume = fillVolumeCone + fillVolumeCylinder;
            double totalVolume = coneVolume + cylinderVolume;
            // The rejection of topDiameter > baseDiameter keeps this difference from going
            // negative.
            double emptyVolume = totalVolume - filledVolume;

            // show values
            if (metricUnits) {
                // The factor 1000 converts cubic meters to liters. For example, 0.3927 m³ shows as
                // "0.39 ... / 392.7 ...".
                setVolumeText(filledVolumeView, filledVolume, getString(R.string.cubic_meters_symbol),
                    filledVolume * 1000, getString(R.string.liters_symbol));
                setVolumeText(emptyVolumeView, emptyVolume, getString(R.string.cubic_meters_symbol),
                    emptyVolume * 1000, getString(R.string.liters_symbol));
                setVolumeText(totalVolumeView, totalVolume, getString(R.string.cubic_meters_symbol),
                    totalVolume * 1000, getString(R.string.liters_symbol));
            } else {
                // 7.480519 is the factor the code pairs with the cubic-feet and gallons labels.
                // For example, 2 cubic feet show as 14.96 gallons.
                setVolumeText(filledVolumeView, filledVolume, getString(R.string.cubic_feet_symbol),
                    filledVolume * 7.480519, getString(R.string.gallons_symbol));
                setVolumeText(emptyVolumeView, emptyVolume, getString(R.string.cubic_feet_symbol),
                    emptyVolume * 7.480519, getString(R.string.gallons_symbol));
                setVolumeText(totalVolumeView, totalVolume, getString(R.string.cubic_feet_symbol),
                    totalVolume * 7.480519, getString(R.string.gallons_symbol));
            }

            // show new values
            filledVolumeView.setVisibility(View.VISIBLE);
            // Results are made visible only here, after all three texts have been written.
            emptyVolumeView.setVisibility(View.VISIBLE);
            totalVolumeView.setVisibility(View.VISIBLE);

        } catch (Exception ignored) {
            // hide results
            filledVolumeView.setVisibility(View.GONE);
            // GONE rather than INVISIBLE, so hidden results take no layout space.
            emptyVolumeView.setVisibility(View.GONE);
            totalVolumeView.setVisibility(View.GONE);
        }
    }

    // remove last character, used to delete characters
    public String removeLastChar(String str) {
        // Null and empty strings are returned unchanged. For example, "12.5" becomes "12.".
        if (str != null && str.length() > 0) {
            str = str.substring(0, str.length() - 1);
        }
        return str;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves exactly like the back button. Returning true reports the
        // navigation as handled.
        onBackPressed();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupToolbar and setupViews, because both look up views in
        // it.
        setContentView(R.layout.activity_conebis);
        setupToolbar();
        setupViews();
    }

    /**
     * Every key writes to whichever field the focus flags select and then recomputes. Digits and
     * the dot only append, so the text is checked only when updateResults parses it.
     */
    public void setupKeypad() {
        final View key1 = findViewById(R.id.button_num1);
        final View key2 = findViewById(R.id.button_num2);
        final View key3 = findViewById(R.id.button_num3);
        final View key4 = findViewById(R.id.button_num4);
        final View key5 = findViewById(R.id.button_num5);
        final View key6 = findViewById(R.id.button_num6);
        final View key7 = findViewById(R.id.button_num7);
        final View key8 = findViewById(R.id.button_num8);
        final View key9 = findViewById(R.id.button_num9);
        final View key0 = findViewById(R.id.button_num0);
        final View keyDot = findViewById(R.id.button_dot);
        final View keyCle = findViewById(R.id.button_cle);
        final View backKey = findViewById(R.id.button_back);

        key1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appendDigit("1");
            }
        });

        key2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appendDigit("2");

            }
        });

        key3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appendDigit("3");

            }
        });

        key4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appendDigit("4");

            }
        });

        key5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appendDigit("5");

            }
        });

        key6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appendDigit("6");

            }
        });

        key7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appendDigit("7");

            }
        });

        key8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appendDigit("8");

            }
        });

        key9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appendDigit("9");

            }
        });

        key0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appendDigit("0");
            }
        });

        keyDot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appendDigit(".");
            }
        });

        backKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All errors are cleared first, so a correction in one field also removes the
                // warnings placed on the other fields.
                coneHeightInput.setError(null);
                cylinderHeightInput.setError(null);
                baseDiameterInput.setError(null);
                fillLevelInput.setError(null);
                topDiameterInput.setError(null);
                // Only the flagged field is edited. The cast to EditText requires that each of
                // these layout views is an EditText.
                if (baseFocused) { // delete base diameter
                    if (baseDiameterInput.getText().toString().length() > 0) {
                        baseDiameterInput.setText(removeLastChar(baseDiameterInput.getText().toString()));
                        ((EditText) baseDiameterInput).setSelection(baseDiameterInput.getText().length());
                    }
                } else if (cylinderFocused) { // delete cylinder height
                    if (cylinderHeightInput.getText().toString().length() > 0) {
                        cylinderHeightInput.setText(removeLastChar(cylinderHeightInput.getText().toString()));
                        ((EditText) cylinderHeightInput).setSelection(cylinderHeightInput.getText().length());
                    }
                } else if (coneFocused) { // delete cone height
                    if (coneHeightInput.getText().toString().length() > 0) {
                        coneHeightInput.setText(removeLastChar(coneHeightInput.getText().toString()));
                        ((EditText) coneHeightInput).setSelection(coneHeightInput.getText().length());
                    }
                } else if (levelFocused) { // delete fill level
                    if (fillLevelInput.getText().toString().length() > 0) {
                        fillLevelInput.setText(removeLastChar(fillLevelInput.getText().toString()));
                        ((EditText) fillLevelInput).setSelection(fillLevelInput.getText().length());
                    }
                } else if (topFocused) { // delete top diameter
                    if (topDiameterInput.getText().toString().length() > 0) {
                        topDiameterInput.setText(removeLastChar(topDiameterInput.getText().toString()));
                        ((EditText) topDiameterInput).setSelection(topDiameterInput.getText().length());
                    }
                }
                // Runs even when nothing was deleted, so the results always match the current
                // text.
                updateResults();
            }
        });

        // Clear empties all five fields and then recomputes. Because the fields are empty,
        // updateResults hides every result.
        keyCle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cylinderHeightInput.setError(null);
                coneHeightInput.setError(null);
                baseDiameterInput.setError(null);
                fillLevelInput.setError(null);
                topDiameterInput.setError(null);

                baseDiameterInput.setText("");
                cylinderHeightInput.setText("");
                coneHeightInput.setText("");
                fillLevelInput.setText("");
                topDiameterInput.setText("");
                updateResults();
            }
        });
    }

    /**
     * Called by each digit key and by the dot key. It appends to the end of the focused field's
     * text regardless of where the cursor sits, then moves the cursor to the end.
     */
    public void appendDigit(String digit) {
        coneHeightInput.setError(null);
        cylinderHeightInput.setError(null);
        baseDiameterInput.setError(null);
        fillLevelInput.setError(null);
        topDiameterInput.setError(null);
        // The flags are checked in a fixed order. Because the focus listeners keep at most one
        // flag true, that order never decides between two fields.
        if (baseFocused) {
            baseDiameterInput.setText(baseDiameterInput.getText().toString() + digit);
            // toggle enabled state, then move the cursor to the end
            baseDiameterInput.setEnabled(false);
            baseDiameterInput.setEnabled(true);
            ((EditText) baseDiameterInput).setSelection(baseDiameterInput.getText().length());
        } else if (cylinderFocused) {
            cylinderHeightInput.setText(cylinderHeightInput.getText().toString() + digit);
            cylinderHeightInput.setEnabled(false);
            cylinderHeightInput.setEnabled(true);
            ((EditText) cylinderHeightInput).setSelection(cylinderHeightInput.getText().length());
        } else if (coneFocused) {
            coneHeightInput.setText(coneHeightInput.getText().toString() + digit);
            coneHeightInput.setEnabled(false);
            coneHeightInput.setEnabled(true);
            ((EditText) coneHeightInput).setSelection(coneHeightInput.getText().length());
        } else if (levelFocused) {
            fillLevelInput.setText(fillLevelInput.getText().toString() + digit);
            fillLevelInput.setEnabled(false);
            fillLevelInput.setEnabled(true);
            ((EditText) fillLevelInput).setSelection(fillLevelInput.getText().length());
        } else if (topFocused) {
            topDiameterInput.setText(topDiameterInput.getText().toString() + digit);
            topDiameterInput.setEnabled(false);
            topDiameterInput.setEnabled(true);
            ((EditText) topDiameterInput).setSelection(topDiameterInput.getText().length());
        }
        // Recomputes after every keystroke, so the results appear as soon as the last missing
        // field gets a valid number.
        updateResults();
    }

    /**
     * Setup the toolbar and enable back button
     */
    public void setupToolbar() {
        // The action bar exists only after setSupportActionBar installs the toolbar, so these
        // calls must come after it.
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }
}
