/*
 * Binds the search_view layout, whose children are inflated directly into a caller-supplied parent
 * rather than under a root of their own. inflate adds those children to the parent and then binds
 * the parent itself, so getRoot returns that parent and every field is a descendant of it. bind
 * checks seven required children in a fixed order and stops at the first that is missing.
 */
package de.elletec.wetter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.elletec.wetter.R;

public final class SearchViewBinding implements ViewBinding {
  /**
   * The parent the layout was inflated into, or whatever view was passed to bind; it is kept as a
   * plain View, so no cast can fail here.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final androidx.cardview.widget.CardView cardView;

  @NonNull
  public final EditText editTextInput;

  @NonNull
  public final ImageView imageViewArrowBack;

  @NonNull
  public final ImageView imageViewClear;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View viewSeparator;

  @NonNull
  public final View viewTransparent;

  private SearchViewBinding(@NonNull View rootView,
      @NonNull androidx.cardview.widget.CardView cardView, @NonNull EditText editTextInput,
      @NonNull ImageView imageViewArrowBack, @NonNull ImageView imageViewClear,
      @NonNull RecyclerView recyclerView, @NonNull View viewSeparator,
      @NonNull View viewTransparent) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.editTextInput = editTextInput;
    this.imageViewArrowBack = imageViewArrowBack;
    this.imageViewClear = imageViewClear;
    this.recyclerView = recyclerView;
    this.viewSeparator = viewSeparator;
    this.viewTransparent = viewTransparent;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Unlike the bindings with an optional parent, a parent is mandatory here: without one the
    // inflated children would have nowhere to attach.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, so its return value is not
    // needed; the lookups that follow search parent.
    inflater.inflate(R.layout.search_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SearchViewBinding bind(@NonNull View rootView) {
    // On the first missing required child, break out and report its resource name.
    int id;
    // Lookup order is cardView, editText_input, imageView_arrow_back, imageView_clear,
    // recyclerView, view_separator, view_transparent; if both cardView and recyclerView were
    // missing, only cardView would be reported.
    missingId: {
      id = R.id.cardView;
      androidx.cardview.widget.CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.editText_input;
      EditText editTextInput = ViewBindings.findChildViewById(rootView, id);
      if (editTextInput == null) {
        break missingId;
      }

      id = R.id.imageView_arrow_back;
      ImageView imageViewArrowBack = ViewBindings.findChildViewById(rootView, id);
      if (imageViewArrowBack == null) {
        break missingId;
      }

      id = R.id.imageView_clear;
      ImageView imageViewClear = ViewBindings.findChildViewById(rootView, id);
      if (imageViewClear == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.view_separator;
      View viewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator == null) {
        break missingId;
      }

      id = R.id.view_transparent;
      View viewTransparent = ViewBindings.findChildViewById(rootView, id);
      if (viewTransparent == null) {
        break missingId;
      }

      return new SearchViewBinding(rootView, cardView, editTextInput, imageViewArrowBack,
          imageViewClear, recyclerView, viewSeparator, viewTransparent);
    }
    // Reached only via break, when id is the first ID whose child was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
