/*
 * Holds typed references to the recover password form. bind is the only factory: it checks
 * recover_email, recover_send and recover_message in that order. It returns a binding only when
 * all three are found; otherwise it throws with the first missing id.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import es.velvitro.bnpdigital.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The recover password form: the e-mail, the send button and the answer's message. All are required.
 */
public final class RecoverPassViewBinding implements ViewBinding {
  private final LinearLayoutCompat rootView;

  public final EditText recoverEmail;

  public final Button recoverSend;

  public final TextView recoverMessage;

  private RecoverPassViewBinding(LinearLayoutCompat rootView, EditText recoverEmail,
      Button recoverSend, TextView recoverMessage) {
    this.rootView = rootView;
    this.recoverEmail = recoverEmail;
    this.recoverSend = recoverSend;
    this.recoverMessage = recoverMessage;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  public static RecoverPassViewBinding bind(View rootView) {
    // Set before each search, so after a break it holds the id that was not found, and the
    // exception below reports that one.
    int id;
    missingId: {
      id = R.id.recover_email;
      EditText recoverEmail = ViewBindings.findChildViewById(rootView, id);
      if (recoverEmail == null) {
        break missingId;
      }
      id = R.id.recover_send;
      Button recoverSend = ViewBindings.findChildViewById(rootView, id);
      if (recoverSend == null) {
        break missingId;
      }
      id = R.id.recover_message;
      TextView recoverMessage = ViewBindings.findChildViewById(rootView, id);
      if (recoverMessage == null) {
        break missingId;
      }
      // The root must be a LinearLayoutCompat. Any other root throws ClassCastException even when
      // all three children exist.
      return new RecoverPassViewBinding((LinearLayoutCompat) rootView, recoverEmail, recoverSend,
          recoverMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
