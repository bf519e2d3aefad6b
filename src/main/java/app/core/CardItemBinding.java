/*
 * Holds the views of a card row in final fields set once by the constructor: the CardView root, a
 * ShapeableImageView, and title and subtitle TextViews.
 */
package app.core;

import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.material.imageview.ShapeableImageView;

public final class CardItemBinding {
  public final CardView root;

  public final ShapeableImageView image;

  public final TextView title;

  public final TextView subtitle;

  public CardItemBinding(CardView root, ShapeableImageView image,
      TextView title, TextView subtitle) {
    this.root = root;
    this.image = image;
    this.title = title;
    this.subtitle = subtitle;
  }
}
