/*
 * Computes the filled, empty and total volume of a cylinder from a diameter, a height and a fill
 * level typed on an on-screen keypad instead of the soft keyboard. Focus listeners keep three
 * flags so that exactly one field is active, and appendDigit plus the back and clear buttons edit
 * that field and then call updateResults. updateResults parses all three fields, rejects a level
 * above the height, and writes each volume in two units through setResultText. The radio group
 * chooses between cubic meters with liters and cubic feet with gallons. An empty field or a parse
 * failure hides the three result views.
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
import java.text.NumberFormat;

import resources.R;

public class BarrelActivity extends BaseAdActivity{

    private TextView diameterInput;
    private TextView heightInput;
    private TextView levelInput;
    /**
     * Exactly one of the three focus flags is true at any time. Diameter starts active, so keypad
     * input goes there until another field gains focus.
     */
    private boolean diameterFocused = true;
    private boolean heightFocused = false;
    private boolean levelFocused = false;
    /**
     * Selects the unit branch in updateResults; it starts as metric and only the units radio group
     * changes it.
     */
    private boolean metricUnits = true;
    private TextView volumeText;
    private TextView totalVolumeText;
    private TextView emptyVolumeText;
    private void initViews() {
        adView = findViewById(R.id.ad_view);
        loadAd();
        bindInputs();
        setupKeypad();
        ((RadioGroup) findViewById(R.id.units_group)).setOnCheckedChangeListener(
                new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Metric is chosen only when the checked button is R.id.metric; every other
                        // choice switches to the gallon branch.
                        metricUnits = checkedId == R.id.metric;
                        updateResults();
                    }
                });
    }
    private void bindInputs() {
        levelInput = findViewById(R.id.level_input);
        diameterInput = findViewById(R.id.diameter_input);
        heightInput = findViewById(R.id.height_input);
        volumeText = findViewById(R.id.filled_volume_view);
        emptyVolumeText = findViewById(R.id.empty_volume_view);
        totalVolumeText = findViewById(R.id.total_volume_view);
        // Focusing a field does not open the soft keyboard; input comes only from the on-screen
        // keypad wired in setupKeypad.
        diameterInput.setShowSoftInputOnFocus(false);
        heightInput.setShowSoftInputOnFocus(false);
        levelInput.setShowSoftInputOnFocus(false);
        // Each listener reacts only to gaining focus. Losing focus leaves the flags alone until
        // another field takes over, which keeps one flag set.
        diameterInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean gainFocus) {
                if (gainFocus) {
                    diameterFocused = true;
                    heightFocused = false;
                    levelFocused = false;
                }
            }
        });
        heightInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean gainFocus) {
                if (gainFocus) {
                    heightFocused = true;
                    diameterFocused = false;
                    levelFocused = false;
                }
            }
        });
        levelInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean gainFocus) {
                if (gainFocus) {
                    heightFocused = false;
                    diameterFocused = false;
                    levelFocused = true;
                }
            }
        });
    }
    /**
     * Renders "value1 unit1 / value2 unit2" with up to two decimals, so 3.14159 and 3141.59265
     * show as 3.14 and 3141.59. The pattern has no grouping separator, so thousands are not
     * grouped.
     */
    private void setResultText(TextView textView, double value1, String unit1,
                               double value2, String unit2) {
        // Both values are shown without decimals when the first one is zero
        NumberFormat formatter =
                value1 == 0 ? new DecimalFormat("##") : new
                        DecimalFormat("##.##");
        NumberFormat formatterOtherUnit =
                value1 == 0 ? new DecimalFormat("##") : new
                        DecimalFormat("##.##");
        textView.setText(formatter.format(value1) + " " + unit1 + " / " +
                formatterOtherUnit.format(value2) + " " + unit2);
    }
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barrel);
        // Both setupToolbar and initViews look up views, so they need the layout set just above.
        setupToolbar();
        initViews();
    }
    public void setupKeypad() {
        findViewById(R.id.button_num1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appendDigit("1");
            }
        });
        findViewById(R.id.button_num2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appendDigit("2");
            }
        });
        findViewById(R.id.button_num3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appendDigit("3");
            }
        });
        findViewById(R.id.button_num4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appendDigit("4");
            }
        });
        findViewById(R.id.button_num5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appendDigit("5");
            }
        });
        findViewById(R.id.button_num6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appendDigit("6");
            }
        });
        findViewById(R.id.button_num7).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appendDigit("7");
            }
        });
        findViewById(R.id.button_num8).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appendDigit("8");
            }
        });
        findViewById(R.id.button_num9).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appendDigit("9");
            }
        });

        findViewById(R.id.button_num0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appendDigit("0");
            }
        });
        // Dots are appended without any check. A second dot makes Double.valueOf throw in
        // updateResults, and its catch then hides the results.
        findViewById(R.id.button_dot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appendDigit(".");
            }
        });


        findViewById(R.id.button_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Errors are cleared first, so a level-above-height error disappears as soon as
                // any field is edited; updateResults sets it again if the input is still invalid.
                levelInput.setError(null);
                heightInput.setError(null);
                diameterInput.setError(null);
                if (diameterFocused) {
                    // An empty field is left as it is; otherwise one character is removed and the
                    // caret moves to the new end.
                    if (diameterInput.getText().toString().length() > 0) {
                        diameterInput.setText(removeLastChar(diameterInput.getText().toString()));
                        ((EditText) diameterInput).setSelection(diameterInput.getText().length());
                    }
                }
                else if (heightFocused) {
                    if (heightInput.getText().toString().length() > 0) {
                        heightInput.setText(removeLastChar(heightInput.getText().toString()));
                        ((EditText) heightInput).setSelection(heightInput.getText().length());
                    }
                }
                else if (levelFocused) {
                    if (levelInput.getText().toString().length() > 0) {
                        levelInput.setText(removeLastChar(levelInput.getText().toString()));
                        ((EditText) levelInput).setSelection(levelInput.getText().length());
                    }
                }
                updateResults();
            }
        });
        findViewById(R.id.button_cle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                heightInput.setError(null);
                levelInput.setError(null);
                diameterInput.setError(null);
                // Emptying all three fields sends updateResults into its branch that hides the
                // results.
                diameterInput.setText("");
                heightInput.setText("");
                levelInput.setText("");
                updateResults();
            }
        });
    }
    /**
     * Adds the character to whichever field's focus flag is set, keeps the caret at the end, and
     * then recomputes.
     */
    public void appendDigit(String digit) {
        levelInput.setError(null);
        heightInput.setError(null);
        diameterInput.setError(null);
        if (diameterFocused) {
            diameterInput.setText(diameterInput.getText().toString() + digit);
            diameterInput.setEnabled(false);
            diameterInput.setEnabled(true);
            ((EditText) diameterInput).setSelection(diameterInput.getText().length());
        }
        else if (heightFocused) {
            heightInput.setText(heightInput.getText().toString() + digit);
            heightInput.setEnabled(false);
            heightInput.setEnabled(true);
            ((EditText) heightInput).setSelection(heightInput.getText().length());
        }
        else if (levelFocused) {
            levelInput.setText(levelInput.getText().toString() + digit);
            levelInput.setEnabled(false);
            levelInput.setEnabled(true);
            ((EditText) levelInput).setSelection(levelInput.getText().length());
        }

        updateResults();
    }
    public void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar installed just above, so these calls show its up
        // arrow.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }
    public void updateResults() {
        try {
            // Only the diameter error is cleared here, and only while diameter is active. The
            // keypad handlers clear all three errors before calling in, but the units radio group
            // does not.
            if (diameterFocused)  diameterInput.setError(null);
            // All three fields must be non-empty before any parsing; otherwise the results are
            // hidden.
            if (!TextUtils.isEmpty(diameterInput.getText().toString()) &&
                    !TextUtils.isEmpty(heightInput.getText().toString()) &&
                    !TextUtils.isEmpty(levelInput.getText().toString())) {

                // Commas become dots so that either decimal separator parses. Text such as "." or
                // "1.2.3" throws NumberFormatException, which the catch below handles.
                Double diameter = Double.valueOf(diameterInput.getText().toString().replace(',', '.'));
                Double height= Double.valueOf(heightInput.getText().toString().replace(',', '.'));
                Double level = Double.valueOf(levelInput.getText().toString().replace(',', '.'));
                // A level above the height sets the error on both fields, and the thrown exception
                // routes to the catch, which hides the results. A level equal to the height
                // passes.
                if (level>height) {
                    heightInput.setError(getString(R.string.fill_level_error));
                    levelInput.setError(getString(R.string.fill_level_error));
                    throw new Exception();
                }
                // Both volumes use π·r²·h with r = d/2 and h set to the level or the height. For
                // example, diameter 2, height 3 and level 1 give a volume of π ≈ 3.14, a total of
                // 3π ≈ 9.42 and an empty volume of 2π ≈ 6.28.
                double volume = diameter / 2 * Math.PI * (diameter / 2) * level;
                double volume_total = diameter / 2 * Math.PI * (diameter / 2) * height;
                double empty_volume = volume_total - volume;
                if (metricUnits) {
                    // In the metric branch each second value is the first times 1000, so 3.14 is
                    // shown next to 3141.59 with the liters symbol.
                    setResultText(volumeText, volume, getString(R.string.cubic_meters_symbol),
                            volume * 1000, getString(R.string.liters_symbol));
                    setResultText(emptyVolumeText, empty_volume, getString(R.string.cubic_meters_symbol),
                            empty_volume * 1000, getString(R.string.liters_symbol));
                    setResultText(totalVolumeText, volume_total, getString(R.string.cubic_meters_symbol),
                            volume_total * 1000, getString(R.string.liters_symbol));
                }
                else {
                    // 7.480519 US gallons per cubic foot
                    setResultText(volumeText, volume, getString(R.string.cubic_feet_symbol),
                            volume * 7.480519, getString(R.string.gallons_symbol));
                    // For example, a total of 3π ≈ 9.42 cubic feet shows as about 70.5 gallons.
                    setResultText(emptyVolumeText, empty_volume, getString(R.string.cubic_feet_symbol),
                            empty_volume * 7.480519, getString(R.string.gallons_symbol));
                    setResultText(totalVolumeText, volume_total, getString(R.string.cubic_feet_symbol),
                            volume_total * 7.480519, getString(R.string.gallons_symbol));
                }
                // The result views are shown only after all three texts have been written.
                volumeText.setVisibility(View.VISIBLE);
                emptyVolumeText.setVisibility(View.VISIBLE);
                totalVolumeText.setVisibility(View.VISIBLE);
            }
            else {
                volumeText.setVisibility(View.GONE);
                emptyVolumeText.setVisibility(View.GONE);
                totalVolumeText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Reached on a parse failure or a failed level check. Hiding the views keeps values
            // from an earlier valid input from staying on screen.
            volumeText.setVisibility(View.GONE);
            emptyVolumeText.setVisibility(View.GONE);
            totalVolumeText.setVisibility(View.GONE);
        }
    }
    /**
     * Returns null or an empty string unchanged and otherwise drops the final character, so "12.5"
     * becomes "12.".
     */
    public String removeLastChar(String s) {
        return (s == null || s.length() == 0)
                ? s
                : (s.substring(0, s.length() - 1));
    }
}
