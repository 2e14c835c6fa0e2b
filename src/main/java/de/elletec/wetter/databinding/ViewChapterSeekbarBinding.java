/*
 * Binds the view_chapter_seekbar layout, whose content is inflated straight into a required parent
 * instead of under a root of its own. inflate attaches the content to that parent and then binds
 * the parent, so getRoot returns the parent and the five fields are its descendants. bind resolves
 * the children in a fixed order and throws for the first one not found.
 */
package de.elletec.wetter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.elletec.wetter.R;

public final class ViewChapterSeekbarBinding implements ViewBinding {
  /**
   * Kept as a plain View because the root is whatever container the content was inflated into.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout chaptersContainer;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatSeekBar seekBar;

  @NonNull
  public final View seekBlue;

  @NonNull
  public final View seekYellow;

  private ViewChapterSeekbarBinding(@NonNull View rootView,
      @NonNull ConstraintLayout chaptersContainer, @NonNull Guideline guideline,
      @NonNull AppCompatSeekBar seekBar, @NonNull View seekBlue, @NonNull View seekYellow) {
    this.rootView = rootView;
    this.chaptersContainer = chaptersContainer;
    this.guideline = guideline;
    this.seekBar = seekBar;
    this.seekBlue = seekBlue;
    this.seekYellow = seekYellow;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChapterSeekbarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required: the content is attached to it, and it becomes the bound root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflate result is ignored because the two-argument form attaches to parent, which is
    // bound next.
    inflater.inflate(R.layout.view_chapter_seekbar, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewChapterSeekbarBinding bind(@NonNull View rootView) {
    // On the first missing required child, break out and report its resource name.
    int id;
    // Order: chapters_container, guideline, seek_bar, seek_blue, seek_yellow; with seek_bar and
    // seek_yellow both missing, the error names seek_bar.
    missingId: {
      id = R.id.chapters_container;
      ConstraintLayout chaptersContainer = ViewBindings.findChildViewById(rootView, id);
      if (chaptersContainer == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      AppCompatSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.seek_blue;
      View seekBlue = ViewBindings.findChildViewById(rootView, id);
      if (seekBlue == null) {
        break missingId;
      }

      id = R.id.seek_yellow;
      View seekYellow = ViewBindings.findChildViewById(rootView, id);
      if (seekYellow == null) {
        break missingId;
      }

      return new ViewChapterSeekbarBinding(rootView, chaptersContainer, guideline, seekBar,
          seekBlue, seekYellow);
    }
    // Turns the failing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
