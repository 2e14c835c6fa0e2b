/*
 * Gives typed access to the views of the shared toolbar layout: the back arrow, the title, and an
 * extra icon and text inside their own container. Both inflate overloads end in bind, which
 * resolves five child views by id. It reuses the root itself as the toolbar field, so that field
 * and getRoot return the same object. If any lookup finds nothing, bind throws and names the first
 * missing id. The root must be a Toolbar.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.elletec.wetter.R;

public final class ToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final LinearLayout additionalContainer;

  @NonNull
  public final ImageView additionalIcon;

  @NonNull
  public final TextView additionalText;

  @NonNull
  public final ImageView arrowBack;

  @NonNull
  public final TextView title;

  /**
   * The same instance as rootView. It is exposed under a second name because the layout's root
   * view carries the toolbar id.
   */
  @NonNull
  public final Toolbar toolbar;

  private ToolbarBinding(@NonNull Toolbar rootView, @NonNull LinearLayout additionalContainer,
      @NonNull ImageView additionalIcon, @NonNull TextView additionalText,
      @NonNull ImageView arrowBack, @NonNull TextView title, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.additionalContainer = additionalContainer;
    this.additionalIcon = additionalIcon;
    this.additionalText = additionalText;
    this.arrowBack = arrowBack;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed with attach set to false, so layout params come from it without the
    // view being added. The branch below does the adding, and it needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.additional_container;
      LinearLayout additionalContainer = ViewBindings.findChildViewById(rootView, id);
      if (additionalContainer == null) {
        break missingId;
      }

      // The lookups run in a fixed order, so for a layout missing several views only the earliest
      // one, such as additional_icon before arrow_back, appears in the error.
      id = R.id.additional_icon;
      ImageView additionalIcon = ViewBindings.findChildViewById(rootView, id);
      if (additionalIcon == null) {
        break missingId;
      }

      id = R.id.additional_text;
      TextView additionalText = ViewBindings.findChildViewById(rootView, id);
      if (additionalText == null) {
        break missingId;
      }

      id = R.id.arrow_back;
      ImageView arrowBack = ViewBindings.findChildViewById(rootView, id);
      if (arrowBack == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is not looked up by id but cast. A root that is not a Toolbar throws
      // ClassCastException here, after all five child lookups have succeeded.
      Toolbar toolbar = (Toolbar) rootView;

      return new ToolbarBinding((Toolbar) rootView, additionalContainer, additionalIcon,
          additionalText, arrowBack, title, toolbar);
    }
    // Reached only through a break, with id still set to the lookup that returned null, so the
    // message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
