/*
 * Wraps an inflated events list view. It does no child lookups, so it needs only a
 * LinearLayoutCompat root, and any other root type fails the cast.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.viewbinding.ViewBinding;

/**
 * The events list content. It binds no child views.
 */
public final class EventsListContentBinding implements ViewBinding {
  private final LinearLayoutCompat rootView;

  private EventsListContentBinding(LinearLayoutCompat rootView) {
    this.rootView = rootView;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  public static EventsListContentBinding bind(View rootView) {
    return new EventsListContentBinding((LinearLayoutCompat) rootView);
  }
}
