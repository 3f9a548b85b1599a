/*
 * Shows one help entry, chosen by its index in BankCardFaqs.faqs. The panel displays a bold,
 * centred title, a line, and the body text with fullwidth ASCII forms turned into ordinary
 * characters. When the entry lists image names, the first image follows. The entry is fixed at
 * construction and rendered when build calls fillContent.
 */
package com.dallanex.creditcard.android;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FaqPanel extends BasePanel
{
  private FaqItem item;

  public FaqPanel(DallanexActivity context, int type, int index, ViewGroup groups)
  {
    super(context, groups, type);
    // The entry is looked up once here. The index comes from HelpTouchListener as a row position,
    // so it must be a valid position in BankCardFaqs.faqs.
    this.item = BankCardFaqs.faqs.get(index);
  }

  /**
   * Maps the ideographic space U+3000 to an ASCII space, and shifts each fullwidth form from
   * U+FF01 to U+FF5E down by 65248 into U+0021 to U+007E; for example '！' (65281) becomes '!'
   * (33). Other characters pass through unchanged, the length never changes, and a null src throws
   * NullPointerException.
   */
  public static String toHalfWidth(String src)
  {
    char[] chars = src.toCharArray();
    for (int i = 0; i < chars.length; i++)
      if (chars[i] == '　')
        chars[i] = ' ';
      else if ((chars[i] > 65280) && (chars[i] < 65375))
        chars[i] = (char)(chars[i] - 65248);
    return new String(chars);
  }

  protected void fillContent(LinearLayout content)
  {
    TextView titleView = new TextView(this.activity);
    titleView.setGravity(Gravity.CENTER_HORIZONTAL);
    LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LayoutSizes.rowParams);
    titleParams.setMargins(0, DensityUtil.dpToPx(this.activity, 10.0F), 0, 0);
    titleView.setLayoutParams(titleParams);
    SpannableString style = new SpannableString(this.item.getTitle());
    // Bold and the text colour both span the whole title.
    style.setSpan(new StyleSpan(Typeface.BOLD), 0, this.item.getTitle().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    style.setSpan(new ForegroundColorSpan(TextColors.textColor), 0, this.item.getTitle().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    titleView.setText(style);
    // Scaled pixels, so the size follows the user's font setting.
    titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
    content.addView(titleView);

    content.addView(createLine());

    TextView contentView = new TextView(this.activity);

    LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LayoutSizes.rowParams);
    contentParams.setMargins(0, DensityUtil.dpToPx(this.activity, 10.0F), 0, 0);
    contentView.setLayoutParams(contentParams);

    // The spans below use the length of the original content; this matches because toHalfWidth
    // replaces characters one for one.
    SpannableString contentStyle = new SpannableString(toHalfWidth(this.item.getContent()));
    contentStyle.setSpan(new StyleSpan(Typeface.NORMAL), 0, this.item.getContent().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    contentStyle.setSpan(new ForegroundColorSpan(TextColors.textColor), 0, this.item.getContent().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    contentView.setText(contentStyle);
    contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
    content.addView(contentView);

    // Only the first listed image name is shown; a null or empty list adds no image.
    if ((this.item.getImageNames() == null) || (this.item.getImageNames().length == 0))
      return;
    ImageView imgView = new ImageView(this.activity);
    LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(LayoutSizes.rowParams);
    imgParams.gravity = Gravity.CENTER_HORIZONTAL;
    imgView.setLayoutParams(imgParams);
    imgView.setImageResource(ResourceIds.getResourceId(this.activity, this.item.getImageNames()[0]));
    content.addView(imgView);
  }
}
