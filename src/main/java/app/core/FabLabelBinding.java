/*
 * Holds a label TextView and a FloatingActionButton; the two constructors take the pair in
 * opposite orders and set both final fields the same way.
 */
package app.core;

import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabLabelBinding {
  public final TextView label;

  public final FloatingActionButton fab;

  public FabLabelBinding(TextView label, FloatingActionButton fab) {
    this.label = label;
    this.fab = fab;
  }

  public FabLabelBinding(FloatingActionButton fab, TextView label) {
    this.fab = fab;
    this.label = label;
  }
}
