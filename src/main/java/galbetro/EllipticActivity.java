/*
 * Computes the filled, empty and total volume of an elliptic cylinder from four typed values:
 * length, width, height and fill level. Digits are entered through on-screen keypad buttons rather
 * than the system keyboard. Each press edits whichever field the four focus flags mark, then calls
 * updateResults. updateResults parses all four fields, computes the three volumes and shows them
 * in cubic meters and liters or in cubic feet and gallons, depending on the unit radio group.
 * Empty, unparseable or out-of-range input hides the three result views instead of showing
 * numbers.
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

/**
 * Extends BaseAdActivity, which supplies the adView field and the loadAd call used in setupViews.
 */
public class EllipticActivity extends BaseAdActivity
{


    // input and result views
    private TextView lengthField;
    private TextView widthField;
    private TextView heightField;
    private TextView levelField;
    /**
     * The three result views are always shown or hidden as a group, and updateResults makes them
     * visible only after all three texts have been written.
     */
    private TextView filledVolume;
    private TextView emptyVolume;
    private TextView totalVolume;

    // focus flags and switches
    private boolean lengthFocused = true;
    /**
     * Each field's focus listener sets its own flag and clears the other three, so after any focus
     * gain exactly one flag is true. lengthFocused starts true, so keypad presses before any focus
     * change go to the length field. appendDigit and the back button read these flags to choose
     * the field they edit.
     */
    private boolean widthFocused = false;
    private boolean heightFocused = false;
    private boolean levelFocused = false;
    /**
     * Read by updateResults to pick the unit symbols and the conversion factor, and changed only
     * by the radio group listener.
     */
    private boolean metric = true; // true = metric, false = imperial


    /**
     * Makes the toolbar's up arrow act like the back button; returning true reports the navigation
     * as handled.
     */
    @Override
    public boolean onSupportNavigateUp ()
    {
        onBackPressed ();
        return true;
    }

    /**
     * setContentView has to come first, because setupToolbar and setupViews look up views with
     * findViewById, which can only find views in the layout that has been set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_elliptic);
        setupToolbar();
        setupViews ();
    }

    /**
     * setupFocusListeners is the method that assigns the field references every handler uses, so
     * it must stay in this sequence before any key press or unit change can reach appendDigit or
     * updateResults.
     */
    private void setupViews ()
    {
        // The inherited adView field is assigned before loadAd is called.
        adView = findViewById (R.id.ad_view);
        loadAd ();
        setupFocusListeners();
        setupButtons ();
        final RadioGroup radioGroup = findViewById (R.id.units_group);
        radioGroup.setOnCheckedChangeListener (new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged (RadioGroup group, int checkedId)
            {
                // Any checked id other than the metric button selects imperial units.
                if (checkedId == R.id.metric)
                {
                    metric = true;
                }
                else
                {
                    metric = false;
                }

                // Recomputes at once in the new units. The typed numbers are not converted, so a
                // length of 2 read as meters becomes 2 read as feet.
                updateResults ();
            }
        });
    }

    /**
     * Besides installing the focus listeners, this assigns all seven view fields, so it must run
     * before any code that reads them.
     */
    private void setupFocusListeners ()
    {
        heightField = findViewById (R.id.height_input);
        lengthField = findViewById (R.id.length_input);
        widthField = findViewById (R.id.width_input);
        filledVolume = findViewById (R.id.filled_volume_view);
        emptyVolume = findViewById (R.id.empty_volume_view);
        totalVolume = findViewById (R.id.total_volume_view);
        levelField = findViewById (R.id.level_input);
        // With the soft keyboard not shown on focus, the keypad buttons are the entry path, while
        // focus still decides which field they edit.
        lengthField.setShowSoftInputOnFocus (false);
        widthField.setShowSoftInputOnFocus (false);
        heightField.setShowSoftInputOnFocus (false);
        levelField.setShowSoftInputOnFocus (false);
        // setup focus handlers

        lengthField.setOnFocusChangeListener (new View.OnFocusChangeListener ()
        {
            @Override
            public void onFocusChange (View v, boolean hasFocus)
            {
                // Only gaining focus updates the flags; losing focus is ignored, since the next
                // field to gain focus resets all four.
                if (hasFocus)
                {
                    lengthFocused = true;
                    widthFocused = false;
                    heightFocused = false;
                    levelFocused = false;
                }
            }
        });

        widthField.setOnFocusChangeListener (new View.OnFocusChangeListener ()
        {
            @Override
            public void onFocusChange (View v, boolean hasFocus)
            {
                if (hasFocus)
                {
                    widthFocused = true;
                    lengthFocused = false;
                    heightFocused = false;
                    levelFocused = false;
                }
            }
        });

        heightField.setOnFocusChangeListener (new View.OnFocusChangeListener ()
        {
            @Override
            public void onFocusChange (View v, boolean hasFocus)
            {
                if (hasFocus)
                {
                    widthFocused = false;
                    lengthFocused = false;
                    heightFocused = true;
                    levelFocused = false;
                }
            }
        });

        levelField.setOnFocusChangeListener (new View.OnFocusChangeListener ()
        {
            @Override
            public void onFocusChange (View v, boolean hasFocus)
            {
                if (hasFocus)
                {
                    widthFocused = false;
                    lengthFocused = false;
                    heightFocused = false;
                    levelFocused = true;
                }
            }
        });
    }

    /**
     * Writes one result line: the first value and its symbol, a slash, then the second value and
     * its symbol. Callers pass cubic units first and the converted liters or gallons second.
     */
    private void showVolume (TextView textView, double metricVolume, String metricString, double imperialVolume, String imperialString)
    {
        // The pattern rounds to at most two decimals, drops trailing zeros and uses no grouping,
        // so 785.398 becomes 785.4 and 0.004 becomes 0. The decimal separator comes from the
        // default locale.
        NumberFormat mf = new DecimalFormat ("##.##");
        NumberFormat mf1 = new DecimalFormat ("##");

        // a zero volume is shown without decimals
        if (metricVolume == 0)
        {
            // Only the first value is tested, but both values use the integer pattern. For the
            // callers here, the second value is the first times a positive factor, so both are
            // zero together.
            textView.setText (
                    mf1.format (metricVolume) + " " + metricString + " / " + mf1.format (imperialVolume) + " " + imperialString);
        }
        else
        {
            textView.setText (
                    mf.format (metricVolume) + " " + metricString + " / " + mf.format (imperialVolume) + " " + imperialString);
        }
    }

    public void setupButtons ()
    {

        // Each digit button, and the dot button below, passes its character to appendDigit, which
        // appends it to the focused field and recomputes.
        findViewById (R.id.button_num1).setOnClickListener (new View.OnClickListener ()
        {
            @Override
            public void onClick (View view)
            {
                appendDigit ("1");

            }
        });

        findViewById (R.id.button_num2).setOnClickListener (new View.OnClickListener ()
        {
            @Override
            public void onClick (View view)
            {
                appendDigit ("2");

            }
        });

        findViewById (R.id.button_num3).setOnClickListener (new View.OnClickListener ()
        {
            @Override
            public void onClick (View view)
            {
                appendDigit ("3");

            }
        });

        findViewById (R.id.button_num4).setOnClickListener (new View.OnClickListener ()
        {
            @Override
            public void onClick (View view)
            {
                appendDigit ("4");

            }
        });

        findViewById (R.id.button_num5).setOnClickListener (new View.OnClickListener ()
        {
            @Override
            public void onClick (View view)
            {
                appendDigit ("5");

            }
        });

        findViewById (R.id.button_num6).setOnClickListener (new View.OnClickListener ()
        {
            @Override
            public void onClick (View view)
            {
                appendDigit ("6");

            }
        });

        findViewById (R.id.button_num7).setOnClickListener (new View.OnClickListener ()
        {
            @Override
            public void onClick (View view)
            {
                appendDigit ("7");

            }
        });

        findViewById (R.id.button_num8).setOnClickListener (new View.OnClickListener ()
        {
            @Override
            public void onClick (View view)
            {
                appendDigit ("8");

            }
        });

        findViewById (R.id.button_num9).setOnClickListener (new View.OnClickListener ()
        {
            @Override
            public void onClick (View view)
            {
                appendDigit ("9");

            }
        });

        findViewById (R.id.button_num0).setOnClickListener (new View.OnClickListener ()
        {
            @Override
            public void onClick (View view)
            {
                appendDigit ("0");

            }
        });

        findViewById (R.id.button_dot).setOnClickListener (new View.OnClickListener ()
        {
            @Override
            public void onClick (View view)
            {
                // The dot is appended even if the field already has one. Text such as 1..2 then
                // fails to parse in updateResults, and the results stay hidden until the field is
                // edited.
                appendDigit (".");

            }
        });

        // Backspace clears all error marks, drops the last character of the focused field only,
        // then recomputes.
        findViewById (R.id.button_back).setOnClickListener (new View.OnClickListener ()
        {
            @Override
            public void onClick (View view)
            {
                // reset errors
                heightField.setError (null);
                widthField.setError (null);
                lengthField.setError (null);
                levelField.setError (null);
                if (lengthFocused)
                {
                    // An empty field is left unchanged, so pressing back on it only clears errors
                    // and recomputes.
                    if (lengthField.getText ().toString ().length () > 0)
                    {
                        lengthField.setText (removeLastChar (lengthField.getText ().toString ()));
                        // keep cursor at end
                        ((EditText) lengthField).setSelection (lengthField.getText ().length ());
                    }
                }
                else if (widthFocused)
                {
                    if (widthField.getText ().toString ().length () > 0)
                    {
                        widthField.setText (removeLastChar (widthField.getText ().toString ()));
                        // keep cursor at end
                        ((EditText) widthField).setSelection (widthField.getText ().length ());
                    }
                }
                else if (heightFocused)
                {
                    if (heightField.getText ().toString ().length () > 0)
                    {
                        heightField.setText (removeLastChar (heightField.getText ().toString ()));
                        // keep cursor at end
                        ((EditText) heightField).setSelection (heightField.getText ().length ());
                    }
                }
                else if (levelFocused)
                {
                    if (levelField.getText ().toString ().length () > 0)
                    {
                        levelField.setText (removeLastChar (levelField.getText ().toString ()));
                        // keep cursor at end
                        ((EditText) levelField).setSelection (levelField.getText ().length ());
                    }
                }
                // Runs even when nothing was removed, so the results match the fields after every
                // press.
                updateResults ();
            }
        });

        // Clear empties all four fields and drops any error marks.
        findViewById (R.id.button_cle).setOnClickListener (new View.OnClickListener ()
        {
            @Override
            public void onClick (View view)
            {
                // reset errors
                widthField.setError (null);
                heightField.setError (null);
                lengthField.setError (null);
                levelField.setError (null);

                // clear all
                lengthField.setText ("");
                widthField.setText ("");
                heightField.setText ("");
                levelField.setText ("");
                // With every field empty, updateResults takes its empty-field branch and hides the
                // three results.
                updateResults ();
            }
        });

    }

    /**
     * Appends one character to the field chosen by the focus flags, moves the cursor to the end
     * and recomputes. The EditText casts in setSelection require the four input views to be
     * EditText instances in the layout; any other TextView would throw ClassCastException.
     */
    public void appendDigit (String digit)
    {
        // Errors are cleared on every key, so a level-exceeds-width mark from an earlier press
        // disappears; updateResults sets it again if the new values still break the rule.
        heightField.setError (null);
        widthField.setError (null);
        lengthField.setError (null);
        levelField.setError (null);
        if (lengthFocused)
        {
            lengthField.setText (lengthField.getText ().toString () + digit);
            lengthField.setEnabled (false);
            lengthField.setEnabled (true);
            // keep cursor at end
            ((EditText) lengthField).setSelection (lengthField.getText ().length ());
        }
        else if (widthFocused)
        {
            widthField.setText (widthField.getText ().toString () + digit);
            widthField.setEnabled (false);
            widthField.setEnabled (true);
            ((EditText) widthField).setSelection (widthField.getText ().length ());
        }
        else if (heightFocused)
        {
            heightField.setText (heightField.getText ().toString () + digit);
            heightField.setEnabled (false);
            heightField.setEnabled (true);
            ((EditText) heightField).setSelection (heightField.getText ().length ());
        }
        else if (levelFocused)
        {
            levelField.setText (levelField.getText ().toString () + digit);
            levelField.setEnabled (false);
            levelField.setEnabled (true);
            ((EditText) levelField).setSelection (levelField.getText ().length ());
        }
        // Called after every key, so results follow each keystroke: typing 1 then 2 into length
        // computes once with 1 and again with 12.
        updateResults ();
    }

    /**
     * Installs the layout's toolbar as the action bar and turns on its up arrow, which
     * onSupportNavigateUp handles.
     */
    public void setupToolbar ()
    {
        // toolbar with up navigation
        final Toolbar toolbar = findViewById (R.id.toolbar);
        setSupportActionBar (toolbar);
        // getSupportActionBar returns the toolbar installed on the line above.
        getSupportActionBar ().setDisplayHomeAsUpEnabled (true);
        getSupportActionBar ().setDisplayShowHomeEnabled (true);
    }

    /**
     * Recomputes all three volumes from the four fields. Length, width and height are read as
     * meters or feet according to the metric flag. The level is measured along the width axis,
     * from 0, where the filled volume is zero, up to width, where it equals the total.
     */
    public void updateResults ()
    {
        // Every failure inside ends in the catch below, which hides the results. Failures include
        // Double.valueOf throwing NumberFormatException on text such as . or 1.2.3, the
        // level-exceeds-width check and the NaN check.
        try
        {
            // Only the length field's error is cleared here, and only while it has focus; the key
            // handlers clear the other fields' errors.
            if (lengthFocused)
            {
                // reset errors
                lengthField.setError (null);
            }
            // If any field is empty, nothing is parsed, the results are hidden and no error is
            // shown.
            if (TextUtils.isEmpty (lengthField.getText ().toString ()) || TextUtils.isEmpty (widthField.getText ().toString ()) || TextUtils
                    .isEmpty (heightField.getText ().toString ()) || TextUtils.isEmpty (levelField.getText ().toString ()))
            {
                filledVolume.setVisibility (View.GONE);
                emptyVolume.setVisibility (View.GONE);
                totalVolume.setVisibility (View.GONE);
            }
            else
            {
                Double length;
                Double width;
                Double height;
                Double level;
                // accept comma as decimal separator
                length = Double.valueOf (lengthField.getText ().toString ().replace (',', '.'));
                width = Double.valueOf (widthField.getText ().toString ().replace (',', '.'));
                height = Double.valueOf (heightField.getText ().toString ().replace (',', '.'));
                level = Double.valueOf (levelField.getText ().toString ().replace (',', '.'));
                // A level equal to width passes and gives a filled volume equal to the total. Any
                // larger level marks both fields and throws to reach the catch.
                if (level > width)
                {
                    widthField.setError (getString (R.string.level_exceeds_width));
                    levelField.setError (getString (R.string.level_exceeds_width));
                    throw new Exception ();
                }
                else
                {
                    // With x = level / width, this is the area under the level of an ellipse with
                    // axes width and height, width·height/4 · (acos(1 − 2x) − (1 − 2x)·√(4x −
                    // 4x²)), times length. Example: length 2, width 1, height 1, level 0.5 gives x
                    // = 0.5, acos(0) = π/2 and a zero second term, so filled = 2/4 · π/2 ≈ 0.7854.
                    // Level 0 gives 0, and level = width gives acos(−1) = π, the full total.
                    double filledVolumeM = (height * width * length / 4) * (Math.acos (1 - 2 * level / width) - (1 - 2 * level / width) * Math
                                                                                                                       .sqrt (
                                                                                                                               4 * level / width -
                                                                                                                               level * level *
                                                                                                                               4 / (width * width)));
                    // A zero width leaves 0 / 0 above, which hides the results like input that
                    // does not parse.
                    if (Double.isNaN (filledVolumeM))
                    {
                        throw new Exception ();
                    }
                    // The full cross-section is the ellipse area π·width·height/4, times length;
                    // with the example values that is 2·π·1·1/4 ≈ 1.5708.
                    double totalVolumeM = length * Math.PI * width * height / 4;
                    // This is zero when the level equals the width, and showVolume then prints it
                    // without decimals.
                    double emptyVolumeM = totalVolumeM - filledVolumeM;

                    if (metric)
                    {
                        // Metric uses cubic meters and liters with 1000 liters per cubic meter, so
                        // 0.7854 shows as 0.79 and 785.4.
                        showVolume (filledVolume, filledVolumeM, getString (R.string.cubic_meters_symbol), filledVolumeM * 1000, getString (R.string.liters_symbol));
                        showVolume (emptyVolume, emptyVolumeM, getString (R.string.cubic_meters_symbol), emptyVolumeM * 1000, getString (R.string.liters_symbol));
                        showVolume (totalVolume, totalVolumeM, getString (R.string.cubic_meters_symbol), totalVolumeM * 1000, getString (R.string.liters_symbol));
                    }
                    else
                    {
                        // Imperial treats the values as cubic feet and multiplies by 7.480519 for
                        // the gallons figure, so 0.7854 shows as 0.79 and 5.88.
                        showVolume (filledVolume, filledVolumeM, getString (R.string.cubic_feet_symbol), filledVolumeM * 7.480519, getString (R.string.gallons_symbol));
                        showVolume (emptyVolume, emptyVolumeM, getString (R.string.cubic_feet_symbol), emptyVolumeM * 7.480519, getString (R.string.gallons_symbol));
                        showVolume (totalVolume, totalVolumeM, getString (R.string.cubic_feet_symbol), totalVolumeM * 7.480519, getString (R.string.gallons_symbol));
                    }
                    // Made visible only after all three texts are set.
                    filledVolume.setVisibility (View.VISIBLE);
                    emptyVolume.setVisibility (View.VISIBLE);
                    totalVolume.setVisibility (View.VISIBLE);
                }
            }
        }
        catch (Exception e)
        {
            // hide results on invalid input
            filledVolume.setVisibility (View.GONE);
            emptyVolume.setVisibility (View.GONE);
            totalVolume.setVisibility (View.GONE);
        }
    }

    /**
     * Returns null and the empty string unchanged; otherwise it drops the final character, so 3.25
     * becomes 3.2.
     */
    public String removeLastChar (String s)
    {
        return (s == null || s.length () == 0) ? s : (s.substring (0, s.length () - 1));
    }

}
