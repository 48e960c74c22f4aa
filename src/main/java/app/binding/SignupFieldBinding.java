/*
 * Holds typed references to one row of the sign-up form. inflate builds the row, and bind looks up
 * all seven child views in a fixed order. If one is absent, bind throws with the resource name of
 * the first missing view. Because every child is required, the layout must contain the views of
 * every field variant, including the ones the field type does not show.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import es.velvitro.bnpdigital.R;

import velvitro.reader.utils.widgets.TextInputLayoutWithSearchSpinner;
import velvitro.reader.utils.widgets.TextInputLayoutWithSpinner;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * One field of the sign-up form: a text input (with a repeat input for passwords), a spinner, a
 * search spinner and an identifier input. The field type decides which show.
 */
public final class SignupFieldBinding implements ViewBinding {
  private final LinearLayoutCompat rootView;

  /**
   * editInput and editInputValid are separate fields, and nothing in this binding compares their
   * contents; any check that the repeated value matches is left to the caller.
   */
  public final TextInputEditText editInput;

  public final TextInputEditText editInputValid;

  public final TextInputEditText identifierInput;

  /**
   * inputLayout and inputLayoutValid are found by their own ids, separately from the edit texts,
   * so this binding does not link each layout to its edit text.
   */
  public final TextInputLayout inputLayout;

  public final TextInputLayout inputLayoutValid;

  /**
   * Custom widget types. The generic lookup result is cast when it is assigned, so a layout
   * element of another class throws ClassCastException here.
   */
  public final TextInputLayoutWithSearchSpinner searchSpinnerInput;

  public final TextInputLayoutWithSpinner spinnerInput;

  private SignupFieldBinding(LinearLayoutCompat rootView, TextInputEditText editInput,
      TextInputEditText editInputValid, TextInputEditText identifierInput,
      TextInputLayout inputLayout, TextInputLayout inputLayoutValid,
      TextInputLayoutWithSearchSpinner searchSpinnerInput,
      TextInputLayoutWithSpinner spinnerInput) {
    this.rootView = rootView;
    this.editInput = editInput;
    this.editInputValid = editInputValid;
    this.identifierInput = identifierInput;
    this.inputLayout = inputLayout;
    this.inputLayoutValid = inputLayoutValid;
    this.searchSpinnerInput = searchSpinnerInput;
    this.spinnerInput = spinnerInput;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  public static SignupFieldBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and attaching happens below if asked.
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.signup_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SignupFieldBinding bind(View rootView) {
    // Holds the id of the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups go edit_input, edit_input_valid, identifier_input, input_layout, input_layout_valid,
    // search_spinner_input, spinner_input. The first miss ends the block with id still set to that
    // view's id.
    missingId: {
      id = R.id.edit_input;
      TextInputEditText editInput = ViewBindings.findChildViewById(rootView, id);
      if (editInput == null) {
        break missingId;
      }

      id = R.id.edit_input_valid;
      TextInputEditText editInputValid = ViewBindings.findChildViewById(rootView, id);
      if (editInputValid == null) {
        break missingId;
      }

      id = R.id.identifier_input;
      TextInputEditText identifierInput = ViewBindings.findChildViewById(rootView, id);
      if (identifierInput == null) {
        break missingId;
      }

      id = R.id.input_layout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.input_layout_valid;
      TextInputLayout inputLayoutValid = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutValid == null) {
        break missingId;
      }

      id = R.id.search_spinner_input;
      TextInputLayoutWithSearchSpinner searchSpinnerInput = ViewBindings.findChildViewById(rootView, id);
      if (searchSpinnerInput == null) {
        break missingId;
      }

      id = R.id.spinner_input;
      TextInputLayoutWithSpinner spinnerInput = ViewBindings.findChildViewById(rootView, id);
      if (spinnerInput == null) {
        break missingId;
      }

      return new SignupFieldBinding((LinearLayoutCompat) rootView, editInput, editInputValid,
          identifierInput, inputLayout, inputLayoutValid, searchSpinnerInput, spinnerInput);
    }
    // For example, if every view through input_layout_valid is present but search_spinner_input is
    // not, the error names search_spinner_input, and spinner_input is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
