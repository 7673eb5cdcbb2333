/*
 * Holds typed references to the views of the activity_connect layout, so callers reach them as
 * fields instead of repeated lookups. Callers get an instance from either inflate overload, which
 * inflates the layout and hands its root to bind, or by calling bind on a tree that is already
 * inflated. bind looks up every required id in a fixed order. It either builds the object or
 * throws an exception naming the first id it could not find. The views with ids include_part and
 * tool_bar are wrapped in their own binding classes, so their children are reached through those
 * nested objects.
 */
package com.talrolor.akhvpnclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.talrolor.akhvpnclient.R;
import com.github.abdularis.civ.CircleImageView;
import com.google.android.material.textfield.TextInputLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/**
 * Every field is final and set once in the private constructor, so an instance reflects the view
 * tree as it was when bind ran.
 */
public final class ActivityConnectBinding implements ViewBinding {
  /**
   * bind casts the view it receives to RelativeLayout, so a layout whose root is of another type
   * fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView bottomServerList;

  @NonNull
  public final RelativeLayout currentServerHolder;

  @NonNull
  public final CircleImageView defaultServerIcon;

  @NonNull
  public final TextView defaultServerName;

  @NonNull
  public final ImageView imgOpenDrawer;

  /**
   * Holds the nested binding built from the view with id include_part, not the raw view itself.
   */
  @NonNull
  public final LayoutMainBinding includePart;

  @NonNull
  public final LinearLayout nestedScroll;

  @NonNull
  public final TextInputLayout searchServer;

  @NonNull
  public final View sliderTopGap;

  @NonNull
  public final SlidingUpPanelLayout slidingLayout;

  /**
   * Holds the nested binding built from the view with id tool_bar, in the same way as includePart.
   */
  @NonNull
  public final ToolBarBinding toolBar;

  /**
   * Private, so instances come only from bind, which has already checked that each argument was
   * found.
   */
  private ActivityConnectBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView bottomServerList, @NonNull RelativeLayout currentServerHolder,
      @NonNull CircleImageView defaultServerIcon, @NonNull TextView defaultServerName,
      @NonNull ImageView imgOpenDrawer, @NonNull LayoutMainBinding includePart,
      @NonNull LinearLayout nestedScroll, @NonNull TextInputLayout searchServer,
      @NonNull View sliderTopGap, @NonNull SlidingUpPanelLayout slidingLayout,
      @NonNull ToolBarBinding toolBar) {
    this.rootView = rootView;
    this.bottomServerList = bottomServerList;
    this.currentServerHolder = currentServerHolder;
    this.defaultServerIcon = defaultServerIcon;
    this.defaultServerName = defaultServerName;
    this.imgOpenDrawer = imgOpenDrawer;
    this.includePart = includePart;
    this.nestedScroll = nestedScroll;
    this.searchServer = searchServer;
    this.sliderTopGap = sliderTopGap;
    this.slidingLayout = slidingLayout;
    this.toolBar = toolBar;
  }

  /**
   * Narrows the return type from View to RelativeLayout, so callers can use layout methods without
   * a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a parent and is left detached.
   */
  @NonNull
  public static ActivityConnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false in every case means parent only supplies layout params, and the
    // returned view stays the layout's own root rather than the parent; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.activity_connect, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConnectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Only the earliest missing id in this order is reported. For example, if bottom_server_list
    // is found but current_server_holder is not, id still holds R.id.current_server_holder at the
    // break, and that name appears in the message.
    missingId: {
      id = R.id.bottom_server_list;
      // findViewById searches rootView and its descendants. A view with this id but of another
      // class throws ClassCastException at the cast, before the null check runs.
      RecyclerView bottomServerList = (RecyclerView) rootView.findViewById(id);
      if (bottomServerList == null) {
        break missingId;
      }

      id = R.id.current_server_holder;
      RelativeLayout currentServerHolder = (RelativeLayout) rootView.findViewById(id);
      if (currentServerHolder == null) {
        break missingId;
      }

      id = R.id.default_server_icon;
      CircleImageView defaultServerIcon = (CircleImageView) rootView.findViewById(id);
      if (defaultServerIcon == null) {
        break missingId;
      }

      id = R.id.default_server_name;
      TextView defaultServerName = (TextView) rootView.findViewById(id);
      if (defaultServerName == null) {
        break missingId;
      }

      id = R.id.img_open_drawer;
      ImageView imgOpenDrawer = (ImageView) rootView.findViewById(id);
      if (imgOpenDrawer == null) {
        break missingId;
      }

      id = R.id.include_part;
      View includePart = rootView.findViewById(id);
      if (includePart == null) {
        break missingId;
      }
      // The include is first checked for presence, then handed to LayoutMainBinding.bind, so its
      // children are reached through the nested binding.
      LayoutMainBinding binding_includePart = LayoutMainBinding.bind(includePart);

      id = R.id.nested_scroll;
      LinearLayout nestedScroll = (LinearLayout) rootView.findViewById(id);
      if (nestedScroll == null) {
        break missingId;
      }

      id = R.id.search_server;
      TextInputLayout searchServer = (TextInputLayout) rootView.findViewById(id);
      if (searchServer == null) {
        break missingId;
      }

      id = R.id.slider_top_gap;
      View sliderTopGap = rootView.findViewById(id);
      if (sliderTopGap == null) {
        break missingId;
      }

      id = R.id.sliding_layout;
      SlidingUpPanelLayout slidingLayout = (SlidingUpPanelLayout) rootView.findViewById(id);
      if (slidingLayout == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      View toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }
      // Like include_part, the view is checked for null and then wrapped by ToolBarBinding.bind.
      ToolBarBinding binding_toolBar = ToolBarBinding.bind(toolBar);

      // Reached only when all eleven lookups returned non-null views.
      return new ActivityConnectBinding((RelativeLayout) rootView, bottomServerList,
          currentServerHolder, defaultServerIcon, defaultServerName, imgOpenDrawer, binding_includePart,
          nestedScroll, searchServer, sliderTopGap, slidingLayout, binding_toolBar);
    }
    // getResourceName turns the numeric id into its full package:type/entry form, so the message
    // names the layout id rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means a caller never receives a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
