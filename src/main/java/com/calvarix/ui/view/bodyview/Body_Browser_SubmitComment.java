/*
 * Extends the web page body with a header button that submits a comment about the item in dataId.
 * show() runs the base show first and then, when comments are enabled, turns the header's comment
 * button into the submit button. A tap prompts for text when the user is logged in and otherwise
 * opens the login page. The text goes out with dataId and is_chainStore, and the reply returns
 * through NetResultInterface into handle(). If the login page's style is unknown, the header is
 * reset to a plain text header before the dialog appears.
 */
package com.calvarix.ui.view.bodyview;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.calvarix.R;
import com.calvarix.dialog.CommonDialog;
import com.calvarix.dialog.MyProgressDialog;
import com.calvarix.tool.GlobalAttribute;
import com.calvarix.tool.SendXml;
import com.calvarix.ui.page.AbsPage;
import com.calvarix.ui.page.Factory_Page;
import com.calvarix.ui.view.headview.AbsHeadView;
import com.calvarix.ui.view.headview.Head_Text;

import org.zalrorix.framework.entity.BaseEntity;
import org.zalrorix.framework.entity.ErrorCode;
import org.zalrorix.framework.net.NetResultInterface;
import org.zalrorix.framework.net.NetTask;

/**
 * 评论页面：网页显示评论，标题栏右边按钮发表评论（未登录时先打开登录页面）
 */
public class Body_Browser_SubmitComment extends Body_Browser implements View.OnClickListener, NetResultInterface {

	// "0"：不是分店的评论
	private String is_chainStore = null;

	/**
	 * Callers set "1" for a branch store's comments before show(); the value is passed unchanged
	 * with each submission.
	 */
	public void setIs_chainStore(String is_chainStore) {
		this.is_chainStore = is_chainStore;
	}

	/**
	 * Body_Browser hides the header's comment button; here it becomes the submit button.
	 */
	@Override
	public void show() {
		// The base show must run first because it hides the very button this method shows again.
		super.show();
		Button submit = (Button) headParentView.findViewById(R.id.comment);
		if (GlobalAttribute.isComment) {
			submit.setVisibility(View.VISIBLE);
			submit.setText(R.string.submitComment);
			submit.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		if (GlobalAttribute.isLoginSuccess) {
			showInputDialog();
		} else {
			createOtherPage(Factory_Body.id_BodyInfo_Login, activity.getString(R.string.register));
		}
	}

	private void showInputDialog() {
		// Declared final because the OK listener reads it when the button is pressed.
		final EditText input = new EditText(activity);
		input.setHint(R.string.inputComment);
		new AlertDialog.Builder(activity).setTitle(R.string.submitComment).setView(input)
				.setPositiveButton(R.string.Button_Ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The text is read at the moment OK is pressed and sent together with
						// dataId and is_chainStore.
						SendXml.sendSubmitComment(Body_Browser_SubmitComment.this, activity, dataId, is_chainStore,
								input.getText().toString());
						// The progress dialog is closed in NetResultInterface.
						MyProgressDialog.showProgressDialog(activity, R.string.submitCommenting);
					}
				}).setNegativeButton(R.string.cancel, null).show();
	}

	private void createOtherPage(String style_id, String title) {
		AbsPage page = null;
		if (Factory_Page.isSolid(style_id)) {
			page = Factory_Page.createPage_Solid(style_id);
		} else {
			AbsHeadView headView = new Head_Text(title);
			page = Factory_Page.createPage_UnSolid(headView, style_id);
		}
		if (page == null || page.getAbsBodyView() == null) {
			noOtherPageStyle();
			CommonDialog.UnknowStyleDialog(activity, tagGroup);
		} else {
			page.setActivity(activity);
			page.setParentView(headParentView, bodyParentView);
			page.setTagButtonGroup(tagGroup);
			page.show();
		}
		tagGroup.addPage(page);
	}

	private void noOtherPageStyle() {
		// Removes map views and replaces the whole header with a fresh text header, so the failed
		// page leaves none of the old header buttons behind.
		super.removeAllView_Map();
		View view = activity.getLayoutInflater().inflate(R.layout.head_text, null);
		((RelativeLayout) headParentView).removeAllViews();
		((RelativeLayout) headParentView).addView(view);
	}

	@Override
	public void NetResultInterface(NetTask netTask) {
		Object obj = netTask.getResult();
		// Null and ErrorCode results skip handle(), and the progress dialog is closed either way.
		if (obj != null && !(obj instanceof ErrorCode)) {
			handle((BaseEntity) obj);
		}
		MyProgressDialog.closeProgressDialog();
	}
}
