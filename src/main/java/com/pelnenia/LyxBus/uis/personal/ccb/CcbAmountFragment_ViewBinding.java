/*
 * Wires the fragment's views and click handlers to the layout and later tears them down. The
 * constructor looks up each required view, stores it in the fragment's fields, and attaches
 * listeners that forward grid item taps, with their position, and clicks on the agreement text and
 * both buttons to the matching fragment methods. Views that carry listeners are also kept here so
 * unbind can detach them. unbind clears the fragment's fields, removes each listener and drops the
 * kept views.
 */
package com.pelnenia.LyxBus.uis.personal.ccb;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnenia.LyxBus.R;
import com.pelnenia.LyxBus.views.TntMeasureGridView;

public class CcbAmountFragment_ViewBinding implements Unbinder {
  private CcbAmountFragment target;

  private View gvAmountsView;
  private View signAgreementView;
  private View btnSignView;
  private View btnUnsignView;

  @UiThread
  public CcbAmountFragment_ViewBinding(final CcbAmountFragment target, View source) {
    this.target = target;

    View view;
    target.mLayoutAmountUnsign = Utils.findRequiredViewAsType(source, R.id.layout_amount_unsign, "field 'mLayoutAmountUnsign'", LinearLayout.class);
    // The grid needs both a field and an item listener, so it is found as a plain view first, then
    // cast for the field and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.gv_amounts, "field 'mGvAmounts' and method 'onAmountClick'");
    target.mGvAmounts = Utils.castView(view, R.id.gv_amounts, "field 'mGvAmounts'", TntMeasureGridView.class);
    gvAmountsView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onAmountClick(position);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sign_desc, "field 'mTvSignDesc' and method 'toAgreement'");
    target.mTvSignDesc = Utils.castView(view, R.id.tv_sign_desc, "field 'mTvSignDesc'", TextView.class);
    signAgreementView = view;
    // DebouncingOnClickListener ignores further clicks that arrive before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.toAgreement();
      }
    });
    target.mLayoutAmountSigned = Utils.findRequiredViewAsType(source, R.id.layout_amount_signed, "field 'mLayoutAmountSigned'", LinearLayout.class);
    target.mTvSignedDesc = Utils.findRequiredViewAsType(source, R.id.tv_signed_desc, "field 'mTvSignedDesc'", TextView.class);
    // The buttons have handlers but no fields, so these kept references are the only way to detach
    // their listeners later.
    view = Utils.findRequiredView(source, R.id.btn_sign, "method 'sign'");
    btnSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.sign();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_unsign, "method 'showUnSignDialog'");
    btnUnsignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.showUnSignDialog();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CcbAmountFragment target = this.target;
    // A second unbind throws, because target is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared first; then each kept view loses its listener so it can no longer call
    // into the fragment.
    target.mLayoutAmountUnsign = null;
    target.mGvAmounts = null;
    target.mTvSignDesc = null;
    target.mLayoutAmountSigned = null;
    target.mTvSignedDesc = null;

    ((AdapterView<?>) gvAmountsView).setOnItemClickListener(null);
    gvAmountsView = null;
    signAgreementView.setOnClickListener(null);
    signAgreementView = null;
    btnSignView.setOnClickListener(null);
    btnSignView = null;
    btnUnsignView.setOnClickListener(null);
    btnUnsignView = null;
  }
}
