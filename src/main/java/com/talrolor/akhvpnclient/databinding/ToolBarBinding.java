/*
 * View binding for the toolbar layout, following the same inflate-then-bind pattern as the other
 * view bindings. bind requires two child views, navbar_settings and titleTv, and it uses the root
 * view, cast to Toolbar, both as the root and as toolBarLayout. A missing child leads to a
 * NullPointerException naming the first id not found.
 */
package com.talrolor.akhvpnclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.talrolor.akhvpnclient.R;

public final class ToolBarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final ImageButton navbarSettings;

  @NonNull
  public final TextView titleTv;

  /**
   * Always the same object as rootView, because bind fills both from the root.
   */
  @NonNull
  public final Toolbar toolBarLayout;

  private ToolBarBinding(@NonNull Toolbar rootView, @NonNull ImageButton navbarSettings,
      @NonNull TextView titleTv, @NonNull Toolbar toolBarLayout) {
    this.rootView = rootView;
    this.navbarSettings = navbarSettings;
    this.titleTv = titleTv;
    this.toolBarLayout = toolBarLayout;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the layout's Toolbar root is returned. When attachToParent is
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.tool_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolBarBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so that the message after a break names the missing view.
    int id;
    missingId: {
      id = R.id.navbar_settings;
      ImageButton navbarSettings = rootView.findViewById(R.id.navbar_settings);
      if (navbarSettings == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = rootView.findViewById(R.id.titleTv);
      if (titleTv == null) {
        break missingId;
      }

      // No findViewById is needed because the root is this view itself, so there is no missing-id
      // check for it. A root that is not a Toolbar throws ClassCastException.
      Toolbar toolBarLayout = (Toolbar) rootView;

      return new ToolBarBinding((Toolbar) rootView, navbarSettings, titleTv, toolBarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
