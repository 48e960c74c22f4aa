/*
 * Lists the name of every ISO country code in the default locale, sorted by plain String order,
 * after the base's blank first entry.
 */
package adapters;

import android.content.Context;

import java.util.Arrays;
import java.util.Locale;

/** The countries, by name in the device's language. */
public class CountrySpinnerAdapter extends ListSpinnerAdapter {

    public CountrySpinnerAdapter(Context context) {
        super(context, Arrays.stream(Locale.getISOCountries())
                .map(code -> new Locale("", code).getDisplayCountry()).sorted().toArray(String[]::new));
    }
}
