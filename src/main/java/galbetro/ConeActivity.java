/*
 * Works out the volumes of a tank made of a cone-shaped bottom under a cylinder, from a diameter,
 * a cylinder height, a cone height and a fill level typed on an on-screen keypad. Four focus flags
 * record which input field the keypad edits. Each digit, backspace or clear press edits that field
 * and then calls updateResults, which recomputes the filled, empty and total volumes and shows
 * them in metric or imperial units. The three results stay hidden while any field is empty or the
 * input cannot be used. onCreate must set the layout before the toolbar and the views are looked
 * up.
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

public class ConeActivity extends BaseAdActivity {

	/**
	 * At most one of the four focus flags is true at a time, because each focus listener sets its
	 * own flag and clears the other three; diameter starts true, so keypad presses before any
	 * field gains focus go to the diameter.
	 */
	private boolean diameterFocused = true;
	private boolean cylinderFocused = false;
	private boolean coneFocused = false;
	private boolean fillFocused = false;
	/**
	 * True shows cubic meters with liters, false shows cubic feet with gallons; only the radio
	 * group listener changes it.
	 */
	private boolean metricUnits = true;

	/**
	 * The inputs are held as TextView but cast to EditText for setSelection, so the layout must
	 * supply EditText views for the four input ids.
	 */
	private TextView diameterView;
	private TextView filledVolumeView;
	private TextView emptyVolumeView;
	private TextView totalVolumeView;
	private TextView fillHeightView;
	private TextView cylinderHeightView;
	private TextView coneHeightView;

	/**
	 * Assigns the inherited adView, loads the ad, then wires the fields before the buttons, so
	 * every view the click listeners and updateResults use is already looked up.
	 */
	private void setupAdAndUnitGroup() {

		adView = findViewById(R.id.ad_view);

		loadAd();

		setupInputFields();

		setupButtons();

		((RadioGroup) findViewById(R.id.units_group)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Any checked id other than the metric button selects imperial units; the results
				// are redrawn at once.
				if (checkedId == R.id.metric) {
					metricUnits = true;
				} else {
					metricUnits = false;
				}
				updateResults();
			}
		});

	}

	/**
	 * Looks up all input and result views and registers focus listeners that keep the four focus
	 * flags in step with the field holding focus.
	 */
	private void setupInputFields() {

		coneHeightView = findViewById(R.id.cone_height_input);
		diameterView = findViewById(R.id.diameter_input);
		cylinderHeightView = findViewById(R.id.cylinder_height_input);
		filledVolumeView = findViewById(R.id.filled_volume_view);
		emptyVolumeView = findViewById(R.id.empty_volume_view);
		totalVolumeView = findViewById(R.id.total_volume_view);
		fillHeightView = findViewById(R.id.fill_level_input);

		// Input comes from the on-screen keypad, not the soft keyboard
		diameterView.setShowSoftInputOnFocus(false);
		cylinderHeightView.setShowSoftInputOnFocus(false);
		coneHeightView.setShowSoftInputOnFocus(false);
		fillHeightView.setShowSoftInputOnFocus(false);

		diameterView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					diameterFocused = true;
					cylinderFocused = false;
					coneFocused = false;
					fillFocused = false;
				}
			}
		});

		cylinderHeightView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					cylinderFocused = true;
					diameterFocused = false;
					coneFocused = false;
					fillFocused = false;
				}
			}
		});

		coneHeightView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					cylinderFocused = false;
					diameterFocused = false;
					coneFocused = true;
					fillFocused = false;
				}
			}
		});

		fillHeightView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					cylinderFocused = false;
					diameterFocused = false;
					coneFocused = false;
					fillFocused = true;
				}
			}
		});

	}

	/**
	 * Uses the pattern without decimals when mainValue is exactly zero, and otherwise up to two
	 * decimals, so 12.3456 shows as 12.35; the alternate value always takes the same pattern as
	 * the main value.
	 */
	private void setResultText(TextView text, double mainValue, String mainUnit, double altValue, String altUnit) {
		NumberFormat integerFormat = new DecimalFormat("##");
		NumberFormat decimalFormat = new DecimalFormat("##.##");
		if (mainValue == 0) {
			text.setText(integerFormat.format(mainValue) + " " + mainUnit + " / " + integerFormat.format(altValue) + " " + altUnit);
		} else {
			text.setText(decimalFormat.format(mainValue) + " " + mainUnit + " / " + decimalFormat.format(altValue) + " " + altUnit);
		}
	}

	/**
	 * Treats the toolbar's up arrow as a back press and returns true to mark the event as handled.
	 */
	@Override
	public boolean onSupportNavigateUp() {
		onBackPressed();
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cone);

		setupToolbar();

		setupAdAndUnitGroup();

	}

	/**
	 * Digit and dot buttons all route through appendDigit; backspace and clear edit the fields
	 * directly and then recompute.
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
				appendDigit(".");
			}
		});

		findViewById(R.id.button_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears stale errors first; updateResults sets them again if the fill level is
				// still too high.
				coneHeightView.setError(null);
				cylinderHeightView.setError(null);
				diameterView.setError(null);
				fillHeightView.setError(null);
				// Only the focused field loses its last character; an empty field is left alone,
				// but the results are still recomputed.
				if (diameterFocused) {
					if (diameterView.getText().toString().length() > 0) {
						diameterView.setText(removeLastChar(diameterView.getText().toString()));
						((EditText) diameterView).setSelection(diameterView.getText().length());
					}
				} else if (cylinderFocused) {
					if (cylinderHeightView.getText().toString().length() > 0) {
						cylinderHeightView.setText(removeLastChar(cylinderHeightView.getText().toString()));
						((EditText) cylinderHeightView).setSelection(cylinderHeightView.getText().length());
					}
				} else if (coneFocused) {
					if (coneHeightView.getText().toString().length() > 0) {
						coneHeightView.setText(removeLastChar(coneHeightView.getText().toString()));
						((EditText) coneHeightView).setSelection(coneHeightView.getText().length());
					}
				} else if (fillFocused) {
					if (fillHeightView.getText().toString().length() > 0) {
						fillHeightView.setText(removeLastChar(fillHeightView.getText().toString()));
						((EditText) fillHeightView).setSelection(fillHeightView.getText().length());
					}
				}
				updateResults();
			}
		});

		// Empties all four fields, which makes updateResults hide every result.
		findViewById(R.id.button_cle).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cylinderHeightView.setError(null);
				coneHeightView.setError(null);
				diameterView.setError(null);
				fillHeightView.setError(null);
				diameterView.setText("");
				cylinderHeightView.setText("");
				coneHeightView.setText("");
				fillHeightView.setText("");
				updateResults();
			}
		});

	}

	/**
	 * Appends the character to the field whose focus flag is set, moves the caret to the end and
	 * recomputes. Nothing limits the input, so text such as "1..2" can be entered; it fails to
	 * parse and the results are hidden.
	 */
	public void appendDigit(String digit) {
		coneHeightView.setError(null);
		cylinderHeightView.setError(null);
		diameterView.setError(null);
		fillHeightView.setError(null);
		if (diameterFocused) {
			diameterView.setText(diameterView.getText().toString() + digit);
			diameterView.setEnabled(false);
			diameterView.setEnabled(true);
			((EditText) diameterView).setSelection(diameterView.getText().length());
		} else if (cylinderFocused) {
			cylinderHeightView.setText(cylinderHeightView.getText().toString() + digit);
			cylinderHeightView.setEnabled(false);
			cylinderHeightView.setEnabled(true);
			((EditText) cylinderHeightView).setSelection(cylinderHeightView.getText().length());
		} else if (coneFocused) {
			coneHeightView.setText(coneHeightView.getText().toString() + digit);
			coneHeightView.setEnabled(false);
			coneHeightView.setEnabled(true);
			((EditText) coneHeightView).setSelection(coneHeightView.getText().length());
		} else if (fillFocused) {
			fillHeightView.setText(fillHeightView.getText().toString() + digit);
			fillHeightView.setEnabled(false);
			fillHeightView.setEnabled(true);
			((EditText) fillHeightView).setSelection(fillHeightView.getText().length());
		}
		updateResults();
	}

	public void setupToolbar() {
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		// getSupportActionBar is not null here because a toolbar was just installed as the action
		// bar.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);

	}

	/**
	 * Reads all four fields and either shows the three volumes or hides them. Any exception,
	 * including a parse failure or the fill-level check below, ends in the catch block, which
	 * hides the results.
	 */
	public void updateResults() {
		try {
			if (diameterFocused) {
				diameterView.setError(null);
			}
			// A single empty field is enough to hide all results.
			if (TextUtils.isEmpty(diameterView.getText().toString()) || TextUtils.isEmpty(cylinderHeightView.getText().toString())
					|| TextUtils.isEmpty(coneHeightView.getText().toString()) || TextUtils.isEmpty(fillHeightView.getText().toString())) {
				filledVolumeView.setVisibility(View.GONE);
				emptyVolumeView.setVisibility(View.GONE);
				totalVolumeView.setVisibility(View.GONE);
			} else {
				// Commas become dots so either decimal separator parses; a lone "." makes
				// Double.valueOf throw, and the catch hides the results.
				Double diameter = Double.valueOf(diameterView.getText().toString().replace(',', '.'));
				Double cylinderHeight = Double.valueOf(cylinderHeightView.getText().toString().replace(',', '.'));
				Double coneHeight = Double.valueOf(coneHeightView.getText().toString().replace(',', '.'));
				Double fillLevel = Double.valueOf(fillHeightView.getText().toString().replace(',', '.'));
				// A fill level equal to the total height is allowed; anything above it marks three
				// fields with an error and throws so the catch hides the results.
				if (fillLevel > cylinderHeight + coneHeight) {
					cylinderHeightView.setError(getString(R.string.fill_level_error));
					coneHeightView.setError(getString(R.string.fill_level_error));
					fillHeightView.setError(getString(R.string.fill_level_error));
					throw new Exception();
				}
				double radius = diameter / 2;
				double baseArea = Math.PI * radius * radius;
				// A cone holds one third of the cylinder with the same base and height.
				double bottomVolume = (baseArea * coneHeight) / 3;
				double cylinderVolume = baseArea * cylinderHeight;

				// Calculate filled
				double cylinderFillHeight = 0;
				double coneFillHeight = 0;
				// The level fills the cone first and spills into the cylinder: with cone height 1
				// and fill level 1.5, the cone is full and the cylinder holds 0.5.
				if (fillLevel > coneHeight) {
					coneFillHeight = coneHeight;
					cylinderFillHeight = fillLevel - coneHeight;
				} else {
					coneFillHeight = fillLevel;
				}

				// Cone filled volume: the liquid in the cone is a smaller cone, its surface radius
				// growing from the tip with the level, so the volume scales with the level's cube.
				double levelRadius = coneHeight > 0 ? radius * coneFillHeight / coneHeight : radius;
				double filledVolume = (Math.PI * levelRadius * levelRadius * coneFillHeight) / 3;
				// Cylinder filled volume
				filledVolume += (baseArea * cylinderFillHeight);

				// Total volume
				double totalVolume = bottomVolume + cylinderVolume;

				// Empty
				double emptyVolume = totalVolume - filledVolume;

				// The computed number is shown unchanged as cubic meters or as cubic feet, so
				// inputs are read in meters or in feet. Only the second figure is converted: by
				// 1000 to liters, or by 7.480519 to gallons. Example: diameter 2, cylinder 2, cone
				// 1, level 2 gives a total of about 7.330, a filled volume of about 4.189 and an
				// empty volume of about 3.142.
				if (metricUnits) {
					setResultText(filledVolumeView, filledVolume, getString(R.string.cubic_meters_symbol), filledVolume * 1000, getString(R.string.liters_symbol));
					setResultText(emptyVolumeView, emptyVolume, getString(R.string.cubic_meters_symbol), emptyVolume * 1000, getString(R.string.liters_symbol));
					setResultText(totalVolumeView, totalVolume, getString(R.string.cubic_meters_symbol), totalVolume * 1000, getString(R.string.liters_symbol));
				} else {
					setResultText(filledVolumeView, filledVolume, getString(R.string.cubic_feet_symbol), filledVolume * 7.480519, getString(R.string.gallons_symbol));
					setResultText(emptyVolumeView, emptyVolume, getString(R.string.cubic_feet_symbol), emptyVolume * 7.480519, getString(R.string.gallons_symbol));
					setResultText(totalVolumeView, totalVolume, getString(R.string.cubic_feet_symbol), totalVolume * 7.480519, getString(R.string.gallons_symbol));
				}

				filledVolumeView.setVisibility(View.VISIBLE);
				emptyVolumeView.setVisibility(View.VISIBLE);
				totalVolumeView.setVisibility(View.VISIBLE);

			}
		} catch (Exception ex) {
			// Reached by the fill-level throw and by any parse failure, and hides the same results
			// the empty-field branch hides.
			filledVolumeView.setVisibility(View.GONE);
			emptyVolumeView.setVisibility(View.GONE);
			totalVolumeView.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns null or empty input unchanged; otherwise drops the last character, so "12." becomes
	 * "12".
	 */
	public String removeLastChar(String s) {
		if (s == null || s.length() <= 0) {
			return s;
		}
		return s.substring(0, s.length() - 1);
	}

}
