/*
 * Fills the spinner from the signup_genders array, after the base's blank hint entry.
 */
package adapters;

import android.content.Context;

import es.velvitro.bnpdigital.R;

/** The genders a patron can pick. */
public class GenderSpinnerAdapter extends ListSpinnerAdapter {

    public GenderSpinnerAdapter(Context context) {
        super(context, context.getResources().getStringArray(R.array.signup_genders));
    }
}
