/*
 * View binding for the server list item layout, whose root is a CardView. Both inflate overloads
 * inflate the layout without attaching it, add it to the parent only when asked, and then call
 * bind. bind looks up the five required child views by id and wraps them with the root. If any
 * child is absent, it throws a NullPointerException that names the first missing id.
 */
package com.talrolor.akhvpnclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.talrolor.akhvpnclient.R;
import com.github.abdularis.civ.CircleImageView;

public final class ServerListViewBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView serverItemCountryName;

  @NonNull
  public final LinearLayout serverItemHolder;

  @NonNull
  public final CircleImageView serverItemIcon;

  @NonNull
  public final ImageView serverItemStrength;

  @NonNull
  public final ImageView serverItemVipFlag;

  private ServerListViewBinding(@NonNull CardView rootView,
      @NonNull TextView serverItemCountryName, @NonNull LinearLayout serverItemHolder,
      @NonNull CircleImageView serverItemIcon, @NonNull ImageView serverItemStrength,
      @NonNull ImageView serverItemVipFlag) {
    this.rootView = rootView;
    this.serverItemCountryName = serverItemCountryName;
    this.serverItemHolder = serverItemHolder;
    this.serverItemIcon = serverItemIcon;
    this.serverItemStrength = serverItemStrength;
    this.serverItemVipFlag = serverItemVipFlag;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ServerListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServerListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's own root, not the
    // parent. A non-null parent still supplies layout params. When attachToParent is true, parent
    // must not be null, or addView throws.
    View root = inflater.inflate(R.layout.server_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServerListViewBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it still holds the id that failed.
    int id;
    // Each null lookup breaks out of this labeled block to the throw below. The constructor runs
    // only when all five views were found.
    missingId: {
      id = R.id.server_item_country_name;
      TextView serverItemCountryName = rootView.findViewById(R.id.server_item_country_name);
      if (serverItemCountryName == null) {
        break missingId;
      }

      id = R.id.server_item_holder;
      LinearLayout serverItemHolder = rootView.findViewById(R.id.server_item_holder);
      if (serverItemHolder == null) {
        break missingId;
      }

      id = R.id.server_item_icon;
      CircleImageView serverItemIcon = rootView.findViewById(R.id.server_item_icon);
      if (serverItemIcon == null) {
        break missingId;
      }

      id = R.id.server_item_strength;
      ImageView serverItemStrength = rootView.findViewById(R.id.server_item_strength);
      if (serverItemStrength == null) {
        break missingId;
      }

      id = R.id.server_item_vip_flag;
      ImageView serverItemVipFlag = rootView.findViewById(R.id.server_item_vip_flag);
      if (serverItemVipFlag == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CardView, otherwise it throws
      // ClassCastException.
      return new ServerListViewBinding((CardView) rootView, serverItemCountryName, serverItemHolder,
          serverItemIcon, serverItemStrength, serverItemVipFlag);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
