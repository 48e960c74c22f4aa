/*
 * Holds typed references to one bookshelf row: eighteen child views looked up by id, plus the
 * root. inflate creates the row and passes it to bind. bind checks the ids in alphabetical order
 * and stops at the first one that is missing, throwing with that id's resource name. Every child
 * is checked before the constructor runs, so a returned binding has no null fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import es.velvitro.bnpdigital.R;

import velvitro.reader.utils.widgets.CircleProgressBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * One loan of the bookshelf. itemContainer and the root are the same view.
 */
public final class ItemBookshelfBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatTextView author;

  /**
   * A custom widget found by the same generic lookup as the framework views. The result is cast
   * when it is assigned, so a layout element of another class throws ClassCastException here.
   */
  public final CircleProgressBar circleProgress;

  public final AppCompatTextView currentPage;

  public final AppCompatImageView detailButton;

  public final AppCompatTextView downloadErrorLabel;

  public final AppCompatTextView downloadLabel;

  public final AppCompatImageView downloadStatus;

  public final AppCompatTextView expiredDate;

  public final AppCompatTextView expiredDateValue;

  public final AppCompatImageView icFormatCheckout;

  /**
   * bind fills this from the root cast, not from an id lookup, so no missing-view error can ever
   * name it. Changing the root's type in the layout breaks this cast as well as the one for
   * rootView.
   */
  public final ConstraintLayout itemContainer;

  public final AppCompatImageView ivDownloaded;

  public final AppCompatTextView lastReading;

  public final AppCompatImageView listViewThumbnail;

  public final ProgressBar progressBar;

  public final AppCompatButton renewLoad;

  public final AppCompatTextView title;

  public final AppCompatTextView tvSize;

  public final AppCompatTextView tvSizeValue;

  private ItemBookshelfBinding(ConstraintLayout rootView, AppCompatTextView author,
      CircleProgressBar circleProgress, AppCompatTextView currentPage,
      AppCompatImageView detailButton, AppCompatTextView downloadErrorLabel,
      AppCompatTextView downloadLabel, AppCompatImageView downloadStatus,
      AppCompatTextView expiredDate, AppCompatTextView expiredDateValue,
      AppCompatImageView icFormatCheckout, ConstraintLayout itemContainer,
      AppCompatImageView ivDownloaded, AppCompatTextView lastReading,
      AppCompatImageView listViewThumbnail, ProgressBar progressBar, AppCompatButton renewLoad,
      AppCompatTextView title, AppCompatTextView tvSize, AppCompatTextView tvSizeValue) {
    this.rootView = rootView;
    this.author = author;
    this.circleProgress = circleProgress;
    this.currentPage = currentPage;
    this.detailButton = detailButton;
    this.downloadErrorLabel = downloadErrorLabel;
    this.downloadLabel = downloadLabel;
    this.downloadStatus = downloadStatus;
    this.expiredDate = expiredDate;
    this.expiredDateValue = expiredDateValue;
    this.icFormatCheckout = icFormatCheckout;
    this.itemContainer = itemContainer;
    this.ivDownloaded = ivDownloaded;
    this.lastReading = lastReading;
    this.listViewThumbnail = listViewThumbnail;
    this.progressBar = progressBar;
    this.renewLoad = renewLoad;
    this.title = title;
    this.tvSize = tvSize;
    this.tvSizeValue = tvSizeValue;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemBookshelfBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and attaching is done just below if asked.
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_bookshelf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemBookshelfBinding bind(View rootView) {
    // Holds the id of the view being looked up, so a missing one can be named in the error.
    int id;
    // Each step writes id before it searches, so after any break the code below the block knows
    // which view was absent. Once one lookup fails, the later views are never searched.
    missingId: {
      id = R.id.author;
      AppCompatTextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.circle_progress;
      CircleProgressBar circleProgress = ViewBindings.findChildViewById(rootView, id);
      if (circleProgress == null) {
        break missingId;
      }

      id = R.id.current_page;
      AppCompatTextView currentPage = ViewBindings.findChildViewById(rootView, id);
      if (currentPage == null) {
        break missingId;
      }

      id = R.id.detail_button;
      AppCompatImageView detailButton = ViewBindings.findChildViewById(rootView, id);
      if (detailButton == null) {
        break missingId;
      }

      id = R.id.download_error_label;
      AppCompatTextView downloadErrorLabel = ViewBindings.findChildViewById(rootView, id);
      if (downloadErrorLabel == null) {
        break missingId;
      }

      id = R.id.download_label;
      AppCompatTextView downloadLabel = ViewBindings.findChildViewById(rootView, id);
      if (downloadLabel == null) {
        break missingId;
      }

      id = R.id.download_status;
      AppCompatImageView downloadStatus = ViewBindings.findChildViewById(rootView, id);
      if (downloadStatus == null) {
        break missingId;
      }

      id = R.id.expired_date;
      AppCompatTextView expiredDate = ViewBindings.findChildViewById(rootView, id);
      if (expiredDate == null) {
        break missingId;
      }

      id = R.id.expired_date_value;
      AppCompatTextView expiredDateValue = ViewBindings.findChildViewById(rootView, id);
      if (expiredDateValue == null) {
        break missingId;
      }

      id = R.id.ic_format_checkout;
      AppCompatImageView icFormatCheckout = ViewBindings.findChildViewById(rootView, id);
      if (icFormatCheckout == null) {
        break missingId;
      }

      // Assigned between the ic_format_checkout and iv_downloaded lookups without touching id. A
      // root that is not a ConstraintLayout throws ClassCastException here, before the remaining
      // lookups run.
      ConstraintLayout itemContainer = (ConstraintLayout) rootView;

      id = R.id.iv_downloaded;
      AppCompatImageView ivDownloaded = ViewBindings.findChildViewById(rootView, id);
      if (ivDownloaded == null) {
        break missingId;
      }

      id = R.id.last_reading;
      AppCompatTextView lastReading = ViewBindings.findChildViewById(rootView, id);
      if (lastReading == null) {
        break missingId;
      }

      id = R.id.list_view_thumbnail;
      AppCompatImageView listViewThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (listViewThumbnail == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.renew_load;
      AppCompatButton renewLoad = ViewBindings.findChildViewById(rootView, id);
      if (renewLoad == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_size;
      AppCompatTextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tv_size_value;
      AppCompatTextView tvSizeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSizeValue == null) {
        break missingId;
      }

      // rootView is cast again here. It is the same object as itemContainer, so both constructor
      // arguments refer to one view.
      return new ItemBookshelfBinding((ConstraintLayout) rootView, author, circleProgress,
          currentPage, detailButton, downloadErrorLabel, downloadLabel, downloadStatus, expiredDate,
          expiredDateValue, icFormatCheckout, itemContainer, ivDownloaded, lastReading,
          listViewThumbnail, progressBar, renewLoad, title, tvSize, tvSizeValue);
    }
    // id holds the step that failed. For example, a layout without tv_size reports tv_size, and
    // tv_size_value, which comes after it, is never checked. getResourceName gives the full
    // package:type/entry form of the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
