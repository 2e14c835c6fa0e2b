/*
 * Typed access to one search_view_item row: a LinearLayout root with a required result image and
 * result text. The inflate overloads build a detached tree, optionally add it to a parent, and
 * pass it to bind, which resolves both children before constructing the binding.
 */
package de.elletec.wetter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.elletec.wetter.R;

public final class SearchViewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewResult;

  @NonNull
  public final TextView textViewResult;

  private SearchViewItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageViewResult, @NonNull TextView textViewResult) {
    this.rootView = rootView;
    this.imageViewResult = imageViewResult;
    this.textViewResult = textViewResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the row layout params for that parent, while
    // attachment is left to the attachToParent flag.
    View root = inflater.inflate(R.layout.search_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchViewItemBinding bind(@NonNull View rootView) {
    // On the first missing required child, break out and report its resource name.
    int id;
    // The image is resolved before the text, so when both are missing the error names
    // imageView_result.
    missingId: {
      id = R.id.imageView_result;
      ImageView imageViewResult = ViewBindings.findChildViewById(rootView, id);
      if (imageViewResult == null) {
        break missingId;
      }

      id = R.id.textView_result;
      TextView textViewResult = ViewBindings.findChildViewById(rootView, id);
      if (textViewResult == null) {
        break missingId;
      }

      // Constructed only after both lookups succeed; the cast throws ClassCastException for a root
      // that is not a LinearLayout.
      return new SearchViewItemBinding((LinearLayout) rootView, imageViewResult, textViewResult);
    }
    // id is the ID of the child that was not found, turned into its resource name for the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
