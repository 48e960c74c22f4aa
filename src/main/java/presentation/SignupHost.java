package presentation;

import androidx.fragment.app.FragmentManager;

import callbacks.ResultCallback;
import models.SignupResult;
import storage.SessionManager;

/** The sign-up screen, as each form field sees it. */
public interface SignupHost {

    /** The form's state. */
    SessionManager getSessionManager();

    /** Asks the server for the address of a postal code. */
    void validatePostalCode(String postalCode, ResultCallback<SignupResult> callback);

    /** The server could not check the postal code. */
    void onPostalCodeError();

    FragmentManager getDialogFragmentManager();

    /** Lets the patron pick the file to attach. */
    void openFilePicker();
}
