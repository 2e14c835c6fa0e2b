/*
 * Binds the views of the fragment_news layout to typed fields. bind is reached directly or through
 * either inflate overload. It first reads two optional containers that may be null, then finds
 * three required views by id. Only the required views can make it throw, and the message names the
 * first one absent. Because the two containers are nullable, code using this binding must check
 * them before use.
 */
package de.elletec.wetter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.elletec.wetter.R;

public final class FragmentNewsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Null when the inflated tree has no view with this id.
   */
  @Nullable
  public final FragmentContainerView articleFragmentContainer;

  /**
   * Also nullable, because bind does not require this view.
   */
  @Nullable
  public final ConstraintLayout newsFragmentContainer;

  @NonNull
  public final RecyclerView newsRecyclerView;

  @NonNull
  public final TextView newsTitleTextView;

  @NonNull
  public final FrameLayout progressBar;

  /**
   * Private: bind is its only caller and has already null-checked the three required views.
   */
  private FragmentNewsBinding(@NonNull ConstraintLayout rootView,
      @Nullable FragmentContainerView articleFragmentContainer,
      @Nullable ConstraintLayout newsFragmentContainer, @NonNull RecyclerView newsRecyclerView,
      @NonNull TextView newsTitleTextView, @NonNull FrameLayout progressBar) {
    this.rootView = rootView;
    this.articleFragmentContainer = articleFragmentContainer;
    this.newsFragmentContainer = newsFragmentContainer;
    this.newsRecyclerView = newsRecyclerView;
    this.newsTitleTextView = newsTitleTextView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that inflate returns the new root for bind rather than parent; a null
    // parent with attachToParent true throws when addView is called.
    View root = inflater.inflate(R.layout.fragment_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the id of the first missing one is reported below.
    int id;
    missingId: {
      // Optional: not present in every layout variant.
      FragmentContainerView articleFragmentContainer = ViewBindings.findChildViewById(rootView, R.id.article_fragment_container);
      // Treated the same way as the line above: no id is recorded, and a null result is stored as
      // is.
      ConstraintLayout newsFragmentContainer = ViewBindings.findChildViewById(rootView, R.id.news_fragment_container);
      id = R.id.newsRecyclerView;
      RecyclerView newsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (newsRecyclerView == null) {
        break missingId;
      }

      id = R.id.newsTitleTextView;
      TextView newsTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (newsTitleTextView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      FrameLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a ConstraintLayout.
      return new FragmentNewsBinding((ConstraintLayout) rootView, articleFragmentContainer,
          newsFragmentContainer, newsRecyclerView, newsTitleTextView, progressBar);
    }
    // The two optional lookups never set id, so the message always names one of the three required
    // views.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
