package com.calvarix.ui.page;

public abstract class Page_Solid extends AbsPage {

	private final static String packet_path = "com.calvarix.ui.page.";

	/**
	 * Each row is {page id, fully qualified page class name}, read by Factory_Page.findPageClassName.
	 * Lookup stops at the first matching id, so ids must be unique or later rows are never
	 * reached. Adding a page means adding its row here with a class name matching its package and
	 * class exactly, since the name is passed to Class.forName.
	 */
	public final static String[][] sureStyle = {
			{ Page_ProductInfo.id, "com.calvarix.ui.page.Page_ProductInfo" },
			{ Page_ProductBigPicInfo.id, "com.calvarix.ui.page.Page_ProductBigPicInfo" },
			{ Page_NewsInfo.id, "com.calvarix.ui.page.Page_NewsInfo" },
			{ Page_More.id, "com.calvarix.ui.page.Page_More" },
			{ Page_ShoppingList.id, "com.calvarix.ui.page.Page_ShoppingList" },
			{ Page_PayResult.id, "com.calvarix.ui.page.Page_PayResult" },
			{ Page_ShoppingInfo.id, "com.calvarix.ui.page.Page_ShoppingInfo" },
			{ Page_WeiboInfo.id, "com.calvarix.ui.page.Page_WeiboInfo" },
			{ Page_AtlasInfo.id, "com.calvarix.ui.page.Page_AtlasInfo" },
			{ Page_CouponInfo.id, "com.calvarix.ui.page.Page_CouponInfo" },
			{ Page_PayOrder.id, "com.calvarix.ui.page.Page_PayOrder" },
			{ Page_WeiboManage.id, "com.calvarix.ui.page.Page_WeiboManage" },
			{ Page_CollectionTab.id, "com.calvarix.ui.page.Page_CollectionTab" },
			{ Page_Browser.id, "com.calvarix.ui.page.Page_Browser" } ,
			{ Page_Interaction.id, "com.calvarix.ui.page.Page_Interaction" },
			{ Page_Browser_NoSubmitComment.id,"com.calvarix.ui.page.Page_Browser_NoSubmitComment"},
			{ Page_Browser_SubmitComment.id,"com.calvarix.ui.page.Page_Browser_SubmitComment"},
			{ Page_Register.id,"com.calvarix.ui.page.Page_Register" },
			{ Page_Login.id,"com.calvarix.ui.page.Page_Login"},
			{ Page_MyAddesssList.id,"com.calvarix.ui.page.Page_MyAddesssList" },
			{ Page_InfoAddress.id,"com.calvarix.ui.page.Page_InfoAddress" },
			{ Page_AddressChoice.id,"com.calvarix.ui.page.Page_AddressChoice" },
			{ Page_ShopInfo.id,"com.calvarix.ui.page.Page_ShopInfo" }
		};

}
