/*
 * Binds the app_rating_dialog_fragment layout, a RelativeLayout root with four AppCompatTextView
 * children: header, sub-header and two whose fields are named as buttons. inflate() loads the
 * layout detached and attaches it when asked. bind() collects the four children and stops at the
 * first one that is absent.
 */
package de.elletec.wetter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.elletec.wetter.R;

public final class AppRatingDialogFragmentBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final AppCompatTextView buttonNoThanks;

  public final AppCompatTextView buttonToStore;

  public final AppCompatTextView header;

  public final AppCompatTextView subHeader;

  private AppRatingDialogFragmentBinding(RelativeLayout rootView,
      AppCompatTextView buttonNoThanks, AppCompatTextView buttonToStore,
      AppCompatTextView header, AppCompatTextView subHeader) {
    this.rootView = rootView;
    this.buttonNoThanks = buttonNoThanks;
    this.buttonToStore = buttonToStore;
    this.header = header;
    this.subHeader = subHeader;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and no attachment, so the caller must place the returned root
   * itself.
   */
  public static AppRatingDialogFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AppRatingDialogFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.app_rating_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The labelled block lets each failed lookup jump straight to the error path while id still
   * holds the ID that failed. For example, if header is absent, the message names the header
   * resource.
   */
  public static AppRatingDialogFragmentBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.button_no_thanks;
      AppCompatTextView buttonNoThanks = ViewBindings.findChildViewById(rootView, id);
      if (buttonNoThanks == null) {
        break missingId;
      }

      id = R.id.button_to_store;
      AppCompatTextView buttonToStore = ViewBindings.findChildViewById(rootView, id);
      if (buttonToStore == null) {
        break missingId;
      }

      id = R.id.header;
      AppCompatTextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.sub_header;
      AppCompatTextView subHeader = ViewBindings.findChildViewById(rootView, id);
      if (subHeader == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. The cast assumes the layout's top element is a
      // RelativeLayout.
      return new AppRatingDialogFragmentBinding((RelativeLayout) rootView, buttonNoThanks,
          buttonToStore, header, subHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
