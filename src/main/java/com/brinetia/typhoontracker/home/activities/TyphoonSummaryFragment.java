package com.brinetia.typhoontracker.home.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brinetia.typhoontracker.R;
import com.brinetia.typhoontracker.commons.models.Typhoon;
import com.brinetia.typhoontracker.commons.models.TyphoonProperties;
import com.brinetia.typhoontracker.commons.models.TyphoonRootData;
import com.brinetia.typhoontracker.commons.models.TyphoonSummary;
import com.brinetia.typhoontracker.core.utilities.DateFormatEnum;
import com.brinetia.typhoontracker.core.utilities.DateFormatter;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;

/**
 * This is the layout for the top information of each Tyhoon i.e. name, last update, position, etc.
 *
 */
public class TyphoonSummaryFragment extends Fragment {

    // The provider for the selected typhoon
    private TyphoonInfoProvider typhoonInfoProvider;
    // Holds the typhoon name
    private TextView typhoonNameTextView;
    // Holds the last update's display time
    private TextView typhoonLastUpdateTextView;
    // Holds the typhoon position
    private TextView typhoonPositionTextView;
    // Holds the typhoon's wind speed
    private TextView typhoonWindSpeedTextView;
    // Holds the typhoon's pressure
    private TextView typhoonPressureTextView;

    /**
     * Factory method to create the fragment
     */
    public static TyphoonSummaryFragment newInstance() {

        return new TyphoonSummaryFragment();
    }

    /**
     * Default constructor.
     */
    public TyphoonSummaryFragment() {
    }

    /**
     * Used to cast the activity class to the provide class.
     * @param context to cast.
     */
    @Override
    public void onAttach(Context context) {

        super.onAttach(context);

        // The host must implement TyphoonInfoProvider. The cast below relies on this check.
        if (!(context instanceof TyphoonInfoProvider)) {
            throw new IllegalArgumentException("Activity must implement the required interface.");
        }

        typhoonInfoProvider = (TyphoonInfoProvider) context;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstance) {

        // attachToRoot is false because the fragment manager attaches the view.
        View view = layoutInflater.inflate(R.layout.typhoon_summary_fragment_layout, container, false);

        typhoonNameTextView = (TextView) view.findViewById(R.id.typhoonSummaryFragment_typhoonName_textView);
        typhoonLastUpdateTextView = (TextView) view.findViewById(R.id.typhoonSummaryFragment_displayTime_textView);
        typhoonPositionTextView = (TextView) view.findViewById(R.id.typhoonSummaryFragment_position_textView);
        typhoonWindSpeedTextView = (TextView) view.findViewById(R.id.typhoonSummaryFragment_wind_textView);
        typhoonPressureTextView = (TextView) view.findViewById(R.id.typhoonSummaryFragment_pressure_textView);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {

        super.onActivityCreated(bundle);

    }

    @Override
    public void onResume() {

        super.onResume();

        // Refreshes on every resume, so the summary matches the provider's current selection.
        viewTyphoonDetails();
    }

    /**
     * A private helper to display the selected typhoon's details.
     */
    private void viewTyphoonDetails() {

        FragmentActivity activity = getActivity();
        TyphoonRootData typhoonRootData = typhoonInfoProvider.getSelectedTyphoonRootData();
        // Details are shown only when both the data and the activity are present.
        if (typhoonRootData != null && activity != null) {
            setTyphoonDisplay(typhoonRootData);
        } else {
            Toast.makeText(activity, "No information retrieved for this Typhoon.",
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sets the retrieved values to the correct display.
     */
    private void setTyphoonDisplay(TyphoonRootData typhoonRootData) {

        if (typhoonRootData != null) {
            Typhoon typhoon = typhoonRootData.getTyphoon();
            TyphoonProperties properties = typhoon.getProperties();
            String typhoonName = properties.getDisplayName();
            typhoonNameTextView.setText(typhoonName);
            TyphoonSummary summary = typhoon.getSummary();
            String lastUpdateDate = summary.getDisplayTime();
            String position = summary.getPosition();
            String wind = summary.getWind();
            String pressure = summary.getPressure();
            // Shows the formatted local time with the source string in parentheses on a second
            // line. If formatting fails, only the source string is shown.
            String formattedDate = updateDateToDateTimeZone(lastUpdateDate);
            if (formattedDate != null) {
                typhoonLastUpdateTextView.setText(formattedDate + "\n(" + lastUpdateDate + ")");
            } else {
                typhoonLastUpdateTextView.setText(lastUpdateDate);
            }
            typhoonPositionTextView.setText(position);
            typhoonWindSpeedTextView.setText(massageWindSpeed(wind));
            typhoonPressureTextView.setText(pressure);
        }
    }

    /**
     * This function will format the source date to a valid date/time format.
     * Refer to DateFormatEnum for the supported formats.
     *
     * @param date to format.
     * @return the formatted date or null if it cannot be formatted.
     */
    private String updateDateToDateTimeZone(final String date) {

        // Stays null on any parse or format failure, which makes the caller show the raw string.
        String formattedDate = null;

        if (date != null && !date.isEmpty()) {

            try {

                // Parse the date in the last update format.
                Date updatedDate = DateFormatter.formatDateTime(date, DateFormatEnum.LAST_UPDATE_DATE_FORMAT);

                // Retrieve timestamp of the date
                Long timezoneTimestamp = updatedDate.getTime();

                // massage the date to a user-friendly format
                formattedDate = DateFormatter.formatDateTime(timezoneTimestamp, DateFormatEnum.CONCISE_DATE_TIME_FORMAT);
            }
            catch (IllegalArgumentException iae) {

                iae.printStackTrace();
            }
            // General formatting exception.
            catch (Exception oe) {

                oe.printStackTrace();
            }
        }

        return formattedDate;
    }

    /**
     * Handles the wind speed to show conversion of knots to kilometer
     *
     * @param windSpeed, the wind speed to convert from knots to kilometer
     * @return the massage speed
     */
    private String massageWindSpeed(final String windSpeed) {

        String massagedWindSpeed = windSpeed;

        // Expects a number, followed by a space if a unit follows. For example "65 kt" gives knots
        // "65", and 65 × 1.852 = 120.38, so the text becomes "65 kt (120.38km/hr)". Text that does
        // not start so is shown as it is.
        if (massagedWindSpeed != null && !massagedWindSpeed.isEmpty()) {
            // Retrieve the number in this wind
            int space = windSpeed.trim().indexOf(" ");
            String knots = windSpeed.substring(0, space < 0 ? windSpeed.length() : space);
            // Convert knots to Km.
            BigDecimal km;
            try {
                km = new BigDecimal(knots);
            } catch (NumberFormatException e) {
                return windSpeed;
            }
            // One knot is exactly 1.852 km/h.
            km = km.multiply(new BigDecimal("1.852"));
            // The value passes through a double, so it can carry binary-fraction digits until the
            // scale-2 rounding below.
            BigDecimal roundedKm = new BigDecimal(km.doubleValue());
            // round the number to two decimal places.
            roundedKm = roundedKm.setScale(2, RoundingMode.HALF_EVEN);
            // Store the new wind information
            massagedWindSpeed = windSpeed + " (" + roundedKm.toString() + "km/hr)";
        }

        return massagedWindSpeed;
    }
}
