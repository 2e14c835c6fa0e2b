/*
 * Binds the activity_video_player layout, whose root is itself the only bound view: a
 * FrameLayout-free FragmentContainerView. inflate builds the layout and calls bind, which performs
 * no child lookups at all.
 */
package de.elletec.wetter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import de.elletec.wetter.R;

public final class ActivityVideoPlayerBinding implements ViewBinding {
  private final FragmentContainerView rootView;

  public final FragmentContainerView videoPlayerFragmentContainerView;

  private ActivityVideoPlayerBinding(FragmentContainerView rootView,
      FragmentContainerView videoPlayerFragmentContainerView) {
    this.rootView = rootView;
    this.videoPlayerFragmentContainerView = videoPlayerFragmentContainerView;
  }

  @Override
  public FragmentContainerView getRoot() {
    return rootView;
  }

  public static ActivityVideoPlayerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityVideoPlayerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityVideoPlayerBinding bind(View rootView) {
    // A cast of null succeeds in Java, so without this check a binding with null fields would be
    // returned.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The container field and rootView are the same object; a root of any other type throws
    // ClassCastException.
    FragmentContainerView videoPlayerFragmentContainerView = (FragmentContainerView) rootView;

    return new ActivityVideoPlayerBinding((FragmentContainerView) rootView,
        videoPlayerFragmentContainerView);
  }
}
