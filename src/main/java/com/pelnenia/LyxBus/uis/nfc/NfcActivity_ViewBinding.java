/*
 * Attaches NfcActivity to its layout. It finds the text view and four buttons under a root view,
 * stores the text view in the activity, and gives each button a debouncing click listener that
 * calls one activity method. unbind undoes all of it, clearing the activity field and the
 * listeners, and may run only once per binding.
 */
package com.pelnenia.LyxBus.uis.nfc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnenia.LyxBus.R;

public class NfcActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value is how a second unbind call is detected.
   */
  private NfcActivity target;

  /**
   * Each of these view fields holds one button only so unbind can later detach its listener.
   */
  private View view2131296408;

  private View view2131296403;

  private View view2131296383;

  private View view2131296395;

  @UiThread
  public NfcActivity_ViewBinding(NfcActivity target) {
    // Binds against the window's decor view, so every id in the activity's whole hierarchy can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NfcActivity_ViewBinding(final NfcActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws, naming the quoted field or method, when the id is absent or the
    // view has the wrong type.
    target.mTvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'mTvData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_uid, "method 'getUID'");
    view2131296408 = view;
    // The debouncing listener ignores a click that arrives right after another handled click, so a
    // double tap does not start two card reads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getUID();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_slecet, "method 'selectWallet'");
    view2131296403 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectWallet();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_base, "method 'getBaseInfo'");
    view2131296383 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getBaseInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_recognition, "method 'getRecognitionInfo'");
    view2131296395 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getRecognitionInfo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NfcActivity target = this.target;
    // Calling unbind twice fails here instead of dereferencing the already cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvData = null;

    // Detaching the listeners drops the anonymous classes that hold the activity, then the
    // references are cleared.
    view2131296408.setOnClickListener(null);
    view2131296408 = null;
    view2131296403.setOnClickListener(null);
    view2131296403 = null;
    view2131296383.setOnClickListener(null);
    view2131296383 = null;
    view2131296395.setOnClickListener(null);
    view2131296395 = null;
  }
}
