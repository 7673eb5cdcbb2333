/*
 * Gives typed access to the twelve views of the activity_setting layout: six text views, two table
 * rows, two cards and two buttons. Instances come from inflate, which inflates the layout detached
 * and passes its root to bind, or from calling bind directly on an existing tree. bind checks each
 * id in declaration order and builds the instance only when all twelve are found. Otherwise it
 * throws an exception carrying the resource name of the first missing id.
 */
package com.talrolor.akhvpnclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talrolor.akhvpnclient.R;

/**
 * The fields are public and final, so callers read the views directly; nothing here replaces them
 * after construction.
 */
public final class ActivitySettingBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout, so the layout's root must be of that type or
   * ClassCastException is thrown.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView settingAppVersion;

  @NonNull
  public final TableRow settingCompanyEmailHolder;

  @NonNull
  public final CardView settingContactFacebook;

  @NonNull
  public final TextView settingDev;

  @NonNull
  public final TextView settingExpiredate;

  @NonNull
  public final TableRow settingPlaystoreHolder;

  @NonNull
  public final TextView settingPlaystoreUrl;

  /**
   * Both this button and settingSignoutButton are required; bind throws if either id is absent
   * from the layout.
   */
  @NonNull
  public final Button settingSigninButton;

  @NonNull
  public final Button settingSignoutButton;

  @NonNull
  public final CardView settingUserDetailHolder;

  @NonNull
  public final TextView settingUseremail;

  @NonNull
  public final TextView textViewId;

  /**
   * Private, so the only way to build an instance is through bind after every lookup has
   * succeeded.
   */
  private ActivitySettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView settingAppVersion, @NonNull TableRow settingCompanyEmailHolder,
      @NonNull CardView settingContactFacebook, @NonNull TextView settingDev,
      @NonNull TextView settingExpiredate, @NonNull TableRow settingPlaystoreHolder,
      @NonNull TextView settingPlaystoreUrl, @NonNull Button settingSigninButton,
      @NonNull Button settingSignoutButton, @NonNull CardView settingUserDetailHolder,
      @NonNull TextView settingUseremail, @NonNull TextView textViewId) {
    this.rootView = rootView;
    this.settingAppVersion = settingAppVersion;
    this.settingCompanyEmailHolder = settingCompanyEmailHolder;
    this.settingContactFacebook = settingContactFacebook;
    this.settingDev = settingDev;
    this.settingExpiredate = settingExpiredate;
    this.settingPlaystoreHolder = settingPlaystoreHolder;
    this.settingPlaystoreUrl = settingPlaystoreUrl;
    this.settingSigninButton = settingSigninButton;
    this.settingSignoutButton = settingSignoutButton;
    this.settingUserDetailHolder = settingUserDetailHolder;
    this.settingUseremail = settingUseremail;
    this.textViewId = textViewId;
  }

  /**
   * Returns the root typed as ConstraintLayout, so no cast is needed by callers.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the root is not attached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view the layout's root, so bind receives that
    // root and not the parent.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // setting_app_version is checked first and text_view_id last. If only text_view_id is absent,
    // the eleven earlier lookups succeed and the exception names text_view_id.
    missingId: {
      id = R.id.setting_app_version;
      TextView settingAppVersion = (TextView) rootView.findViewById(id);
      if (settingAppVersion == null) {
        break missingId;
      }

      id = R.id.setting_company_email_holder;
      // If the view with this id is not a TableRow, the cast throws ClassCastException here,
      // before any null check.
      TableRow settingCompanyEmailHolder = (TableRow) rootView.findViewById(id);
      if (settingCompanyEmailHolder == null) {
        break missingId;
      }

      id = R.id.setting_contact_facebook;
      CardView settingContactFacebook = (CardView) rootView.findViewById(id);
      if (settingContactFacebook == null) {
        break missingId;
      }

      id = R.id.setting_dev;
      TextView settingDev = (TextView) rootView.findViewById(id);
      if (settingDev == null) {
        break missingId;
      }

      id = R.id.setting_expiredate;
      TextView settingExpiredate = (TextView) rootView.findViewById(id);
      if (settingExpiredate == null) {
        break missingId;
      }

      id = R.id.setting_playstore_holder;
      TableRow settingPlaystoreHolder = (TableRow) rootView.findViewById(id);
      if (settingPlaystoreHolder == null) {
        break missingId;
      }

      id = R.id.setting_playstore_url;
      TextView settingPlaystoreUrl = (TextView) rootView.findViewById(id);
      if (settingPlaystoreUrl == null) {
        break missingId;
      }

      id = R.id.setting_signin_button;
      Button settingSigninButton = (Button) rootView.findViewById(id);
      if (settingSigninButton == null) {
        break missingId;
      }

      id = R.id.setting_signout_button;
      Button settingSignoutButton = (Button) rootView.findViewById(id);
      if (settingSignoutButton == null) {
        break missingId;
      }

      id = R.id.setting_user_detail_holder;
      // The same rule holds for each cast: the CardView type must match the view that carries this
      // id.
      CardView settingUserDetailHolder = (CardView) rootView.findViewById(id);
      if (settingUserDetailHolder == null) {
        break missingId;
      }

      id = R.id.setting_useremail;
      TextView settingUseremail = (TextView) rootView.findViewById(id);
      if (settingUseremail == null) {
        break missingId;
      }

      id = R.id.text_view_id;
      TextView textViewId = (TextView) rootView.findViewById(id);
      if (textViewId == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null views.
      return new ActivitySettingBinding((ConstraintLayout) rootView, settingAppVersion,
          settingCompanyEmailHolder, settingContactFacebook, settingDev, settingExpiredate,
          settingPlaystoreHolder, settingPlaystoreUrl, settingSigninButton, settingSignoutButton,
          settingUserDetailHolder, settingUseremail, textViewId);
    }
    // getResourceName maps the numeric id left by the break back to its package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing NullPointerException stops the caller from ever holding a binding with absent
    // views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
