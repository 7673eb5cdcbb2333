/*
 * Builds the binding for an inflated layout_main by looking up each of its views by id and handing
 * them to LayoutMainBinding. The views go in the order the parent constructor declares. Adding,
 * removing or moving a view there means changing this list to match.
 */
package com.talrolor.akhvpnclient.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talrolor.akhvpnclient.R;
import com.talrolor.akhvpnclient.customwidgets.VariableGravityButton;
import com.tuyenmonkey.mkloader.MKLoader;

/**
 * The generated half of LayoutMainBinding: finds the views of an inflated layout_main.
 */
public class LayoutMainBindingImpl extends LayoutMainBinding {
  public LayoutMainBindingImpl(@Nullable Object bindingComponent, @NonNull View root) {
    // An id absent from the layout leaves that field null. A view whose class differs from its
    // cast throws ClassCastException here, when the binding is created.
    super(bindingComponent, root, 0,
        (RelativeLayout) root.findViewById(R.id.animation_holder),
        (VariableGravityButton) root.findViewById(R.id.btn_get_more_hour),
        (LinearLayout) root.findViewById(R.id.btn_vpn_connect),
        (TextView) root.findViewById(R.id.byte_in_tv),
        (TextView) root.findViewById(R.id.byte_out_tv),
        (LinearLayout) root.findViewById(R.id.connection_status),
        (TextView) root.findViewById(R.id.duration_tv),
        (ImageView) root.findViewById(R.id.icon_connect),
        (ImageView) root.findViewById(R.id.image0),
        (ImageView) root.findViewById(R.id.image1),
        (ImageView) root.findViewById(R.id.image2),
        (TextView) root.findViewById(R.id.last_packet_receive_tv),
        (TextView) root.findViewById(R.id.log_tv),
        (ImageView) root.findViewById(R.id.selected_server_icon),
        (TextView) root.findViewById(R.id.text_fast),
        (RelativeLayout) root.findViewById(R.id.vpn_div_holder),
        (TextView) root.findViewById(R.id.vpn_status),
        (MKLoader) root.findViewById(R.id.vw_loader));
  }
}
