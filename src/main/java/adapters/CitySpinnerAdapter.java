package adapters;

import android.content.Context;

import es.velvitro.bnpdigital.R;

/** How often the patron uses a library point; each entry starts with its IdentifierType number. */
public class CitySpinnerAdapter extends ListSpinnerAdapter {

    public CitySpinnerAdapter(Context context) {
        super(context, context.getResources().getStringArray(R.array.signup_city_use));
    }
}
