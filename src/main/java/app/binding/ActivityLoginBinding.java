/*
 * Binds the five views of the sign-in layout by id, checking them in order: user field, password
 * field, error text, sign-in button and sign-up button. bind either returns a binding holding all
 * five or throws for the first one it can't find. The root must be a LinearLayout for the final
 * cast to succeed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import es.velvitro.bnpdigital.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Sign-in screen: user and password fields, the server's error, the sign-in and sign-up buttons.
 * All are required.
 */
public final class ActivityLoginBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final EditText userInput;

  public final EditText passwordInput;

  public final TextView errorText;

  public final Button signInButton;

  public final Button signUpButton;

  private ActivityLoginBinding(LinearLayout rootView, EditText userInput, EditText passwordInput,
      TextView errorText, Button signInButton, Button signUpButton) {
    this.rootView = rootView;
    this.userInput = userInput;
    this.passwordInput = passwordInput;
    this.errorText = errorText;
    this.signInButton = signInButton;
    this.signUpButton = signUpButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityLoginBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent and never attaches, so the returned root is not attached to any
    // view.
    return bind(inflater.inflate(R.layout.activity_login, null, false));
  }

  public static ActivityLoginBinding bind(View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding that view's id.
    // The code after the block therefore runs only when a view is missing.
    missingId: {
      id = R.id.user_input;
      EditText userInput = ViewBindings.findChildViewById(rootView, id);
      if (userInput == null) {
        break missingId;
      }
      id = R.id.password_input;
      EditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }
      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }
      id = R.id.sign_in_button;
      Button signInButton = ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }
      id = R.id.sign_up_button;
      Button signUpButton = ViewBindings.findChildViewById(rootView, id);
      if (signUpButton == null) {
        break missingId;
      }
      return new ActivityLoginBinding((LinearLayout) rootView, userInput, passwordInput, errorText,
          signInButton, signUpButton);
    }
    // getResourceName gives the full package:type/name form, so the message names the exact
    // missing view; the exception is unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
