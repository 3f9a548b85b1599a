package com.dallanex.creditcard.android;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Clickable span that forwards clicks to the given listener and draws its text in a fixed blue.
 */
class LinkSpan extends ClickableSpan
{
  final View.OnClickListener listener;
  final BasePanel panel;

  LinkSpan(BasePanel panel, View.OnClickListener listener)
  {
    this.panel = panel;
    this.listener = listener;
  }

  public void onClick(View widget)
  {
    this.listener.onClick(widget);
  }

  public void updateDrawState(TextPaint ds)
  {
    // The super call applies the theme's link colour and the underline; the fixed blue is set
    // after it so it shows.
    super.updateDrawState(ds);
    ds.setColor(TextColors.linkTextColor);
  }
}
