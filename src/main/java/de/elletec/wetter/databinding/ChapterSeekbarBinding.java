/*
 * Binds the chapter_seekbar layout, whose views are inflated straight into a parent the caller
 * supplies, so the binding's root is that parent rather than a view of its own. It exposes the
 * chapters ConstraintLayout, the past and future section views, a guideline and an
 * AppCompatSeekBar. bind finds these five by id under the root and throws a NullPointerException
 * naming the first id not present.
 */
package de.elletec.wetter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.elletec.wetter.R;

public final class ChapterSeekbarBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever parent was passed in, with no cast applied.
   */
  private final View rootView;

  public final ConstraintLayout chaptersContainer;

  public final View futureSeekbarSection;

  public final Guideline guideline;

  public final View pastSeekbarSection;

  public final AppCompatSeekBar seekBar;

  private ChapterSeekbarBinding(View rootView,
      ConstraintLayout chaptersContainer, View futureSeekbarSection,
      Guideline guideline, View pastSeekbarSection,
      AppCompatSeekBar seekBar) {
    this.rootView = rootView;
    this.chaptersContainer = chaptersContainer;
    this.futureSeekbarSection = futureSeekbarSection;
    this.guideline = guideline;
    this.pastSeekbarSection = pastSeekbarSection;
    this.seekBar = seekBar;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no overload without a parent: the layout cannot be built without a parent to receive
   * its views.
   */
  public static ChapterSeekbarBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater attaches the inflated content to
    // parent, which is why bind is then called on parent itself.
    inflater.inflate(R.layout.chapter_seekbar, parent);
    return bind(parent);
  }

  public static ChapterSeekbarBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.chapters_container;
      ConstraintLayout chaptersContainer = ViewBindings.findChildViewById(rootView, id);
      if (chaptersContainer == null) {
        break missingId;
      }

      id = R.id.future_seekbar_section;
      View futureSeekbarSection = ViewBindings.findChildViewById(rootView, id);
      if (futureSeekbarSection == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.past_seekbar_section;
      View pastSeekbarSection = ViewBindings.findChildViewById(rootView, id);
      if (pastSeekbarSection == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      AppCompatSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      // rootView is passed through uncast, so any View type is accepted as long as the five
      // children are found beneath it.
      return new ChapterSeekbarBinding(rootView, chaptersContainer, futureSeekbarSection, guideline,
          pastSeekbarSection, seekBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
