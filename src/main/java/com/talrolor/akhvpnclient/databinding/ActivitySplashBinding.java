/*
 * Binds the activity_splash layout's image view and text view to typed fields. inflate builds the
 * tree and passes its root to bind. bind looks up splash_img and then splash_tet, and throws
 * naming the first missing id instead of returning a partial object.
 */
package com.talrolor.akhvpnclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talrolor.akhvpnclient.R;

public final class ActivitySplashBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout, so the layout's root must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView splashImg;

  @NonNull
  public final TextView splashTet;

  private ActivitySplashBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView splashImg,
      @NonNull TextView splashTet) {
    this.rootView = rootView;
    this.splashImg = splashImg;
    this.splashTet = splashTet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root typed as ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached; when attachToParent is true the root is added below, so parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // If both views are absent, only splash_img is reported, because its lookup runs first.
    missingId: {
      id = R.id.splash_img;
      ImageView splashImg = (ImageView) rootView.findViewById(id);
      if (splashImg == null) {
        break missingId;
      }

      id = R.id.splash_tet;
      TextView splashTet = (TextView) rootView.findViewById(id);
      if (splashTet == null) {
        break missingId;
      }

      // Reached only when both lookups found their views.
      return new ActivitySplashBinding((ConstraintLayout) rootView, splashImg, splashTet);
    }
    // Maps the numeric id left by the break back to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
