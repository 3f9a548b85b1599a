/*
 * Opens the help entry for a touched HelpPanel row, swapping it in for the shown panel and pushing
 * the previous panel onto the shared back stack.
 */
package com.dallanex.creditcard.android;

import android.view.MotionEvent;
import android.view.View;

class HelpTouchListener implements View.OnTouchListener
{
  final HelpPanel owner;

  HelpTouchListener(HelpPanel helpPanel)
  {
    this.owner = helpPanel;
  }

  // Replaces the current panel with the entry for the touched help row
  public boolean onTouch(View v, MotionEvent event)
  {
    switch (event.getAction())
    {
    // Only the release of a touch opens an entry; all other actions are ignored.
    case MotionEvent.ACTION_UP:
      int id = v.getId();
      // Every BasePanel gives itself id 2, so this finds and removes the panel currently shown.
      View child = this.owner.contentGroup.findViewById(2);
      if (child != null)
        this.owner.contentGroup.removeView(child);
      BasePanel faqPanel = new FaqPanel(this.owner.activity, this.owner.layoutType, id  - this.owner.idBase, this.owner.contentGroup).build();
      this.owner.contentGroup.addView(faqPanel);
      // The old current panel is pushed before the new one becomes current, which keeps the back
      // stack in order.
      DallanexActivity.backStack.push(this.owner.activity.getCurrentPanel());
      this.owner.activity.setCurrentPanel(faqPanel);
      v.setBackgroundColor(android.graphics.Color.TRANSPARENT);
      break;
    default:
      break;
    }
    // Returning true for every action, including ACTION_DOWN, keeps the row receiving the rest of
    // the gesture, so ACTION_UP arrives.
    return true;
  }
}
