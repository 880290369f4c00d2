// Stand-in for the hbb20 CountryCodePicker widget (com.hbb20.CountryCodePicker): picks an ISO country.
package com.hbb20;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Shows the selected country's name; a tap lists the allowed countries to pick from. The countries
 * are the platform's ISO codes (Locale.getISOCountries()), upper case, named in the default locale.
 */
public class CountryCodePicker extends TextView {

    /** OnCountryChangeListener: f() is onCountrySelected(), called after each change of country. */
    public interface i_2 {
        void f();
    }

    private List<String> countries = Arrays.asList(Locale.getISOCountries());
    private String selected;
    private i_2 listener;

    public CountryCodePicker(Context context) {
        this(context, null);
    }

    public CountryCodePicker(Context context, AttributeSet attrs) {
        // A TextView here, while the library's picker is a layout that also shows a flag and a
        // phone code.
        super(context, attrs);
        String own = Locale.getDefault().getCountry();
        select(countries.contains(own) ? own : countries.get(0));
        setOnClickListener(v -> {
            String[] names = new String[countries.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = nameOf(countries.get(i));
            }
            // A plain AlertDialog list of country names, without the search box, flags and phone
            // codes of the library's own picker dialog.
            new AlertDialog.Builder(getContext())
                    .setItems(names, (dialog, which) -> setCountryForNameCode(countries.get(which)))
                    .show();
        });
    }

    public void setOnCountryChangeListener(i_2 listener) {
        this.listener = listener;
    }

    /**
     * Limits the choice to comma-separated name codes ("us,ca,gb"); unknown codes are skipped, and
     * none known means all countries. A selection no longer allowed moves to the first allowed.
     */
    public void setCustomMasterCountries(String nameCodes) {
        List<String> allowed = new ArrayList<>();
        for (String code : nameCodes == null ? new String[0] : nameCodes.split(",")) {
            code = code.trim().toUpperCase(Locale.ROOT);
            if (Arrays.asList(Locale.getISOCountries()).contains(code) && !allowed.contains(code)) {
                allowed.add(code);
            }
        }
        countries = allowed.isEmpty() ? Arrays.asList(Locale.getISOCountries()) : allowed;
        if (!countries.contains(selected)) {
            setCountryForNameCode(countries.get(0));
        }
    }

    /** Selects an allowed country by name code (any case) and tells the listener; others are ignored. */
    public void setCountryForNameCode(String nameCode) {
        String code = nameCode.toUpperCase(Locale.ROOT);
        if (countries.contains(code) && !code.equals(selected)) {
            select(code);
            if (listener != null) {
                listener.f();
            }
        }
    }

    public String getSelectedCountryNameCode() {
        return selected;
    }

    public String getSelectedCountryName() {
        return nameOf(selected);
    }

    private void select(String code) {
        selected = code;
        setText(nameOf(code));
    }

    private static String nameOf(String code) {
        return new Locale("", code).getDisplayCountry();
    }
}
