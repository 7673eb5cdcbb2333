/*
 * Binds the dialog_reward layout, whose root is a CardView, to six typed fields: three
 * MaterialButtons, an image, a title text and a SpinKitView. Either inflate overload builds the
 * tree detached and passes its root to bind. bind looks up the six ids in declaration order. It
 * either returns a complete instance or throws, naming the first id that is absent.
 */
package com.talrolor.akhvpnclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.talrolor.akhvpnclient.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.button.MaterialButton;

public final class DialogRewardBinding implements ViewBinding {
  /**
   * bind casts the root to CardView, so a layout with another root type fails with
   * ClassCastException.
   */
  @NonNull
  private final CardView rootView;

  /**
   * bind requires all three button ids, this one, load_reward_ad_btn and watch_reward_ad_btn, to
   * be present in the layout.
   */
  @NonNull
  public final MaterialButton cancelRewardAdBtn;

  @NonNull
  public final ImageView dialogClockImg;

  @NonNull
  public final TextView dialogRwTitle;

  @NonNull
  public final SpinKitView dialogSpinKit;

  @NonNull
  public final MaterialButton loadRewardAdBtn;

  @NonNull
  public final MaterialButton watchRewardAdBtn;

  /**
   * Private, so every instance comes from bind after all six lookups have succeeded.
   */
  private DialogRewardBinding(@NonNull CardView rootView,
      @NonNull MaterialButton cancelRewardAdBtn, @NonNull ImageView dialogClockImg,
      @NonNull TextView dialogRwTitle, @NonNull SpinKitView dialogSpinKit,
      @NonNull MaterialButton loadRewardAdBtn, @NonNull MaterialButton watchRewardAdBtn) {
    this.rootView = rootView;
    this.cancelRewardAdBtn = cancelRewardAdBtn;
    this.dialogClockImg = dialogClockImg;
    this.dialogRwTitle = dialogRwTitle;
    this.dialogSpinKit = dialogSpinKit;
    this.loadRewardAdBtn = loadRewardAdBtn;
    this.watchRewardAdBtn = watchRewardAdBtn;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the returned view the layout's root; attaching is done below only on
    // request.
    View root = inflater.inflate(R.layout.dialog_reward, parent, false);
    // parent must be non-null here, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRewardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // If dialog_spin_kit and watch_reward_ad_btn are both absent, the first three lookups pass and
    // the break happens at dialog_spin_kit, so only that name is reported.
    missingId: {
      id = R.id.cancel_reward_ad_btn;
      MaterialButton cancelRewardAdBtn = (MaterialButton) rootView.findViewById(id);
      if (cancelRewardAdBtn == null) {
        break missingId;
      }

      id = R.id.dialog_clock_img;
      ImageView dialogClockImg = (ImageView) rootView.findViewById(id);
      if (dialogClockImg == null) {
        break missingId;
      }

      id = R.id.dialog_rw_title;
      TextView dialogRwTitle = (TextView) rootView.findViewById(id);
      if (dialogRwTitle == null) {
        break missingId;
      }

      id = R.id.dialog_spin_kit;
      SpinKitView dialogSpinKit = (SpinKitView) rootView.findViewById(id);
      if (dialogSpinKit == null) {
        break missingId;
      }

      id = R.id.load_reward_ad_btn;
      MaterialButton loadRewardAdBtn = (MaterialButton) rootView.findViewById(id);
      if (loadRewardAdBtn == null) {
        break missingId;
      }

      id = R.id.watch_reward_ad_btn;
      MaterialButton watchRewardAdBtn = (MaterialButton) rootView.findViewById(id);
      if (watchRewardAdBtn == null) {
        break missingId;
      }

      // Reached only when all six views were found.
      return new DialogRewardBinding((CardView) rootView, cancelRewardAdBtn, dialogClockImg,
          dialogRwTitle, dialogSpinKit, loadRewardAdBtn, watchRewardAdBtn);
    }
    // getResourceName turns the id left by the break into its package:type/entry name, which is
    // appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
