/*
 * Attaches NfcEntryActivity to its layout. Five display views are looked up and stored in the
 * activity's fields. The three layout rows are both stored and given debouncing click listeners
 * that call the activity's navigation methods. unbind clears every stored field and listener, and
 * a second call throws.
 */
package com.pelnenia.LyxBus.uis.nfc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelnenia.LyxBus.R;
import com.pelnenia.LyxBus.views.TntIconText;

public class NfcEntryActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private NfcEntryActivity target;

  /**
   * These three fields keep the clickable rows only so unbind can detach their listeners.
   */
  private View view2131296680;

  private View view2131296676;

  private View view2131296698;

  @UiThread
  public NfcEntryActivity_ViewBinding(NfcEntryActivity target) {
    // Binds against the decor view so ids anywhere in the activity's hierarchy resolve.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NfcEntryActivity_ViewBinding(final NfcEntryActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the quoted field, if the id is missing or the view is not of the
    // requested class, such as SimpleDraweeView or TntIconText.
    target.mImageNfcSupport = Utils.findRequiredViewAsType(source, R.id.image_nfc_support, "field 'mImageNfcSupport'", SimpleDraweeView.class);
    target.mIconNfc = Utils.findRequiredViewAsType(source, R.id.icon_nfc, "field 'mIconNfc'", TntIconText.class);
    target.mTextNfcTitle = Utils.findRequiredViewAsType(source, R.id.text_nfc_title, "field 'mTextNfcTitle'", TextView.class);
    target.mIconArrow = Utils.findRequiredViewAsType(source, R.id.icon_arrow, "field 'mIconArrow'", TntIconText.class);
    target.mTextNfcDesc = Utils.findRequiredViewAsType(source, R.id.text_nfc_desc, "field 'mTextNfcDesc'", TextView.class);
    // The description names both the field and the method because this one row is stored and also
    // receives the click handler.
    view = Utils.findRequiredView(source, R.id.layout_nfc, "field 'layoutNfc' and method 'toNfcRecharge'");
    // The row is found once as a plain View, then cast so the same instance serves as both the
    // field value and the listener host.
    target.layoutNfc = Utils.castView(view, R.id.layout_nfc, "field 'layoutNfc'", LinearLayout.class);
    view2131296680 = view;
    // The debouncing listener drops a click that follows another handled click too closely, so a
    // double tap opens only one recharge screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toNfcRecharge();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_help, "field 'layoutHelp' and method 'toHelp'");
    target.layoutHelp = Utils.castView(view, R.id.layout_help, "field 'layoutHelp'", LinearLayout.class);
    view2131296676 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toHelp();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_transcations, "field 'layoutTranscations' and method 'toTranscations'");
    target.layoutTranscations = Utils.castView(view, R.id.layout_transcations, "field 'layoutTranscations'", LinearLayout.class);
    view2131296698 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toTranscations();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NfcEntryActivity target = this.target;
    // A second unbind fails here rather than touching the already cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All eight activity fields are cleared, including the three rows that also had listeners.
    target.mImageNfcSupport = null;
    target.mIconNfc = null;
    target.mTextNfcTitle = null;
    target.mIconArrow = null;
    target.mTextNfcDesc = null;
    target.layoutNfc = null;
    target.layoutHelp = null;
    target.layoutTranscations = null;

    // Detaching the listeners releases the anonymous classes that hold the activity.
    view2131296680.setOnClickListener(null);
    view2131296680 = null;
    view2131296676.setOnClickListener(null);
    view2131296676 = null;
    view2131296698.setOnClickListener(null);
    view2131296698 = null;
  }
}
