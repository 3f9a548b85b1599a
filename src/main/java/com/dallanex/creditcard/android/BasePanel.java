/*
 * Builds the scrolling panels with a tiled background that sit between the views with ids 1 and 3
 * of a RelativeLayout. It also supplies factory methods for the buttons, text fields, labels, info
 * rows, link texts and dividers that subclasses place in those panels. A subclass implements
 * fillContent and may override getTitle. Callers then call build, which creates a vertical
 * LinearLayout, adds the title label if there is one, lets fillContent populate it and attaches it
 * as the scroll view's child. Every panel takes view id 2, so the container can find and remove
 * whichever panel is shown, and the order summary table reads the owning activity's
 * initializeReceive data.
 */
package com.dallanex.creditcard.android;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.dallanex.creditcard.android.data.InitializeReceive;

public abstract class BasePanel extends ScrollView {
    protected String headerText;
    protected boolean loaded = false;

    protected String subheaderText;
    protected String footerText;
    /**
     * Parent container the panel is shown in; HelpTouchListener removes and adds panels through
     * it.
     */
    protected ViewGroup contentGroup = null;
    protected DallanexActivity activity;

    /**
     * Read once in the constructor from the current configuration, so getOrientation reports the
     * orientation at creation time, not after a later rotation.
     */
    protected int orientation;

    public int flags = 2097154;
    protected int layoutType;

    /**
     * When set, createOrderSummary returns this view as is instead of building a new table.
     */
    protected View orderTable = null;

    public BasePanel(DallanexActivity context, ViewGroup groups, int type) {
        super(context);
        // Decodes the ump_background bitmap and repeats it in both directions, so it fills the
        // panel instead of being stretched.
        BitmapDrawable background = new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), ResourceIds.getResourceId(context, "ump_background")));
        background.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        // Every panel uses id 2, which is what HelpTouchListener looks up to remove the panel
        // currently shown.
        this.setId(2);

        this.setBackgroundDrawable(background);
        // Places the panel below the sibling with id 1 and above the one with id 3; these rules
        // only take effect inside a RelativeLayout that holds views with those ids.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutSizes.panelParams);
        params.addRule(RelativeLayout.BELOW, 1);
        params.addRule(RelativeLayout.ABOVE, 3);
        this.setLayoutParams(params);
        this.contentGroup = groups;
        this.activity = context;
        this.layoutType = type;
        this.orientation = this.getResources().getConfiguration().orientation;
    }

    /**
     * Called once by build with the vertical container, after the title label has been added;
     * subclasses add their widgets to it.
     */
    protected abstract void fillContent(LinearLayout content);

    /**
     * A width of 0 gives a full-width button, and any other value is an exact width in pixels.
     * Weight 1 makes buttons placed side by side in a horizontal LinearLayout share the spare
     * width equally, and 7dp margins sit above and below each button.
     */
    public View createButton(int id, String text, int width) {
        Button btn = new Button(activity);
        LinearLayout.LayoutParams params;
        if (width == 0) {
            params = createFillWidthParams();
        } else {
            params = createFixedWidthParams(width);
        }
        params.weight = 1.0F;
        params.setMargins(0, DensityUtil.dpToPx(activity, 7.0F), 0, DensityUtil.dpToPx(activity, 7.0F));
        btn.setLayoutParams(params);

        ButtonBackground bg = new ButtonBackground(activity);
        btn.setBackgroundDrawable(bg.createDrawable());
        btn.setText(text);
        btn.setTextColor(TextColors.buttonTextColor);
        btn.setTextSize(TextSizes.buttonTextSize);
        btn.setId(id);

        return btn;
    }

    /**
     * Each value in layoutRules is added as a RelativeLayout verb with no anchor, such as
     * ALIGN_PARENT_RIGHT. An empty array leaves the link at the parent's top left, and the link
     * only lays out as intended inside a RelativeLayout.
     */
    protected TextView createUnderlinedLink(String text, int[] layoutRules, OnClickListener listener) {
        TextView link = new TextView(activity);
        RelativeLayout.LayoutParams params = createWrapParams();
        for (int rule : layoutRules) {
            params.addRule(rule);
        }
        link.setLayoutParams(params);
        link.setText(text);
        link.getPaint().setUnderlineText(true);
        link.setTextColor(TextColors.linkTextColor);
        link.setTextSize(TextSizes.linkTextSize);
        link.setOnClickListener(listener);
        return link;
    }

    /**
     * Produces single-line text that is neither clickable nor focusable, with 3dp padding on every
     * side. The size is in scaled pixels, the default unit of setTextSize(float).
     */
    public TextView createText(String text, int color, int size) {
        TextView textView = new TextView(activity);
        textView.setSingleLine(true);
        textView.setClickable(false);
        textView.setFocusable(false);
        LinearLayout.LayoutParams params = createWrapBothParams();
        textView.setPadding(DensityUtil.dpToPx(activity, 3.0F),
                DensityUtil.dpToPx(activity, 3.0F), DensityUtil.dpToPx(activity, 3.0F),
                DensityUtil.dpToPx(activity, 3.0F));
        textView.setLayoutParams(params);
        textView.setText(text);
        textView.setTextSize(size);
        textView.setTextColor(color);
        return textView;
    }

    public View createInfoRowDefault(String label, String displayed) {
        return createInfoRow(label, displayed, TextColors.valueTextColor);
    }

    /**
     * Builds a two-cell table row: the label is right-aligned in the first column, and the value,
     * in the given colour, sits in the second column, which createOrderSummary makes stretchable.
     */
    public TableRow createInfoRow(String label, String displayed, int valueColor) {
        TableRow row = new TableRow(activity);
        TextView labelView = new TextView(activity);
        labelView.setGravity(Gravity.RIGHT);
        labelView.setText(label);
        labelView.setTextSize(TextSizes.labelTextSize);
        labelView.setTextColor(TextColors.textColor);
        TextView valueView = new TextView(activity);
        valueView.setText(displayed);
        valueView.setTextSize(TextSizes.contentTextSize);
        valueView.setTextColor(valueColor);
        row.addView(labelView);
        row.addView(valueView);
        return row;
    }

    /**
     * Section heading with 8dp of padding above and 3dp below; build uses it for the panel title.
     */
    public View createLabel(String title) {
        TextView label = new TextView(activity);
        label.setLayoutParams(createWrapBothParams());
        label.setPadding(0, DensityUtil.dpToPx(activity, 8.0F), 0,
                DensityUtil.dpToPx(activity, 3.0F));
        label.setText(title);
        label.setTextColor(TextColors.titleTextColor);
        label.setTextSize(TextSizes.titleTextSize);
        return label;
    }

    /**
     * View.NO_ID leaves the field without a usable view id.
     */
    public EditText createEmptyEditText(int width) {
        return createEditText("", View.NO_ID, width);
    }

    public EditText createEditTextDefault(String hint, int id) {
        return createEditText(hint, id, 0);
    }

    /**
     * Width 0 fills the parent's width, 1 wraps the content, and any other value is an exact width
     * in pixels, so a width of exactly 1 pixel cannot be requested. For example,
     * createEditTextDefault passes 0 and gets a full-width field.
     */
    public EditText createEditText(String hint, int id, int width) {
        EditText editText = new EditText(activity);
        if (width == 0) {
            editText.setLayoutParams(createFillWidthParams());
        } else if (width == 1) {
            editText.setLayoutParams(createWrapBothParams());
        } else {
            editText.setLayoutParams(createFixedWidthParams(width));
        }
        editText.setId(id);
        editText.setHint(hint);
        editText.setSingleLine(true);
        editText.setTextSize(TextSizes.contentTextSize);
        editText.setTextColor(TextColors.textColor);
        int background = ResourceIds.getResourceId(activity, "ump_input_edti_bg");
        editText.setBackgroundResource(background);
        return editText;
    }

    public TextView createSpannedText(Spanned text, int size) {
        TextView textView = new TextView(activity);
        textView.setLayoutParams(createWrapBothParams());
        textView.setText(text);
        textView.setTextSize(size);
        return textView;
    }

    /**
     * start and end are character offsets into text marking the clickable part, with end
     * exclusive; for "Read terms" with start 5 and end 10, only "terms" calls listener. Offsets
     * outside the text make setSpan throw IndexOutOfBoundsException.
     */
    public TextView createLinkText(String text, int size, int start, int end,
                                   OnClickListener listener) {
        SpannableString style = new SpannableString(text);
        style.setSpan(new LinkSpan(this, listener), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView linkText = new TextView(activity);
        LinearLayout.LayoutParams params = createWrapBothParams();
        linkText.setPadding(DensityUtil.dpToPx(activity, 3.0F),
                DensityUtil.dpToPx(activity, 3.0F), DensityUtil.dpToPx(activity, 3.0F),
                DensityUtil.dpToPx(activity, 3.0F));
        linkText.setLayoutParams(params);
        linkText.setText(style);
        linkText.setTextSize(size);
        // Adds 7 extra pixels between lines while keeping the normal line-height multiplier of 1.
        linkText.setLineSpacing(7.0F, 1.0F);
        linkText.setTextColor(Color.rgb(51, 51, 51));
        // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpan, so
        // listener would never fire.
        linkText.setMovementMethod(LinkMovementMethod.getInstance());
        return linkText;
    }

    /**
     * Stacks two full-width images, the ump_line_1 line over the ump_line line, in a container 2
     * raw pixels high (not dp) with 5dp above and below. createOrderSummary places one between
     * each pair of info rows.
     */
    public View createDivider() {
        LinearLayout container = new LinearLayout(activity);
        LinearLayout.LayoutParams params = createMatchWidthParams(2);
        params.setMargins(0, DensityUtil.dpToPx(activity, 5.0F), 0,
                DensityUtil.dpToPx(activity, 5.0F));
        container.setLayoutParams(params);
        container.setOrientation(LinearLayout.VERTICAL);
        ImageView dashedLine = new ImageView(activity);
        dashedLine.setLayoutParams(createFillWidthParams());
        int dashedLineId = ResourceIds.getResourceId(activity, "ump_line_1");
        dashedLine.setBackgroundResource(dashedLineId);
        ImageView solidLine = new ImageView(activity);
        solidLine.setLayoutParams(createFillWidthParams());
        int solidLineId = ResourceIds.getResourceId(activity, "ump_line");
        solidLine.setBackgroundResource(solidLineId);
        container.addView(dashedLine);
        container.addView(solidLine);
        return container;
    }

    /**
     * A single ump_line image across the width, inset 5dp at each side.
     */
    protected View createLine() {
        ImageView line = new ImageView(activity);
        LinearLayout.LayoutParams params = createFillWidthParams();
        params.setMargins(DensityUtil.dpToPx(activity, 5.0F), 0,
                DensityUtil.dpToPx(activity, 5.0F), 0);
        line.setLayoutParams(params);
        int id = ResourceIds.getResourceId(activity, "ump_line");
        line.setBackgroundResource(id);
        return line;
    }

    /**
     * Returns the activity's order data; createOrderSummary also reads this same object directly
     * through activity.initializeReceive.
     */
    protected InitializeReceive getOrderInfo() {
        return this.activity.initializeReceive;
    }

    /**
     * The helpers below differ only in LayoutParams class and sizes. The class must match the
     * parent that will hold the view: createWrapParams and createMatchWrapParams are for
     * RelativeLayout children, the others for LinearLayout children.
     */
    public RelativeLayout.LayoutParams createWrapParams() {
        return new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    public LinearLayout.LayoutParams createMatchWidthParams(int height) {
        return new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
    }

    public LinearLayout.LayoutParams createWrapWidthParams(int height) {
        return new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, height);
    }

    public LinearLayout.LayoutParams createFixedWidthParams(int width) {
        return new LinearLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Same sizes as createFillWidthParams, but for a RelativeLayout parent.
     */
    public RelativeLayout.LayoutParams createMatchWrapParams() {
        return new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public LinearLayout.LayoutParams createFillWidthParams() {
        return new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public LinearLayout.LayoutParams createWrapBothParams() {
        return new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * The order matters: the title label goes in first, then fillContent runs, then the finished
     * container becomes the single child of this ScrollView. A ScrollView accepts only one direct
     * child, so calling build a second time on the same panel throws IllegalStateException.
     */
    public BasePanel build() {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);

        // The content layer gets its own tiled copy of the same background, so it matches the
        // panel behind it.
        Bitmap bground = BitmapFactory.decodeResource(activity.getResources(), ResourceIds.getResourceId(activity, "ump_background"));
        BitmapDrawable background = new BitmapDrawable(bground);
        background.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        content.setBackgroundDrawable(background);
        // 10dp of padding on the left and right and 4dp at the bottom, with none at the top.
        content.setPadding(DensityUtil.dpToPx(activity, 10.0F), 0,
                DensityUtil.dpToPx(activity, 10.0F), DensityUtil.dpToPx(activity, 4.0F));

        if (this.getTitle() != null)
            content.addView(createLabel(this.getTitle()));

        fillContent(content);
        this.addView(content);
        return this;
    }

    /**
     * The default null means build adds no title label; subclasses return a string to get one.
     */
    protected String getTitle() {
        return null;
    }

    public void onLayoutStart(int type) {
    }

    public int getOrientation() {
        return this.orientation;
    }

    /**
     * Builds a table of merchant name, description, amount, order time and order id from the
     * activity's order data, with a createDivider between each pair, giving five rows and four
     * dividers.
     */
    public View createOrderSummary() {
        if (orderTable != null)
            return this.orderTable;

        TableLayout panel = new TableLayout(activity);
        TableLayout.LayoutParams panelParams = new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Column 1, the value column, takes the spare width and may shrink, so long values wrap
        // instead of running past the edge.
        panel.setColumnStretchable(1, true);
        panel.setColumnShrinkable(1, true);
        panel.setLayoutParams(panelParams);
        panel.setBackgroundResource(ResourceIds.getResourceId(activity,
                "ump_part_content_bg"));
        panel.setOrientation(LinearLayout.VERTICAL);

        panel.addView(createInfoRowDefault("商户名称：", activity.initializeReceive.getMerName()));
        panel.addView(createDivider());
        panel.addView(createInfoRowDefault("描述：", activity.initializeReceive.getGoodsName()));
        panel.addView(createDivider());
        // The amount goes through AmountFormatter.format and is drawn in its own fixed colour
        // rather than valueTextColor.
        panel.addView(createInfoRow("消费金额：", AmountFormatter.format(getOrderInfo().getAmount()), -31744));
        panel.addView(createDivider());
        panel.addView(createInfoRowDefault("订单时间：", activity.initializeReceive.getOrderDate()));
        panel.addView(createDivider());
        panel.addView(createInfoRowDefault("订单编号：", activity.initializeReceive.getOrderId()));

        return panel;
    }
}
