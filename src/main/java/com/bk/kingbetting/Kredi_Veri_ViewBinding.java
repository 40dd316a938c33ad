/*
 * Connects Kredi_Veri's txt_kredi field to the TextView with that id in a given view tree, as
 * ButterKnife.bind does for Kredi_Veri. unbind clears the field again, and a second unbind throws
 * because target is already null.
 */
package com.bk.kingbetting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class Kredi_Veri_ViewBinding implements Unbinder {
  private Kredi_Veri target;

  @UiThread
  public Kredi_Veri_ViewBinding(Kredi_Veri target, View source) {
    this.target = target;

    target.txt_kredi = Utils.findRequiredViewAsType(source, R.id.txt_kredi, "field 'txt_kredi'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Kredi_Veri target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_kredi = null;
  }
}
