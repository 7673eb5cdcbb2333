/*
 * Data-binding class for the main screen layout. It holds one final reference to each view in
 * R.layout.layout_main and offers static factories to create or attach a binding. The overloads
 * that take no component pass DataBindingUtil.getDefaultComponent() on to the deprecated overloads
 * that take one. Those hand the layout id to the ViewDataBinding runtime, which inflates the
 * layout or binds an existing view and returns the binding.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talrolor.akhvpnclient.R;
import com.talrolor.akhvpnclient.customwidgets.VariableGravityButton;
import com.tuyenmonkey.mkloader.MKLoader;

/**
 * Declared abstract, so callers get instances from the static factories below, which go through
 * the ViewDataBinding runtime instead of calling the constructor.
 */
public abstract class LayoutMainBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout animationHolder;

  @NonNull
  public final VariableGravityButton btnGetMoreHour;

  @NonNull
  public final LinearLayout btnVpnConnect;

  @NonNull
  public final TextView byteInTv;

  @NonNull
  public final TextView byteOutTv;

  @NonNull
  public final LinearLayout connectionStatus;

  @NonNull
  public final TextView durationTv;

  @NonNull
  public final ImageView iconConnect;

  @NonNull
  public final ImageView image0;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final TextView lastPacketReceiveTv;

  @NonNull
  public final TextView logTv;

  @NonNull
  public final ImageView selectedServerIcon;

  @NonNull
  public final TextView textFast;

  @NonNull
  public final RelativeLayout vpnDivHolder;

  @NonNull
  public final TextView vpnStatus;

  @NonNull
  public final MKLoader vwLoader;

  protected LayoutMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout animationHolder, VariableGravityButton btnGetMoreHour,
      LinearLayout btnVpnConnect, TextView byteInTv, TextView byteOutTv,
      LinearLayout connectionStatus, TextView durationTv, ImageView iconConnect, ImageView image0,
      ImageView image1, ImageView image2, TextView lastPacketReceiveTv, TextView logTv,
      ImageView selectedServerIcon, TextView textFast, RelativeLayout vpnDivHolder,
      TextView vpnStatus, MKLoader vwLoader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animationHolder = animationHolder;
    this.btnGetMoreHour = btnGetMoreHour;
    this.btnVpnConnect = btnVpnConnect;
    this.byteInTv = byteInTv;
    this.byteOutTv = byteOutTv;
    this.connectionStatus = connectionStatus;
    this.durationTv = durationTv;
    this.iconConnect = iconConnect;
    this.image0 = image0;
    this.image1 = image1;
    this.image2 = image2;
    this.lastPacketReceiveTv = lastPacketReceiveTv;
    this.logTv = logTv;
    this.selectedServerIcon = selectedServerIcon;
    this.textFast = textFast;
    this.vpnDivHolder = vpnDivHolder;
    this.vpnStatus = vpnStatus;
    this.vwLoader = vwLoader;
  }

  @NonNull
  public static LayoutMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is whatever was set through DataBindingUtil, and it is null when none
    // was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the binding component as type Object.
   */
  @Deprecated
  @NonNull
  public static LayoutMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates layout_main under root and attaches it only when attachToRoot is true. The generic
    // argument lets the runtime's result be returned as this type.
    return ViewDataBinding.<LayoutMainBinding>inflateInternal(inflater, R.layout.layout_main, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the binding component as type Object.
   */
  @Deprecated
  @NonNull
  public static LayoutMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attach, the root view of layout_main does not get layout params
    // from any parent.
    return ViewDataBinding.<LayoutMainBinding>inflateInternal(inflater, R.layout.layout_main, null, false, component);
  }

  @NonNull
  public static LayoutMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the binding component as type Object.
   */
  @Deprecated
  public static LayoutMainBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the base type for a view already inflated from layout_main, so
    // the result is cast to this class here.
    return (LayoutMainBinding)bind(component, view, R.layout.layout_main);
  }
}
