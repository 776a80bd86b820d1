/*
 * Computes the filled, empty and total volume of a tank made of a cylinder closed at one end by a
 * spherical cap. It reads four fields typed with an on-screen keypad: diameter, cylinder height,
 * cap height (the field named radius) and liquid depth. Exactly one of four focus flags is true at
 * a time, and the digit, back and clear buttons edit only the flagged field. Every edit and every
 * unit switch ends in updateResults, which parses all four fields, checks the depth, and shows or
 * hides the three result views. Results are shown either in cubic meters and liters or in cubic
 * feet and US gallons.
 */
package galbetro;

import static java.lang.Math.PI;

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

public class ConeCapsuleActivity extends BaseAdActivity {

    /**
     * These are declared as TextView but cast to EditText wherever the cursor is moved, so the
     * layout must supply editable fields for the four inputs.
     */
    private TextView diameterInput;
    private TextView heightInput;
    private TextView radiusInput;
    private TextView emptyVolume;
    private TextView filledVolume;
    private TextView totalVolume;
    private TextView depthInput;
    /**
     * Diameter starts as the target, so keypad input lands there before any field is touched. Each
     * focus listener sets its own flag and clears the other three, so at most one branch of the
     * keypad handlers ever runs.
     */
    private boolean diameterFocused = true;
    private boolean heightFocused = false;
    private boolean radiusFocused = false;
    private boolean depthFocused = false;
    /**
     * Only chooses which units the results are converted to and labelled with; the typed numbers
     * are never rescaled when it changes.
     */
    private boolean isMetric = true;

    /**
     * The toolbar's up arrow behaves like the back key, and returning true reports the navigation
     * as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        // Ação para o botão voltar
        onBackPressed();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupToolbar and setupUi, since both look their views up
        // in it.
        setContentView(R.layout.activity_cone_capsule);

        setupToolbar();
        setupUi();
    }

    private void setupUi() {
        // The inherited adView field is set from the layout before loadAd is called.
        adView = findViewById(R.id.ad_view);
        loadAd();
        // Fields must be bound before any handler can reach updateResults, which reads all seven
        // views.
        bindInputFields();
        setupButtons();
        RadioGroup radioGroup = findViewById(R.id.units_group);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the unit choice changes, and updateResults recomputes from the same
                // numbers. For example, a filled volume of 5.236 reads as 5235.99 liters in metric
                // and as about 39.17 gallons otherwise.
                isMetric = checkedId == R.id.metric;
                updateResults();
            }
        });
    }

    private void bindInputFields() {
        radiusInput = findViewById(R.id.radius_input);
        diameterInput = findViewById(R.id.diameter_input);
        heightInput = findViewById(R.id.height_input);
        filledVolume = findViewById(R.id.filled_volume_view);
        emptyVolume = findViewById(R.id.empty_volume_view);
        totalVolume = findViewById(R.id.total_volume_view);
        depthInput = findViewById(R.id.depth_input);
        // The system keyboard is kept from opening on focus, so text arrives only through the
        // keypad buttons wired in setupButtons.
        diameterInput.setShowSoftInputOnFocus(false);
        heightInput.setShowSoftInputOnFocus(false);
        radiusInput.setShowSoftInputOnFocus(false);
        depthInput.setShowSoftInputOnFocus(false);

        // Each listener reacts only when its field gains focus. Losing focus leaves the flags
        // untouched, so the last focused field stays the keypad's target.
        diameterInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    diameterFocused = true;
                    heightFocused = false;
                    radiusFocused = false;
                    depthFocused = false;
                }
            }
        });

        heightInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    heightFocused = true;
                    diameterFocused = false;
                    radiusFocused = false;
                    depthFocused = false;
                }
            }
        });

        radiusInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    heightFocused = false;
                    diameterFocused = false;
                    radiusFocused = true;
                    depthFocused = false;
                }
            }
        });

        depthInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    heightFocused = false;
                    diameterFocused = false;
                    radiusFocused = false;
                    depthFocused = true;
                }
            }
        });
    }

    /**
     * Writes "value1 unit1 / value2 unit2", with the unit strings taken from resources. A non-zero
     * first value uses up to two decimals with no trailing zeros, so 5.236 and 5235.988 become
     * 5.24 and 5235.99. An exactly zero first value uses the integer pattern for both numbers,
     * printing 0 on each side. The decimal separator follows the default locale.
     */
    private void setVolumeText(TextView view, double value1, String unit1, double value2, String unit2) {
        NumberFormat formatter = new DecimalFormat("##.##");
        NumberFormat formatterD = new DecimalFormat("##");
        if (value1 == 0) {
            view.setText(formatterD.format(value1) + " " + unit1 + " " + "/" + " " + formatterD.format(value2) + " " + unit2);
        } else {
            view.setText(formatter.format(value1) + " " + unit1 + " " + "/" + " " + formatter.format(value2) + " " + unit2);
        }

    }

    public void setupToolbar() {
        // Configuração da toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // This runs after setSupportActionBar, so it acts on the action bar backed by the layout's
        // toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

    }

    /**
     * The digit and dot buttons all go through appendDigit. Back and clear work on the fields
     * directly, and both finish with updateResults.
     */
    public void setupButtons() {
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
                // A text such as 1.2.3 cannot be parsed by updateResults, which then hides the
                // results.
                appendDigit(".");
            }
        });
        findViewById(R.id.button_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Errors from the last depth check are cleared before the edit; updateResults sets
                // them again if the numbers still break the rule.
                radiusInput.setError(null);
                heightInput.setError(null);
                diameterInput.setError(null);
                depthInput.setError(null);

                // Only the flagged field is shortened and an empty field is left alone; after
                // setText the cursor is moved back to the end.
                if (diameterFocused) {
                    if (diameterInput.getText().toString().length() > 0) {
                        diameterInput.setText(deleteLastChar(diameterInput.getText().toString()));
                        ((EditText) diameterInput).setSelection((diameterInput.getText().length())); // set position of cursor
                    }
                } else if (heightFocused) {
                    if (heightInput.getText().toString().length() > 0) {
                        heightInput.setText(deleteLastChar(heightInput.getText().toString()));
                        ((EditText) heightInput).setSelection(heightInput.getText().length()); // set position of cursor
                    }
                } else if (radiusFocused) {
                    if (radiusInput.getText().toString().length() > 0) {
                        radiusInput.setText(deleteLastChar(radiusInput.getText().toString()));
                        ((EditText) radiusInput).setSelection(radiusInput.getText().length()); // set position of cursor
                    }
                } else if (depthFocused) {
                    if (depthInput.getText().toString().length() > 0) {
                        depthInput.setText(deleteLastChar(depthInput.getText().toString()));
                        ((EditText) depthInput).setSelection(depthInput.getText().length()); // set position of cursor
                    }
                }
                // This runs even when nothing was deleted, so the results stay in step with the
                // fields.
                updateResults();
            }
        });
        findViewById(R.id.button_cle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once all four fields are emptied, updateResults finds them empty and hides the
                // three result views.
                heightInput.setError(null);
                radiusInput.setError(null);
                diameterInput.setError(null);
                depthInput.setError(null);

                // Limpar os textos das entradas
                diameterInput.setText("");
                heightInput.setText("");
                radiusInput.setText("");
                depthInput.setText("");

                // Atualizar o resultado
                updateResults();
            }
        });
    }

    /**
     * Appends to the end of the flagged field wherever the cursor sits, then puts the cursor at
     * the end and recomputes. With no flag set, only the error clearing and the recompute happen.
     */
    public void appendDigit(String digit) {
        radiusInput.setError(null);
        heightInput.setError(null);
        diameterInput.setError(null);
        depthInput.setError(null);

        if (diameterFocused) {
            diameterInput.setText(diameterInput.getText().toString() + digit);
            diameterInput.setEnabled(false);
            diameterInput.setEnabled(true);
            ((EditText) diameterInput).setSelection(diameterInput.getText().length()); // set position of cursor
        } else if (heightFocused) {
            heightInput.setText(heightInput.getText().toString() + digit);
            heightInput.setEnabled(false);
            heightInput.setEnabled(true);
            ((EditText) heightInput).setSelection(heightInput.getText().length()); // set position of cursor
        } else if (radiusFocused) {
            radiusInput.setText(radiusInput.getText().toString() + digit);
            radiusInput.setEnabled(false);
            radiusInput.setEnabled(true);
            ((EditText) radiusInput).setSelection(radiusInput.getText().length()); // set position of cursor
        } else if (depthFocused) {
            depthInput.setText(depthInput.getText().toString() + digit);
            depthInput.setEnabled(false);
            depthInput.setEnabled(true);
            ((EditText) depthInput).setSelection(depthInput.getText().length()); // set position of cursor
        }
        updateResults();
    }

    /**
     * Results appear only when all four fields hold text. A comma is read as a decimal point, so
     * 1,5 parses as 1.5. Any failure, whether a parse error or the depth check, lands in the
     * catch, which hides the three views.
     */
    public void updateResults() {
        try {
            if (diameterFocused)
                diameterInput.setError(null);
            if (!TextUtils.isEmpty(diameterInput.getText().toString()) && !TextUtils.isEmpty(heightInput.getText().toString())
                    && !TextUtils.isEmpty(radiusInput.getText().toString()) && !TextUtils.isEmpty(depthInput.getText().toString())) {
                Double diameter = Double.valueOf(diameterInput.getText().toString().replace(',', '.'));
                Double height = Double.valueOf(heightInput.getText().toString().replace(',', '.'));
                Double radious = Double.valueOf(radiusInput.getText().toString().replace(',', '.'));
                Double depth = Double.valueOf(depthInput.getText().toString().replace(',', '.'));

                // Depth may reach the full length of cap plus cylinder but not pass it. With cap
                // height 1 and cylinder height 2, depth 3 fills the tank while 3.5 is rejected.
                // The error goes on three fields (not diameter), and the throw reaches the catch,
                // which hides the results.
                if (depth > height + radious) {
                    heightInput.setError(getString(R.string.invalid_depth_error));
                    radiusInput.setError(getString(R.string.invalid_depth_error));
                    depthInput.setError(getString(R.string.invalid_depth_error));
                    throw new Exception();
                }

                // The total is one spherical cap, π·h·(3a² + h²)/6 with a = diameter/2 and h the
                // value in radious, plus a cylinder a²·π·height. For diameter 2, radious 1 and
                // height 2, this gives 2.094 + 6.283 = 8.378.
                double totalVolume = (PI * radious * (3 * (diameter / 2) * (diameter / 2) + radious * radious) / 6 +
                        ((diameter / 2) * PI * (diameter / 2) * height));

                // Below radious, the cap term is used with depth as h and, in place of a, the radius
                // of the liquid surface, whose square is depth * (2R - depth), with
                // 2R = (a² + radious²) / radious the diameter of the dish's sphere. From radious on,
                // the result is the full cap plus a cylinder slice of height depth - radious. For
                // the same tank at depth 2 this gives 2.094 + 3.142 = 5.236, which leaves 3.142 empty.
                double flooded = (depth >= radious ? (PI * radious * (3 * (diameter / 2) * (diameter / 2) + radious * radious) / 6)
                        : depth * PI * (3 * depth * (((diameter / 2) * (diameter / 2) + radious * radious) / radious - depth) + depth * depth) / 6) + (depth > radious ? (((diameter / 2) * PI * (diameter / 2)) * (depth - radious)) : 0);

                // For the same tank at depth 3, flooded equals the total, so this is 0 and
                // setVolumeText prints it as 0.
                double empty = totalVolume - flooded;

                // Inputs are taken as meters here, so volumes are in cubic meters and the liter
                // figure is that value times 1000.
                if (isMetric) {
                    setVolumeText(filledVolume, flooded, getString(R.string.cubic_meters_symbol), flooded * 1000, getString(R.string.liters_symbol));
                    setVolumeText(emptyVolume, empty, getString(R.string.cubic_meters_symbol), empty * 1000, getString(R.string.liters_symbol));
                    setVolumeText(this.totalVolume, totalVolume, getString(R.string.cubic_meters_symbol), totalVolume * 1000, getString(R.string.liters_symbol));
                } else {
                    //converter para galao americano
                    double tts_usgal = 7.480519;
                    // Inputs are taken as feet here, and one cubic foot holds 7.480519 US gallons.
                    setVolumeText(filledVolume, flooded, getString(R.string.cubic_feet_symbol), flooded * tts_usgal, getString(R.string.gallons_symbol));
                    setVolumeText(emptyVolume, empty, getString(R.string.cubic_feet_symbol), empty * tts_usgal, getString(R.string.gallons_symbol));
                    setVolumeText(this.totalVolume, totalVolume, getString(R.string.cubic_feet_symbol), totalVolume * tts_usgal, getString(R.string.gallons_symbol));
                }

                filledVolume.setVisibility(View.VISIBLE);
                emptyVolume.setVisibility(View.VISIBLE);
                this.totalVolume.setVisibility(View.VISIBLE);
            } else {
                // An empty field hides the results rather than leaving numbers from an earlier
                // state on screen.
                filledVolume.setVisibility(View.GONE);
                emptyVolume.setVisibility(View.GONE);
                this.totalVolume.setVisibility(View.GONE);

            }
        } catch (Exception e) {
            filledVolume.setVisibility(View.GONE);
            emptyVolume.setVisibility(View.GONE);
            this.totalVolume.setVisibility(View.GONE);
        }
    }


    /**
     * Returns the text without its last character, so 12.5 becomes 12. and a single digit becomes
     * empty. Null or empty input is returned unchanged.
     */
    public String deleteLastChar(String input) {
        if (input != null && input.length() > 0)
            return input.substring(0, input.length() - 1);
        else
            return input;
    }

}
