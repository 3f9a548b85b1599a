/*
 * Lists every entry of BankCardFaqs.faqs as a tappable row with an arrow, under the title returned
 * by getTitle. Each row's view id is idBase plus its list index, and HelpTouchListener turns that
 * id back into the index when it opens the matching FaqPanel.
 */
package com.dallanex.creditcard.android;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class HelpPanel extends BasePanel
{
  /**
   * Added to a row's list index to give its view id; HelpTouchListener subtracts it again, so both
   * sides depend on this same field.
   */
  int idBase = 135184;

  /**
   * One listener instance is shared by every row.
   */
  View.OnTouchListener touchListener = new HelpTouchListener(this);

  public HelpPanel(DallanexActivity context, ViewGroup groups, int type)
  {
    super(context, groups, type);
  }

  private View createHelpRow(int id, String title)
  {
    RelativeLayout relativeLayout = new RelativeLayout(this.activity);
    relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutSizes.rowParams));
    relativeLayout.setPadding(0, DensityUtil.dpToPx(this.activity, 10.0F), 0, DensityUtil.dpToPx(this.activity, 11.0F));
    relativeLayout.setId(this.idBase + id);

    TextView titleView = new TextView(this.activity);
    RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(LayoutSizes.childParams);
    titleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
    titleView.setLayoutParams(titleParams);
    titleView.setText(title);
    titleView.setTextSize(18.0F);
    titleView.setTextColor(TextColors.textColor);
    relativeLayout.addView(titleView);
    ImageView arrow = new ImageView(this.activity);
    RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams(LayoutSizes.childParams);
    arrowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    arrowParams.addRule(RelativeLayout.CENTER_VERTICAL);
    arrow.setLayoutParams(arrowParams);
    arrow.setImageResource(ResourceIds.getResourceId(this.activity, "ump_help_arrow_off"));
    arrow.setClickable(true);
    relativeLayout.addView(arrow);
    relativeLayout.setOnTouchListener(this.touchListener);
    return relativeLayout;
  }

  protected void fillContent(LinearLayout content)
  {
    // Hides the activity-wide footer view, a static field, whenever the help list is built.
    DallanexActivity.footerView.setVisibility(View.GONE);
    LinearLayout wrapper = new LinearLayout(this.activity);
    wrapper.setLayoutParams(new LinearLayout.LayoutParams(LayoutSizes.rowParams));
    wrapper.setOrientation(LinearLayout.VERTICAL);
    wrapper.setBackgroundResource(ResourceIds.getResourceId(this.activity, "ump_part_content_bg"));

    int index = 0;
    // Rows are numbered in list order, so a row's id maps back to the position FaqPanel reads.
    for (FaqItem item : BankCardFaqs.faqs){
      wrapper.addView(createHelpRow(index++, item.getTitle()));
      // Every row is followed by a separator line except the row whose title equals this fixed
      // string.
      if (!"联动优势U付收银台服务协议".equals(item.getTitle()))
        wrapper.addView(createLine());
    }

    content.addView(wrapper);
    content.setTag("help_list");
  }

  protected String getTitle()
  {
    return "帮助中心";
  }
}
