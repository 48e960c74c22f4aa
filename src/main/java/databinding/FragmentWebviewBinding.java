/*
 * Binds the fragment_webview layout: a custom loading view, a placeholder container, a progress
 * bar, a pull-to-refresh layout, an OtkWebview and its container. bind finds the six children
 * below the root in the order loading_view, placeholder_container, progress_bar, swipe_refresh,
 * webview, webview_container. Only a complete set yields a binding; the first gap throws a
 * NullPointerException naming that id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import es.velvitro.bnpdigital.R;

import velvitro.reader.otk.view.webview.OtkWebview;
import velvitro.reader.utils.widgets.NotTouchableLoadingView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Web content: the web view under pull to refresh, with the loading, progress and placeholder
 * views.
 */
public final class FragmentWebviewBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final NotTouchableLoadingView loadingView;

  public final FrameLayout placeholderContainer;

  public final ProgressBar progressBar;

  public final SwipeRefreshLayout swipeRefresh;

  public final OtkWebview webview;

  public final FrameLayout webviewContainer;

  private FragmentWebviewBinding(FrameLayout rootView, NotTouchableLoadingView loadingView,
      FrameLayout placeholderContainer, ProgressBar progressBar, SwipeRefreshLayout swipeRefresh,
      OtkWebview webview, FrameLayout webviewContainer) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.placeholderContainer = placeholderContainer;
    this.progressBar = progressBar;
    this.swipeRefresh = swipeRefresh;
    this.webview = webview;
    this.webviewContainer = webviewContainer;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentWebviewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The third argument is false so the view is not attached twice; attaching is done below when
    // requested.
    View root = inflater.inflate(R.layout.fragment_webview, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentWebviewBinding bind(View rootView) {
    // Holds the id of the view being looked up, so a missing one can be named in the error.
    int id;
    // Every failed lookup breaks out of this label to the error path after it.
    missingId: {
      id = R.id.loading_view;
      // The lookups are ordered: if the loading view is missing, later views are never looked up
      // and the error names loading_view.
      NotTouchableLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.placeholder_container;
      FrameLayout placeholderContainer = ViewBindings.findChildViewById(rootView, id);
      if (placeholderContainer == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.webview;
      // A view with this id of another class fails here with ClassCastException, since the generic
      // result is cast to OtkWebview.
      OtkWebview webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      id = R.id.webview_container;
      FrameLayout webviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webviewContainer == null) {
        break missingId;
      }

      // Reached only when all six lookups returned views; the root itself is cast to FrameLayout.
      return new FragmentWebviewBinding((FrameLayout) rootView, loadingView, placeholderContainer,
          progressBar, swipeRefresh, webview, webviewContainer);
    }
    // Resolves the failed id to its resource name for the message; the label and this local share
    // a name, which Java allows since labels are a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
