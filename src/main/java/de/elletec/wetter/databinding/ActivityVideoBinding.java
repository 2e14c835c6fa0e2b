/*
 * Binds the activity_video layout, a FrameLayout root holding a progress bar and a content
 * FrameLayout. inflate() loads it detached and optionally adds it to a parent. bind() looks up
 * both children and fails with the missing resource name if either is absent.
 */
package de.elletec.wetter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.elletec.wetter.R;

public final class ActivityVideoBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ProgressBar progressBar;

  public final FrameLayout videoActivityContent;

  private ActivityVideoBinding(FrameLayout rootView, ProgressBar progressBar,
      FrameLayout videoActivityContent) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.videoActivityContent = videoActivityContent;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ActivityVideoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is never allowed to attach. When attachToParent is true, the root is added with
   * addView, which requires a non-null parent.
   */
  public static ActivityVideoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityVideoBinding bind(View rootView) {
    int id;
    missingId: {
      // progressBar is looked up first, so if both views are missing the error names progressBar.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.video_activity_content;
      FrameLayout videoActivityContent = ViewBindings.findChildViewById(rootView, id);
      if (videoActivityContent == null) {
        break missingId;
      }

      // The unchecked cast means bind() accepts only views whose root really is a FrameLayout.
      return new ActivityVideoBinding((FrameLayout) rootView, progressBar, videoActivityContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
