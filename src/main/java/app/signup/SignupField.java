/*
 * Renders one signup form field inside a RecyclerView row and reads its value and validity back.
 * configureField stores the field type, resets the row with setupInputs, then chooses which input
 * views to show: a plain text input, a pair of password inputs, a spinner, a search spinner, or a
 * spinner with an identifier input. The holder is the text watcher for its inputs and the
 * selection listener for both spinner widgets, so typing, focus loss and selections set error
 * states and selectedValue, which hasValidationError and getFieldValue read later. For a postal
 * code field with validation on, a code that passes the local format check is sent to the host's
 * validator, and the reply writes address values into the session manager and sets
 * postalCodeValid. setOptions and setSelectedIndex must be called before configureField, because
 * the list field types read them there.
 */
package app.signup;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.SpinnerAdapter;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import app.binding.SignupFieldBinding;

import adapters.CitySpinnerAdapter;
import adapters.CountrySpinnerAdapter;
import adapters.GenderSpinnerAdapter;
import adapters.ListSpinnerAdapter;

import selection.SelectOption;

import es.velvitro.bnpdigital.R;

import dialogs.DateSelector;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import types.FieldValueType;
import types.IdentifierType;

import models.SignupResult;

import velvitro.reader.utils.widgets.TextInputLayoutWithSearchSpinner;
import velvitro.reader.utils.widgets.TextInputLayoutWithSpinner;

import presentation.SignupHost;

import storage.SessionManager;

import callbacks.ResultCallback;

import fields.FieldType;

import utils.AppUtils;
import utils.InputValidator;

/**
 * RecyclerViewHolder del campo de formulario de registro
 *
 */
public class SignupField extends RecyclerView.ViewHolder
        implements TextWatcher, TextInputLayoutWithSpinner.SelectionListener,
        TextInputLayoutWithSearchSpinner.SelectionListener {

    /**
     * Holds every input view the row can show; only the views made visible by configureField take
     * part in input, but validation also reads hints and errors from views that may be hidden.
     */
    private final SignupFieldBinding binding;
    /**
     * Null until configureField runs. Every handler compares it with ==, so a null type falls into
     * the generic branches, and getCodeValue returns "" for it.
     */
    private FieldType fieldType;

    /**
     * Set only for IDENTIFICADOR_EXTERNO when the options string holds more than one entry;
     * setSelectedValue uses it to decide whether a label becomes the adapter hint or the field
     * hint.
     */
    private ListSpinnerAdapter spinnerAdapter;
    private final SignupHost host;
    /**
     * Set by setAttachedFile; getFieldValue returns its absolute path for ATTACH_FILES and null
     * while no file is attached.
     */
    private File selectedFile;
    /** The date picked, sent as it is and where the picker opens again; null until one is picked. */
    private Calendar pickedDate;
    /**
     * postalCodeValid starts false, so a validated postal code counts as an error until a check
     * sets it to true.
     */
    boolean validateFields, postalCodeValid = false;
    /**
     * Filled by setOptions and read by configureField for the list field types; final and never
     * null, so an empty list means no options.
     */
    private final List<SelectOption> options = new ArrayList<>();
    /**
     * Raw value from a spinner selection, from a single-entry identifier options string, or from a
     * prefilled executer value. setupInputs and onSelectionCleared reset it to null.
     */
    private String selectedValue = null;
    /**
     * Passed to the search spinner as the initial id when showOptions fills it.
     */
    private int selectedIndex = 0;

    /**
     * Registers the holder once as the listener of both spinners and of the click and focus
     * events. The handlers branch on fieldType at event time, so they can be wired here before any
     * type is known and still serve every rebinding.
     */
    public SignupField(SignupFieldBinding signupBinding, SignupHost signupHost) {
        super(signupBinding.getRoot());
        binding = signupBinding;
        host = signupHost;

        // Read once from a boolean resource. When true it turns on the remote postal code check
        // and disables the edit input for the list and address field types.
        validateFields = signupBinding.getRoot().getContext().getResources().getBoolean(R.bool.validateFieldSignUp);

        binding.spinnerInput.setListener(SignupField.this);
        binding.searchSpinnerInput.setListener(SignupField.this);

        // The layout and both edit inputs route clicks to onClickField, which only acts for date
        // and file fields.
        signupBinding.inputLayout.setOnClickListener(this::onClickField);
        signupBinding.editInput.setOnClickListener(this::onClickField);
        signupBinding.inputLayoutValid.setOnClickListener(this::onClickField);
        signupBinding.editInputValid.setOnClickListener(this::onClickField);

        // Focus changes on both password inputs and on the identifier input go to onFocusChanged;
        // the password branch there tells the inputs apart by view id.
        signupBinding.editInput.setOnFocusChangeListener(this::onFocusChanged);
        signupBinding.inputLayoutValid.setOnFocusChangeListener(this::onFocusChanged);
        signupBinding.editInputValid.setOnFocusChangeListener(this::onFocusChanged);
        signupBinding.identifierInput.setOnFocusChangeListener(this::onFocusChanged);
    }

    /**
     * Sets the loading flag before the request; every path of the callback calls applyResultOnUi,
     * which clears it again.
     */
    private void checkPostalCode(String postalCode) {
        host.getSessionManager().setLoading(true);
        // The reply may arrive off the main thread, so error display is posted through
        // runOnMainThread and the session writes go through applyResultOnUi.
        host.validatePostalCode(postalCode, new ResultCallback<SignupResult>() {
            @Override
            public void onSuccess(SignupResult result) {
                String invalidFlag = "";
                if (result != null && result.getInvalidFlag() != null) {
                    invalidFlag = result.getInvalidFlag();
                } else {
                    invalidFlag = "true";
                }

                // A null result or null flag counts as "true", so only a flag containing "false"
                // (an empty flag too) reaches the else branch. On the "true" path
                // postalCodeValid becomes false, the address fields are overwritten from an
                // empty SignupResult and the postal code error is shown. hasValidationError treats
                // postalCodeValid == false as an error.
                if (!invalidFlag.isEmpty() && !invalidFlag.contains("false")) {
                    postalCodeValid = false;
                    applyResultOnUi(new SignupResult());
                    AppUtils.runOnMainThread(this::flagPostalCodeErrorAgain);
                } else {
                    // postalCodeValid == true is the state that hasValidationError accepts for
                    // CODIGO_POSTAL. The keyboard is hidden before the returned address is written
                    // into the session.
                    postalCodeValid = true;
                    InputMethodManager imm =
                            (InputMethodManager) binding.editInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(binding.editInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    // Writes the province, city, locality and street of the reply into the session
                    // entries that fillUserData updates.
                    applyResultOnUi(result);
                }
            }

            @Override
            public void onError(Throwable error) {
                // A failed request clears the address fields, leaves postalCodeValid false so
                // the field stays in error, shows the postal code message and tells the host.
                applyResultOnUi(new SignupResult());
                postalCodeValid = false;
                AppUtils.runOnMainThread(this::flagPostalCodeError);
                if (host != null) host.onPostalCodeError();
            }

            // Shows the postal code message on the edit text and puts the field's own hint as the
            // layout's error text.
            private void flagPostalCodeError() {
                binding.editInput.setError(binding.editInput.getContext().getString(R.string.ERROR_SIGNUP_WRONG_POSTAL_CODE));
                binding.inputLayout.setError(binding.inputLayout.getHint());
            }

            // Same display as flagPostalCodeError, used for a code the service flagged as invalid.
            private void flagPostalCodeErrorAgain() {
                binding.editInput.setError(binding.editInput.getContext().getString(R.string.ERROR_SIGNUP_WRONG_POSTAL_CODE));
                binding.inputLayout.setError(binding.inputLayout.getHint());
            }
        });
    }

    /**
     * Puts a reused row back into the plain text layout before configureField applies a type: text
     * input shown, spinners and identifier input hidden, confirmation layout hidden, input
     * enabled, and selectedValue and spinnerAdapter cleared so a previous binding's values do not
     * leak into the new field.
     */
    private void setupInputs() {
        selectedValue = null;
        spinnerAdapter = null;
        binding.inputLayout.setVisibility(View.VISIBLE);
        binding.editInput.setVisibility(View.VISIBLE);
        binding.editInputValid.setVisibility(View.VISIBLE);
        binding.inputLayoutValid.setVisibility(View.GONE);
        binding.spinnerInput.setVisibility(View.GONE);
        binding.identifierInput.setVisibility(View.GONE);
        binding.searchSpinnerInput.setVisibility(View.GONE);
        binding.editInput.setEnabled(true);
        // Plain text input type and no transformation undo the masking left by a previous
        // CONTRASENNA binding or by lockFieldsWithDefault.
        binding.editInput.setInputType(InputType.TYPE_CLASS_TEXT);
        binding.editInputValid.setInputType(InputType.TYPE_CLASS_TEXT);
        binding.editInput.setTransformationMethod(null);
        binding.editInputValid.setTransformationMethod(null);

        // A rebound holder is already watching: the watcher is added once per input.
        binding.editInput.removeTextChangedListener(this);
        binding.editInputValid.removeTextChangedListener(this);
        binding.identifierInput.removeTextChangedListener(this);
        binding.editInput.addTextChangedListener(this);
        binding.editInputValid.addTextChangedListener(this);
        binding.identifierInput.addTextChangedListener(this);
    }

    /**
     * Callback of the DateSelector opened by showDatePicker.
     */
    private void updateDateField(Calendar calendar) {
        // The displayed date uses the device's short format; getFieldValue sends the date picked.
        pickedDate = calendar;
        binding.editInput.setText(DateFormat.getDateInstance(DateFormat.SHORT).format(calendar.getTime()));
    }

    /**
     * Copies the address parts of a postal code reply into session entries 22, 24, 25 and 20; an
     * empty SignupResult is passed in to overwrite all four when a code fails or is invalidated.
     */
    private void fillUserData(SignupResult result) {
        SessionManager session = host.getSessionManager();
        session.setFieldValue(22, result.getProvince());
        session.setFieldValue(24, result.getCity());
        session.setFieldValue(25, result.getLocality());
        session.setFieldValue(20, result.getStreet());
    }

    //region Accessors
    public String getCodeValue() {
        // For the four city field types the code comes from the identifier type that the parsed
        // selectedValue maps to; a value mapping to NEVER yields "".
        if (fieldType == FieldType.BIBLIOMETRO || fieldType == FieldType.AEROPUERTO
                || fieldType == FieldType.SANTIAGO || fieldType == FieldType.MALLBARRIOINDEPENDENCIA) {
            return IdentifierType.fromValue(AppUtils.parseNumber(selectedValue)) != IdentifierType.NEVER ?
                    IdentifierType.fromValue(AppUtils.parseNumber(selectedValue)).toString() : "";
        } else {
            // Every other type reports its own code, and "" while the row is not configured.
            return fieldType != null ? fieldType.getCode() : "";
        }
    }

    /**
     * Appends the required-field text to the given label and sets it on both edit inputs;
     * setSelectedValue calls it with the field name.
     */
    public void setAccessibilityLabels(String pre) {
        AppUtils.setAccessibilityDescription(binding.editInput, pre + " " + itemView.getContext()
                .getString(R.string.ACCESSIBILITY_REQUIRED_FIELD));
        AppUtils.setAccessibilityDescription(binding.editInputValid, pre + " " + itemView.getContext()
                .getString(R.string.ACCESSIBILITY_REQUIRED_FIELD));
    }

    /**
     * Builds the value sent for the field, choosing the source by type: picked date, file path,
     * composed identifier, city flag, or typed text with selectedValue as fallback.
     */
    public String getFieldValue() {
        if (fieldType == FieldType.FECHA_NACIMIENTO) {
            // Converted from pickedDate rather than from the displayed text, so the locale's short
            // date format never reaches the server.
            return AppUtils.toServerDate(pickedDate);
        } else if (fieldType == FieldType.ATTACH_FILES) {
            return selectedFile == null ? null : selectedFile.getAbsolutePath();
        } else if (fieldType == FieldType.IDENTIFICADOR_EXTERNO) {
            // Guards against a null Editable so the fallback below is "" rather than failing.
            String val;
            if (binding.editInput.getText() != null)
                val = binding.editInput.getText().toString();
            else
                val = "";
            // With selectedValue "3" and identifier text "ABC" the result is "3#_#ABC"; with empty
            // identifier text the edit input text is used, giving "3#_#" plus that text. With no
            // selection the prefix is the literal "7", as in "7#_#12345".
            return selectedValue != null ? selectedValue.concat("#_#").concat(
                    !binding.identifierInput.getText().toString().isEmpty() ? binding.identifierInput.getText().toString()
                            : val)
                    : "7#_#".concat(val);
        } else if (fieldType == FieldType.BIBLIOMETRO || fieldType == FieldType.AEROPUERTO
                || fieldType == FieldType.SANTIAGO || fieldType == FieldType.MALLBARRIOINDEPENDENCIA) {
            // Returns "S" when the selected value maps to any identifier type other than NEVER,
            // otherwise "".
            return IdentifierType.fromValue(AppUtils.parseCode(selectedValue)) != IdentifierType.NEVER ?
                    "S" : "";
        } else {
            // Typed text wins; when the edit input is empty, as for spinner-only fields whose text
            // input is hidden, selectedValue is returned and may be null.
            return binding.editInput.getText().toString().isEmpty() ? selectedValue :
                    binding.editInput.getText().toString();
        }
    }

    public boolean hasValidationError() {
        if (fieldType == FieldType.CONTRASENNA) {
            // The field fails if either input has an error or is empty, or if the two differ.
            return binding.editInput.getError() != null || binding.editInputValid.getError() != null ||
                    (binding.editInput.getText() != null && binding.editInput.getText().toString().isEmpty()) ||
                    (binding.editInputValid.getText() != null && binding.editInputValid.getText().toString().isEmpty()) ||
                    !binding.editInput.getText().toString()
                            .equals(binding.editInputValid.getText().toString());
        } else if (fieldType == FieldType.IDENTIFICADOR_EXTERNO) {
            // A visible identifier input means the multi-option layout: the field fails when the
            // spinner carries an error or the identifier text is empty.
            if (binding.identifierInput.getVisibility() == View.VISIBLE) {
                return binding.spinnerInput.getError() != null ||
                        (binding.identifierInput.getText() != null && binding.identifierInput.getText().toString().isEmpty());
            } else {
                String val;
                if (binding.editInput.getText() != null)
                    val = binding.editInput.getText().toString();
                else
                    val = "";
                // Single-option layout: the typed value must be non-empty and match the format of
                // the type that selectedValue parses to, and an EMAIL type must also pass the
                // session's allowed and blocked domain lists.
                return val.isEmpty() || !InputValidator.matchesFormat(val, FieldValueType.fromValue(AppUtils.parseNumber(selectedValue)))
                        || (FieldValueType.fromValue(AppUtils.parseNumber(selectedValue)) == FieldValueType.EMAIL &&
                        !InputValidator.hasValidDomain(val, host.getSessionManager().getAllowedDomains(),
                                host.getSessionManager().getBlockedDomains()));
            }
        } else if (fieldType == FieldType.CORREO_ELECTRONICO) {
            // Only a required email field, whose hint ends with "*", is checked; an email field
            // without the trailing "*" always passes here.
            return binding.inputLayout.getHint().toString().endsWith("*") &&
                    (binding.editInput.getText().toString().isEmpty() ||
                            !InputValidator.isValidEmail(binding.editInput.getText().toString())
                            || !InputValidator.hasValidDomain(binding.editInput.getText().toString(),
                            host.getSessionManager().getAllowedDomains(), host.getSessionManager().getBlockedDomains()));
        } else if (fieldType == FieldType.CODIGO_POSTAL && validateFields) {
            // With validation on, the server result and the local format must both pass; with
            // validateFields false a postal code field falls into the generic branch.
            return !postalCodeValid || InputValidator.isWrongPostalCode(binding.editInput.getText().toString());
        } else {
            // A hint ending in "*" marks the field as required, as setSelectedValue appends " *".
            // A required spinner needs a non-empty selectedValue, a required text field non-empty
            // text; any field also fails while its edit input shows an error.
            if (binding.inputLayout.getHint().toString().endsWith("*")) {
                if (binding.searchSpinnerInput.getVisibility() == View.VISIBLE ||
                        binding.spinnerInput.getVisibility() == View.VISIBLE) {
                    return selectedValue == null || selectedValue.isEmpty();
                } else {
                    return binding.editInput.getText() != null && binding.editInput.getText().toString().isEmpty();
                }
            }
            return binding.editInput.getError() != null;
        }
    }

    /**
     * Clears the selection and, for required or identifier fields, sets the hint as error on
     * whichever spinner widget is visible, so the empty choice is shown at once.
     */
    @Override
    public void onSelectionCleared() {
        selectedValue = null;
        if (binding.inputLayout.getHint().toString().endsWith("*") || fieldType == FieldType.IDENTIFICADOR_EXTERNO) {
            if (binding.searchSpinnerInput != null && binding.spinnerInput.getVisibility() == View.VISIBLE)
                binding.spinnerInput.setError(binding.inputLayout.getHint());
            if (binding.searchSpinnerInput != null && binding.searchSpinnerInput.getVisibility() == View.VISIBLE)
                binding.searchSpinnerInput.setError(binding.inputLayout.getHint());
        }
    }
    //endregion

    //region TextWatcher
    @Override
    public void afterTextChanged(Editable s) {
        // Empty text skips every check, so clearing an input neither sets nor clears an error
        // here; required fields left empty are caught on focus loss and by hasValidationError.
        if (!s.toString().isEmpty()) {
            if (fieldType == FieldType.CONTRASENNA) {
                // The same watcher serves both password inputs, so the main input is always
                // revalidated whichever one changed. The comparison is exact, as in
                // hasValidationError.
                if (InputValidator.isValidPassword(binding.editInput.getText().toString())) {
                    binding.editInput.setError(null);
                    binding.inputLayout.setError(null);
                    binding.inputLayout.setEndIconTintList(AppCompatResources.getColorStateList(itemView.getContext(), R.color.color_06));
                } else {
                    binding.inputLayout.setError(binding.inputLayout.getHint());
                    binding.inputLayout.setEndIconTintList(AppCompatResources.getColorStateList(itemView.getContext(), R.color.color_101));
                    binding.editInput.setError(itemView.getContext().getString(R.string.SIGNUP_PASS_NOT_VALID_FORMAT), null);
                }
                // A mismatch is flagged only once the confirmation has text, so typing the first
                // password alone does not mark the confirmation as wrong.
                if (binding.editInput.getText().toString().equals(binding.editInputValid.getText().toString())) {
                    binding.inputLayoutValid.setError(null);
                    binding.editInputValid.setError(null);
                    binding.inputLayoutValid.setEndIconTintList(AppCompatResources.getColorStateList(itemView.getContext(), R.color.color_06));
                } else if (!binding.editInputValid.getText().toString().isEmpty()) {
                    binding.editInputValid.setError(itemView.getContext().getString(R.string.STRING_ERROR_MESSAGE_DIALOG_PASSWORD_MISMATCH), null);
                    binding.inputLayoutValid.setError(binding.inputLayoutValid.getHint());
                    binding.inputLayoutValid.setEndIconTintList(AppCompatResources.getColorStateList(itemView.getContext(), R.color.color_101));
                }
            } else if (fieldType == FieldType.IDENTIFICADOR_EXTERNO) {
                // The watcher is shared by the edit and identifier inputs, so s may come from
                // either, but the result is always shown on the edit input and its layout. The
                // format comes from the type that selectedValue parses to.
                if (!s.toString().isEmpty() &&
                          InputValidator.matchesFormat(s.toString(), FieldValueType.fromValue(AppUtils.parseNumber(selectedValue)))) {
                    if((FieldValueType.fromValue(AppUtils.parseNumber(selectedValue)) == FieldValueType.EMAIL &&
                            !InputValidator.hasValidDomain(s.toString(), host.getSessionManager().getAllowedDomains(),
                                    host.getSessionManager().getBlockedDomains()))) {
                        binding.inputLayout.setError(binding.inputLayout.getHint());
                        binding.editInput.setError(itemView.getContext().getString(R.string.SIGNUP_NOT_VALID_DOMAIN));
                    } else {
                        binding.editInput.setError(null);
                        binding.inputLayout.setError(null);
                    }
                }else {
                    binding.inputLayout.setError(binding.inputLayout.getHint());
                    binding.editInput.setError(itemView.getContext().getString(R.string.SIGNUP_WRONG_FORMAT));
                }
            } else if (fieldType == FieldType.CORREO_ELECTRONICO) {
                // A well-formed address can still fail on its domain, which gets its own message,
                // distinct from the wrong-format message.
                if (!s.toString().isEmpty() && InputValidator.isValidEmail(s.toString())) {
                    if (!InputValidator.hasValidDomain(s.toString(), host.getSessionManager().getAllowedDomains(),
                            host.getSessionManager().getBlockedDomains())) {
                        binding.inputLayout.setError(binding.inputLayout.getHint());
                        binding.editInput.setError(itemView.getContext().getString(R.string.SIGNUP_NOT_VALID_DOMAIN));
                    } else {
                        binding.editInput.setError(null);
                        binding.inputLayout.setError(null);
                    }
                } else {
                    binding.inputLayout.setError(binding.inputLayout.getHint());
                    binding.editInput.setError(itemView.getContext().getString(R.string.SIGNUP_WRONG_FORMAT));
                }
            } else if (fieldType == FieldType.CODIGO_POSTAL && validateFields) {
                // After a successful check, an edit that leaves exactly 8 characters drops the
                // earlier result and clears the address entries without a new request; since
                // postalCodeValid is then false, the next edit passing the format check sends a
                // new request.
                if (postalCodeValid && s.toString().length() == 8) {
                    postalCodeValid = false;
                    applyResultOnUi(new SignupResult());
                } else if (InputValidator.isWrongPostalCode(s.toString())) {
                    binding.inputLayout.setError(binding.inputLayout.getHint());
                    binding.editInput.setError(binding.editInput.getContext().getString(R.string.ERROR_SIGNUP_WRONG_POSTAL_CODE));
                } else {
                    binding.inputLayout.setError(null);
                    // Each edit that passes the local format check while no code is validated
                    // starts one request through checkPostalCode.
                    checkPostalCode(s.toString());
                }
            } else {
                // Generic required fields clear the layout error as soon as text is typed.
                if (binding.inputLayout.getHint() != null && binding.inputLayout.getHint().toString().endsWith("*")) {
                    if (s.toString().isEmpty()) {
                        binding.inputLayout.setError(binding.inputLayout.getHint());
                    } else {
                        binding.inputLayout.setError(null);
                    }
                }
            }
        }
    }

    @Override
    public void onItemSelected(String value, int id, int pos) {
        // Search spinner selection: stores the value, clears the error and reports position, id
        // and the row's 1-based index to the session; a row at adapter position 3 reports 4. An id
        // of 0 is not reported.
        selectedValue = value;
        binding.searchSpinnerInput.setError(null);
        if (id != 0)
            host.getSessionManager().onOptionSelected(pos, id, getBindingAdapterPosition() + 1);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onItemSelected(String value, int id) {
        // For the identifier field, a new type choice clears any typed identifier and enables the
        // identifier input only when the id is not 0, so text typed for an earlier type never
        // carries over.
        if (fieldType == FieldType.IDENTIFICADOR_EXTERNO) {
            binding.identifierInput.getText().clear();
            binding.identifierInput.setEnabled(id != 0);
        }
        selectedValue = value;
        binding.spinnerInput.setError(null);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
    //endregion

    //region User Interface
    public void onClickField(View view) {
        // Date and file fields open their pickers on click; other types ignore clicks.
        if (fieldType == FieldType.FECHA_NACIMIENTO) {
            showDatePicker();
        } else if (fieldType == FieldType.ATTACH_FILES) {
            host.openFilePicker();
        }
    }

    /**
     * Date and file fields open their pickers when gaining focus; the other types validate only
     * when focus is lost.
     */
    public void onFocusChanged(View view, boolean hasFocus) {
        if (fieldType == FieldType.FECHA_NACIMIENTO) {
            if (hasFocus) showDatePicker();
        } else if (fieldType == FieldType.ATTACH_FILES) {
            if (hasFocus) host.openFilePicker();
        } else if (fieldType == FieldType.CONTRASENNA) {
            if (!hasFocus) {
                String passwordError;
                // The main input only checks the password format; the confirmation passes only if
                // the main password is valid and both texts are equal. Here the layout error shows
                // the message text, whereas afterTextChanged shows the hint.
                switch (view.getId()) {
                    case R.id.edit_input:
                        if (InputValidator.isValidPassword(binding.editInput.getText().toString())) {
                            binding.inputLayout.setError(null);
                        } else {
                            passwordError = itemView.getContext().getString(R.string.SIGNUP_PASS_NOT_VALID_FORMAT);
                            binding.inputLayout.setError(passwordError);
                        }
                        break;

                    case R.id.edit_input_valid:
                        if (InputValidator.isValidPassword(binding.editInput.getText().toString()) &&
                                binding.editInput.getText().toString()
                                        .equals(binding.editInputValid.getText().toString())) {
                            binding.inputLayoutValid.setError(null);
                        } else {
                            String error =
                                    itemView.getContext().getString(R.string.STRING_ERROR_MESSAGE_DIALOG_PASSWORD_MISMATCH);
                            binding.inputLayoutValid.setError(error);
                        }
                        break;
                }
            }
        } else if (fieldType == FieldType.IDENTIFICADOR_EXTERNO) {
            if (!hasFocus) {
                // The identifier passes when it is non-empty and matches the selected type's
                // format, and for an EMAIL type also when its domain is allowed; otherwise the
                // hint is set as its error.
                if (!binding.identifierInput.getText().toString().isEmpty() &&
                        InputValidator.matchesFormat(binding.identifierInput.getText().toString(),
                                FieldValueType.fromValue(AppUtils.parseNumber(selectedValue))) &&
                        (FieldValueType.fromValue(AppUtils.parseNumber(selectedValue)) != FieldValueType.EMAIL ||
                                InputValidator.hasValidDomain(binding.identifierInput.getText().toString(),
                                        host.getSessionManager().getAllowedDomains(),
                                        host.getSessionManager().getBlockedDomains()))) {
                    binding.identifierInput.setError(null);
                } else
                    binding.identifierInput.setError(binding.inputLayout.getHint());
            }
        } else if (fieldType == FieldType.CORREO_ELECTRONICO) {
            if (!hasFocus) {
                // An empty email passes on focus loss; only a non-empty value is checked for
                // format and domain.
                if (!binding.editInput.getText().toString().isEmpty()
                        && (!InputValidator.isValidEmail(binding.editInput.getText().toString()) ||
                                !InputValidator.hasValidDomain(binding.editInput.getText().toString(),
                                        host.getSessionManager().getAllowedDomains(),
                                        host.getSessionManager().getBlockedDomains()))) {
                    binding.inputLayout.setError(binding.inputLayout.getHint());
                } else {
                    binding.inputLayout.setError(null);
                }
            }
        } else {
            // Required generic fields are flagged when left empty, and cleared otherwise, as focus
            // leaves them.
            if (binding.inputLayout.getHint().toString().endsWith("*") && !hasFocus) {
                if (binding.editInput.getText().toString().isEmpty()) {
                    binding.inputLayout.setError(binding.inputLayout.getHint());
                } else {
                    binding.inputLayout.setError(null);
                }
            }
        }
    }

    /**
     * Disables every input and masks the edit text with the password transformation. The default
     * value goes to whichever spinner has items, checking the plain spinner first.
     */
    private void lockFieldsWithDefault(String value) {
        binding.editInput.setEnabled(false);
        binding.editInput.setTransformationMethod(PasswordTransformationMethod
                .getInstance());
        binding.spinnerInput.setEnabled(false);
        binding.identifierInput.setEnabled(false);
        binding.searchSpinnerInput.setEnabled(false);

        if (binding.spinnerInput.getSize() > 0)
            binding.spinnerInput.setDefaultValue(value);
        else if (binding.searchSpinnerInput.getSize() > 0)
            binding.searchSpinnerInput.setDefaultValue(value);

    }

    /**
     * Copies each option by name and id into a new list, so the widget never holds the holder's
     * own options list.
     */
    private void showOptions(List<SelectOption> options, int id) {
        showSearchField();
        List<SelectOption> list = new ArrayList<>();
        for (SelectOption option : options)
            list.add(new SelectOption(option.getName(), option.getId()));
        binding.searchSpinnerInput.setItems(list, id);
    }

    /**
     * Hides the text inputs first, then attaches the adapter to the plain spinner.
     */
    private void showSpinner(SpinnerAdapter adapter) {
        showSpinnerField();
        binding.spinnerInput.setAdapter(adapter);
    }

    private void setFieldText(String value) {
        binding.editInput.setText(value);
    }

    /**
     * The start date is chosen in three steps: now, then the displayed text parsed in the same
     * short format that updateDateField writes, then pickedDate if set. A parse failure, for
     * example empty text on the first open, leaves the current date.
     */
    private void showDatePicker() {
        Date currentTime = new Date();
        try {
            currentTime = DateFormat.getDateInstance(DateFormat.SHORT)
                    .parse(binding.editInput.getText().toString());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar c = Calendar.getInstance();
        c.setTime(currentTime);
        if (pickedDate != null) c = pickedDate;
        new DateSelector(c, this::updateDateField).show(host.getDialogFragmentManager());
    }

    /**
     * Hides both text layouts and inputs and shows the search spinner.
     */
    private void showSearchField() {
        binding.inputLayout.setVisibility(View.GONE);
        binding.inputLayoutValid.setVisibility(View.GONE);
        binding.editInput.setVisibility(View.GONE);
        binding.editInputValid.setVisibility(View.GONE);
        binding.searchSpinnerInput.setVisibility(View.VISIBLE);
    }

    /**
     * Hides both text layouts and inputs and shows the plain spinner.
     */
    private void showSpinnerField() {
        binding.inputLayout.setVisibility(View.GONE);
        binding.inputLayoutValid.setVisibility(View.GONE);
        binding.editInput.setVisibility(View.GONE);
        binding.editInputValid.setVisibility(View.GONE);
        binding.spinnerInput.setVisibility(View.VISIBLE);
    }

    /**
     * The session writes are posted to the main thread, while the loading flag is cleared at once
     * on the calling thread.
     */
    private void applyResultOnUi(final SignupResult result) {
        AppUtils.runOnMainThread(() -> fillUserData(result));
        host.getSessionManager().setLoading(false);
    }
    //endregion

    //region Configuration
    public void setAttachedFile(File file) {
        // The file must not be null, as its name is read at once to fill the edit input.
        selectedFile = file;
        setFieldText(selectedFile.getName());
    }

    /**
     * Read only when configureField builds the search spinner, so it must be set before that call.
     */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    /**
     * setupInputs runs first so each type starts from the plain text layout and only changes what
     * it needs. The options string is used only by IDENTIFICADOR_EXTERNO.
     */
    public void configureField(FieldType type, String options) {
        fieldType = type;
        setupInputs();
        switch (type) {
            case FECHA_NACIMIENTO:
                binding.editInput.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        ContextCompat.getDrawable(itemView.getContext(), R.drawable.i_calendar_24), null);
                binding.editInput.setCursorVisible(false);
                binding.inputLayout.setVisibility(View.VISIBLE);
                binding.editInput.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                binding.inputLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                AppUtils.setAccessibilityDescription(binding.inputLayout, itemView.getContext()
                        .getString(R.string.SIGNUP_BIRTHDATE) + " " +
                        itemView.getContext().getString(R.string.ACCESSIBILITY_EXPAND_SELECTOR));
                break;

            case SEXO_MINISTERIO_COLOMBIA:
            case SEXO:
                binding.editInput.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        ContextCompat.getDrawable(itemView.getContext(), R.drawable.i_expand_more_24), null);
                showSpinner(new GenderSpinnerAdapter(itemView.getContext()));
                break;

            case CONTRASENNA:
                binding.inputLayout.setVisibility(View.VISIBLE);
                binding.inputLayoutValid.setVisibility(View.VISIBLE);
                binding.inputLayout.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);
                binding.inputLayout.setEndIconTintList(AppCompatResources.getColorStateList(itemView.getContext(), R.color.color_06));
                binding.inputLayoutValid.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);
                binding.inputLayoutValid.setEndIconTintList(AppCompatResources.getColorStateList(itemView.getContext(), R.color.color_06));
                binding.editInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                binding.editInputValid.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                binding.editInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                binding.editInputValid.setTransformationMethod(PasswordTransformationMethod.getInstance());
                binding.inputLayoutValid.setHint(itemView.getContext().getString(R.string.SIGNUP_PASS_VERIFICATION).concat(" *"));
                break;

            case ATTACH_FILES:
                binding.editInput.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        ContextCompat.getDrawable(itemView.getContext(), R.drawable.i_attach_file), null);
                break;

            case PAIS_ORIGEN:
            case PAIS:
                binding.editInput.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        ContextCompat.getDrawable(itemView.getContext(), R.drawable.i_expand_more_24), null);
                showSpinner(new CountrySpinnerAdapter(itemView.getContext()));
                break;

            case CENTRO:
            case ROL:
            case POBLACION_MINISTERIO_COLOMBIA:
            case CENTRO_MINISTERIO_COLOMBIA:
            case PROVINCIA_MINISTERIO_COLOMBIA:
            case REGION_DIBAM:
            case ESCOLARIDAD_DIBAM:
            case LABORAL_DIBAM:
            case NACIONALIDAD_DIBAM:
            case INSTITUCION_DIBAM:
            case POBLACION:
            case PROVINCIA:
            case DEPARTAMENTO:
            case CICLO_FORMATIVO:
            case CURSO:
            case GRUPO_DEL_CURSO:
            case AFILIADO:
            case CATEGORIA:
                // With options, the search spinner shows them, starting from selectedIndex; with
                // none, the field falls back to plain text. When validateFields is on the edit
                // input is disabled in both cases.
                if (this.options != null && this.options.size() > 0) {
                    binding.editInput.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            ContextCompat.getDrawable(itemView.getContext(), R.drawable.i_expand_more_24), null);
                    showOptions(this.options, selectedIndex);
                } else {
                    binding.inputLayout.setVisibility(View.VISIBLE);
                }
                if (validateFields) {
                    binding.editInput.setEnabled(false);
                }
                break;

            case IDENTIFICADOR_EXTERNO:
                // The options string is split on ";". For "1;2;3" three entries give a spinner
                // plus a disabled identifier input that a choice with a non-zero id enables. For
                // "5" a single entry sets selectedValue to "5" and shows plain text; "" also
                // splits into one entry and sets it to "".
                spinnerAdapter = options.split(";").length > 1 ?
                        new ListSpinnerAdapter(itemView.getContext(), options.split(";")) : null;
                if (spinnerAdapter != null) {
                    showSpinner(spinnerAdapter);
                    binding.editInput.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            ContextCompat.getDrawable(itemView.getContext(), R.drawable.i_expand_more_24), null);
                    binding.identifierInput.setVisibility(View.VISIBLE);
                    binding.identifierInput.setEnabled(false);
                } else {
                    if (options.split(";").length == 1) {
                        selectedValue = options.split(";")[0];
                    }
                    binding.inputLayout.setVisibility(View.VISIBLE);
                }
                break;

            case MALLBARRIOINDEPENDENCIA:
            case BIBLIOMETRO:
            case AEROPUERTO:
            case SANTIAGO:
                binding.editInput.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        ContextCompat.getDrawable(itemView.getContext(), R.drawable.i_expand_more_24), null);
                showSpinner(new CitySpinnerAdapter(itemView.getContext()));
                break;

            case TIPO_DIRECCION:
            case DIRECCION:
                // With validation on, address fields are disabled for typing.
                if (validateFields) {
                    binding.editInput.setEnabled(false);
                }
                binding.inputLayout.setVisibility(View.VISIBLE);
                break;

            // With no break, this case falls through to default, which only sets the layout
            // visibility again.
            case CODIGO_POSTAL:
                binding.inputLayout.setVisibility(View.VISIBLE);
                if (itemView.getContext().getResources().getBoolean(R.bool.moveCPinRegister)) {
                    AppUtils.setAccessibilityDescription(binding.editInput, binding.editInput.getContext()
                            .getString(R.string.ACCESIBILITY_SIGNUP_FIELDEXECUTER));
                }
            default:
                binding.inputLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void setOptions(List<SelectOption> list) {
        // Replaces the contents, so a rebound row never keeps an earlier field's options.
        options.clear();
        options.addAll(list);
    }

    /**
     * Treats the value as a label: with a spinner adapter it becomes the adapter hint; otherwise
     * it becomes the field hint with " *" appended, which marks the field as required for every
     * "*" check. Null or empty values are ignored. spinnerAdapter exists only after
     * configureField.
     */
    public void setSelectedValue(String value) {
        if (value != null && !value.isEmpty()) {
            if (spinnerAdapter != null)
                spinnerAdapter.setHint(value);
            else {
                setHint(value.concat(" *"));
                setAccessibilityLabels(value);
            }
        }
    }

    public void setActive(boolean isActive) {
        // Passes the active state only to the search spinner.
        binding.searchSpinnerInput.setActive(isActive);
    }

    /**
     * Writes the value into both the edit and identifier inputs. For an executer it also becomes
     * selectedValue, so spinner fields report it, and when the registerSpecial resource is set all
     * inputs are locked with it as default.
     */
    public void setPrefilledValue(String prefilledValue, boolean isExecuter) {
        binding.editInput.setText(prefilledValue);
        binding.identifierInput.setText(prefilledValue);
        if (isExecuter)
            selectedValue = prefilledValue;
        if (itemView.getContext().getResources().getBoolean(R.bool.registerSpecial)) {
            lockFieldsWithDefault(prefilledValue);
        }
    }

    /**
     * Sets the same hint on all four widgets, so whichever is visible shows it; the "*" checks
     * read it back from inputLayout.
     */
    public void setHint(String hint) {
        binding.inputLayout.setHint(hint);
        binding.inputLayoutValid.setHint(hint);
        binding.spinnerInput.setTextInputHint(hint);
        binding.searchSpinnerInput.setTextInputHint(hint);
    }
    //endregion
}
