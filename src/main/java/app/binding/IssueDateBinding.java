/*
 * Binds the issue date screen: loan and preview ButtonViews, a CustomCalendarView, two
 * RecyclerViews, the selected-date text and its LinearLayout, a gradient view, a loading view and
 * a title. inflate creates the layout, and bind resolves each id in order, failing on the first
 * required view that is not found. title is the one view whose absence is accepted, so it alone
 * can be null in a returned binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import es.velvitro.bnpdigital.R;

import velvitro.reader.utils.widgets.ButtonView;
import velvitro.reader.utils.widgets.NotTouchableLoadingView;
import velvitro.reader_kotlin.utils.widgets.CustomCalendarView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IssueDateBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ButtonView btnLoan;

  public final ButtonView btnPreview;

  public final CustomCalendarView calendarView;

  public final RecyclerView copiesRecycleView;

  public final AppCompatTextView dateSelected;

  public final View gradient;

  public final LinearLayout linearDateSelected;

  public final NotTouchableLoadingView progressBar;

  public final RecyclerView recycleMagazine;

  /**
   * May be null, so any code using this field must check it first.
   */
  public final AppCompatTextView title;

  private IssueDateBinding(ConstraintLayout rootView, ButtonView btnLoan,
      ButtonView btnPreview, CustomCalendarView calendarView,
      RecyclerView copiesRecycleView, AppCompatTextView dateSelected,
      View gradient, LinearLayout linearDateSelected,
      NotTouchableLoadingView progressBar, RecyclerView recycleMagazine,
      AppCompatTextView title) {
    this.rootView = rootView;
    this.btnLoan = btnLoan;
    this.btnPreview = btnPreview;
    this.calendarView = calendarView;
    this.copiesRecycleView = copiesRecycleView;
    this.dateSelected = dateSelected;
    this.gradient = gradient;
    this.linearDateSelected = linearDateSelected;
    this.progressBar = progressBar;
    this.recycleMagazine = recycleMagazine;
    this.title = title;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating with attach set to false keeps the returned root as the fragment's own view; the
   * manual addView does the attaching. attachToParent set to true with a null parent throws
   * NullPointerException at addView.
   */
  public static IssueDateBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_issue_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static IssueDateBinding bind(View rootView) {
    // Holds the id of the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.btnLoan;
      ButtonView btnLoan = ViewBindings.findChildViewById(rootView, id);
      if (btnLoan == null) {
        break missingId;
      }

      id = R.id.btnPreview;
      ButtonView btnPreview = ViewBindings.findChildViewById(rootView, id);
      if (btnPreview == null) {
        break missingId;
      }

      id = R.id.calendarView;
      CustomCalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.copies_recycle_view;
      RecyclerView copiesRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (copiesRecycleView == null) {
        break missingId;
      }

      id = R.id.dateSelected;
      AppCompatTextView dateSelected = ViewBindings.findChildViewById(rootView, id);
      if (dateSelected == null) {
        break missingId;
      }

      id = R.id.gradient;
      View gradient = ViewBindings.findChildViewById(rootView, id);
      if (gradient == null) {
        break missingId;
      }

      id = R.id.linearDateSelected;
      LinearLayout linearDateSelected = ViewBindings.findChildViewById(rootView, id);
      if (linearDateSelected == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // A view with this id that is not a NotTouchableLoadingView throws ClassCastException at
      // this assignment. Only a missing view takes the break path.
      NotTouchableLoadingView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycleMagazine;
      RecyclerView recycleMagazine = ViewBindings.findChildViewById(rootView, id);
      if (recycleMagazine == null) {
        break missingId;
      }

      // Optional view: may be absent in some layout variants.
      id = R.id.title;
      // No null check follows, so title is null whenever the layout lacks that id.
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);

      // At this point every field except title is non-null, because each earlier check would have
      // broken out. The root is cast to ConstraintLayout only here.
      return new IssueDateBinding((ConstraintLayout) rootView, btnLoan, btnPreview, calendarView,
          copiesRecycleView, dateSelected, gradient, linearDateSelected, progressBar,
          recycleMagazine, title);
    }
    // id here is never R.id.title, since no break follows that lookup. A missing recycleMagazine,
    // for example, is reported under its own id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
