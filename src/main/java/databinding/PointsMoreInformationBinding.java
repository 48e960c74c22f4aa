/*
 * Binds the points_more_information layout: a close icon, title and subtitle, and four rule texts.
 * It can be inflated alone, with no parent, or under one, and bind then looks up the seven
 * children below the root. A missing child ends the search at once and bind throws a
 * NullPointerException that names it. Otherwise the root is cast to LinearLayoutCompat and every
 * child is held in a public final field.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import es.velvitro.bnpdigital.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Points information: the rules for borrowing, consuming, rating and commenting.
 */
public final class PointsMoreInformationBinding implements ViewBinding {
  private final LinearLayoutCompat rootView;

  public final AppCompatImageView closeButton;

  public final AppCompatTextView subtitleText;

  public final AppCompatTextView titleText;

  public final AppCompatTextView toBorrowText;

  public final AppCompatTextView toCommentText;

  public final AppCompatTextView toConsumeText;

  public final AppCompatTextView toValueText;

  private PointsMoreInformationBinding(LinearLayoutCompat rootView, AppCompatImageView closeButton,
      AppCompatTextView subtitleText, AppCompatTextView titleText, AppCompatTextView toBorrowText,
      AppCompatTextView toCommentText, AppCompatTextView toConsumeText,
      AppCompatTextView toValueText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.toBorrowText = toBorrowText;
    this.toCommentText = toCommentText;
    this.toConsumeText = toConsumeText;
    this.toValueText = toValueText;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  public static PointsMoreInformationBinding inflate(LayoutInflater inflater) {
    // With no parent the view is left unattached, and its root's layout attributes have no parent
    // to be resolved against.
    return inflate(inflater, null, false);
  }

  public static PointsMoreInformationBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Unattached inflation returns the layout root, which is the view bind casts.
    View root = inflater.inflate(R.layout.points_more_information, parent, false);
    if (attachToParent) {
      // Attached by hand so that bind still receives the layout root instead of the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  public static PointsMoreInformationBinding bind(View rootView) {
    // Holds the id of the view being looked up, so a missing one can be named in the error.
    int id;
    // Any null lookup breaks out here; the id variable then names the view that was missing.
    missingId: {
      id = R.id.close_button;
      // Lookups run top to bottom: close_button first, to_value_text last.
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.to_borrow_text;
      AppCompatTextView toBorrowText = ViewBindings.findChildViewById(rootView, id);
      if (toBorrowText == null) {
        break missingId;
      }

      id = R.id.to_comment_text;
      AppCompatTextView toCommentText = ViewBindings.findChildViewById(rootView, id);
      if (toCommentText == null) {
        break missingId;
      }

      id = R.id.to_consume_text;
      AppCompatTextView toConsumeText = ViewBindings.findChildViewById(rootView, id);
      if (toConsumeText == null) {
        break missingId;
      }

      // The last lookup; passing it means all seven children were found.
      id = R.id.to_value_text;
      AppCompatTextView toValueText = ViewBindings.findChildViewById(rootView, id);
      if (toValueText == null) {
        break missingId;
      }

      // The root is cast to LinearLayoutCompat; a different root class throws ClassCastException.
      return new PointsMoreInformationBinding((LinearLayoutCompat) rootView, closeButton,
          subtitleText, titleText, toBorrowText, toCommentText, toConsumeText, toValueText);
    }
    // getResourceName gives the package-qualified name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
