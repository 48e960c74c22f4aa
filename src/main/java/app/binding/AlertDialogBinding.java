/*
 * Binds the nine child views of an alert dialog layout to public fields: seven text views, a close
 * icon and a ButtonView. bind is the only entry point, and it works on a root view the caller has
 * already inflated. It looks up each id in a fixed order, stops at the first one not found and
 * reports that id by resource name.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import velvitro.reader.utils.widgets.ButtonView;

import es.velvitro.bnpdigital.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AlertDialogBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatTextView alertTitle;

  public final ButtonView buttonContent;

  public final AppCompatTextView challengeDescription;

  public final AppCompatTextView challengeTitle;

  public final AppCompatImageView closeDialog;

  public final AppCompatTextView progressContent;

  public final AppCompatTextView progressDay;

  public final AppCompatTextView textContent;

  public final AppCompatTextView textDay;

  private AlertDialogBinding(ConstraintLayout rootView,
      AppCompatTextView alertTitle, ButtonView buttonContent,
      AppCompatTextView challengeDescription, AppCompatTextView challengeTitle,
      AppCompatImageView closeDialog, AppCompatTextView progressContent,
      AppCompatTextView progressDay, AppCompatTextView textContent,
      AppCompatTextView textDay) {
    this.rootView = rootView;
    this.alertTitle = alertTitle;
    this.buttonContent = buttonContent;
    this.challengeDescription = challengeDescription;
    this.challengeTitle = challengeTitle;
    this.closeDialog = closeDialog;
    this.progressContent = progressContent;
    this.progressDay = progressDay;
    this.textContent = textContent;
    this.textDay = textDay;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Only alertTitle's id is written with the imported R. Every other id names the app's R class in
   * full; both are the same class.
   */
  public static AlertDialogBinding bind(View rootView) {
    // Holds the id of the view being looked up, so a missing one can be named in the error.
    int id;
    // Each lookup assigns id before searching, so whichever check breaks out leaves the failing id
    // in place for the error below.
    missingId: {
      id = R.id.alertTitle;
      AppCompatTextView alertTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertTitle == null) {
        break missingId;
      }

      id = es.velvitro.bnpdigital.R.id.buttonContent;
      // The generic lookup result is cast to ButtonView on assignment. A view with this id but of
      // another class throws ClassCastException here rather than yielding null.
      ButtonView buttonContent = ViewBindings.findChildViewById(rootView, id);
      if (buttonContent == null) {
        break missingId;
      }

      id = es.velvitro.bnpdigital.R.id.challengeDescription;
      AppCompatTextView challengeDescription = ViewBindings.findChildViewById(rootView, id);
      if (challengeDescription == null) {
        break missingId;
      }

      id = es.velvitro.bnpdigital.R.id.challengeTitle;
      AppCompatTextView challengeTitle = ViewBindings.findChildViewById(rootView, id);
      if (challengeTitle == null) {
        break missingId;
      }

      id = es.velvitro.bnpdigital.R.id.closeDialog;
      AppCompatImageView closeDialog = ViewBindings.findChildViewById(rootView, id);
      if (closeDialog == null) {
        break missingId;
      }

      id = es.velvitro.bnpdigital.R.id.progressContent;
      AppCompatTextView progressContent = ViewBindings.findChildViewById(rootView, id);
      if (progressContent == null) {
        break missingId;
      }

      id = es.velvitro.bnpdigital.R.id.progressDay;
      AppCompatTextView progressDay = ViewBindings.findChildViewById(rootView, id);
      if (progressDay == null) {
        break missingId;
      }

      id = es.velvitro.bnpdigital.R.id.textContent;
      AppCompatTextView textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      id = es.velvitro.bnpdigital.R.id.textDay;
      AppCompatTextView textDay = ViewBindings.findChildViewById(rootView, id);
      if (textDay == null) {
        break missingId;
      }

      // The root is cast only here, after all nine lookups pass. A root of the wrong type
      // therefore surfaces only once every child has been found.
      return new AlertDialogBinding((ConstraintLayout) rootView, alertTitle, buttonContent,
          challengeDescription, challengeTitle, closeDialog, progressContent, progressDay,
          textContent, textDay);
    }
    // When several views are absent, only the first in lookup order is named. A layout lacking
    // both closeDialog and textDay reports closeDialog.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
