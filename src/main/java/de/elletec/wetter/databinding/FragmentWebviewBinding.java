/*
 * Binds the fragment_webview layout to typed fields, with its included toolbar wrapped in a
 * ToolbarBinding. inflate inflates the layout and then calls bind, which also works on an existing
 * tree. bind resolves each id in turn and either returns a binding with every field set or throws
 * at the first missing view.
 */
package de.elletec.wetter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import de.elletec.wetter.R;

public final class FragmentWebviewBinding implements ViewBinding {
  /**
   * Root returned by getRoot. Unlike the other views, it is not looked up but cast from the view
   * given to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebView externalWebview;

  @NonNull
  public final NestedScrollView nestedScrollview;

  @NonNull
  public final LinearLayout webviewNoAviableArea;

  @NonNull
  public final CircularProgressIndicator webviewProgressBar;

  @NonNull
  public final ImageView webviewReloadImg;

  /**
   * A ToolbarBinding built from the view under webview_toolbar, not that view itself.
   */
  @NonNull
  public final ToolbarBinding webviewToolbar;

  private FragmentWebviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull WebView externalWebview, @NonNull NestedScrollView nestedScrollview,
      @NonNull LinearLayout webviewNoAviableArea,
      @NonNull CircularProgressIndicator webviewProgressBar, @NonNull ImageView webviewReloadImg,
      @NonNull ToolbarBinding webviewToolbar) {
    this.rootView = rootView;
    this.externalWebview = externalWebview;
    this.nestedScrollview = nestedScrollview;
    this.webviewNoAviableArea = webviewNoAviableArea;
    this.webviewProgressBar = webviewProgressBar;
    this.webviewReloadImg = webviewReloadImg;
    this.webviewToolbar = webviewToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout's own root because attachToRoot is false; parent only contributes layout
    // params. Attaching, if requested, happens through addView, which requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by its resource name.
    int id;
    // Any failed lookup breaks out with id set to that view's id. The order of lookups decides
    // which missing view is named when more than one is absent.
    missingId: {
      id = R.id.external_webview;
      WebView externalWebview = ViewBindings.findChildViewById(rootView, id);
      if (externalWebview == null) {
        break missingId;
      }

      id = R.id.nested_scrollview;
      NestedScrollView nestedScrollview = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollview == null) {
        break missingId;
      }

      id = R.id.webview_no_aviable_area;
      LinearLayout webviewNoAviableArea = ViewBindings.findChildViewById(rootView, id);
      if (webviewNoAviableArea == null) {
        break missingId;
      }

      id = R.id.webview_progress_bar;
      CircularProgressIndicator webviewProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (webviewProgressBar == null) {
        break missingId;
      }

      id = R.id.webview_reload_img;
      ImageView webviewReloadImg = ViewBindings.findChildViewById(rootView, id);
      if (webviewReloadImg == null) {
        break missingId;
      }

      id = R.id.webview_toolbar;
      // The toolbar is the last lookup, so it is checked, and bound through ToolbarBinding.bind,
      // only once all other views were found.
      View webviewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (webviewToolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_webviewToolbar = ToolbarBinding.bind(webviewToolbar);

      // The root is cast to ConstraintLayout without a lookup, so a root of another type fails
      // here with ClassCastException rather than a missing-view message.
      return new FragmentWebviewBinding((ConstraintLayout) rootView, externalWebview,
          nestedScrollview, webviewNoAviableArea, webviewProgressBar, webviewReloadImg,
          binding_webviewToolbar);
    }
    // For example, if webview_progress_bar is missing, the first three lookups succeed and the
    // message ends with the resource name of id/webview_progress_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
