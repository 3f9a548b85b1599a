/*
 * Turns a string id into a freshly built body view by looking it up in a fixed table of id and
 * class-name pairs, then loading and instantiating that class by reflection. createBodyView is the
 * only public entry point: it asks getClassNameFromId for the fully qualified name, passes it to
 * Class.forName, calls the no-argument constructor, and casts the result to AbsBodyView. The table
 * and the id constants are static and final, so no setup call or call order is needed. A failed
 * lookup, load or construction inside the try block ends in a null return.
 */
package com.calvarix.ui.view.bodyview;

/**
 * BodyView工厂类
 */
public class Factory_Body {
    /**
     * Prefix joined with a simple class name to form the fully qualified name Class.forName needs;
     * the trailing dot matters, e.g. "Body_Grid" becomes
     * "com.calvarix.ui.view.bodyview.Body_Grid". If the view classes move to another package, this
     * prefix must change or every lookup will fail to load and return null.
     */
    private static final String packet_path_category = "com.calvarix.ui.view.bodyview.";
    /**
     * The base GalleryList id and its Category0 to Category3 variants are five distinct ids, yet
     * the table sends all of them to the same Body_GalleryList class. The same five-id pattern
     * repeats below for ImgListView_Title, ImgListView_TitleContent, TextListView, Vancel,
     * CoverFlow and both GalleryImg layouts.
     */
    public static final String id_Body_GalleryList = "1004";
    public static final String id_Body_GalleryList_Category0 = "2024";
    public static final String id_Body_GalleryList_Category1 = "2032";
    public static final String id_Body_GalleryList_Category2 = "2040";
    public static final String id_Body_GalleryList_Category3 = "2048";

    /**
     * Grid_Text1 and Grid_Multiple each have their own class, while Grid, Grid1 and Grid2 all
     * resolve to Body_Grid in the table. Several ids can therefore end up as instances of one
     * class.
     */
    public static final String id_Body_Grid_Text1 = "2004";
    public static final String id_Body_Grid_Multiple = "2015";
    public static final String id_Body_Grid = "2005";
    public static final String id_Body_Grid2 = "2013";
    public static final String id_Body_Grid1 = "2014";
    public static final String id_Body_ImgListView_Title = "1001";
    public static final String id_Body_ImgListView_Title_Category0 = "2021";
    public static final String id_Body_ImgListView_Title_Category1 = "2029";
    public static final String id_Body_ImgListView_Title_Category2 = "2037";
    public static final String id_Body_ImgListView_Title_Category3 = "2045";
    public static final String id_Body_ImgListView_TitleContent = "1002";
    public static final String id_Body_ImgListView_TitleContent_Category0 = "2022";
    public static final String id_Body_ImgListView_TitleContent_Category1 = "2030";
    public static final String id_Body_ImgListView_TitleContent_Category2 = "2038";
    public static final String id_Body_ImgListView_TitleContent_Category3 = "2046";
    /**
     * Each of these four list-view ids has its own table row and maps to a class of the same
     * suffix, e.g. "2010" resolves to Body_ListView_coupon.
     */
    public static final String id_Body_ListView_coupon = "2010";
    public static final String id_Body_ListView_newsAndatlas = "2011";
    public static final String id_Body_ListView_productAndcommon = "2008";
    public static final String id_Body_ListView_seckillAndspecial = "2009";
    /**
     * Only the string value is used at runtime: callers pass "7", and the lookup compares it with
     * equals, so these values must stay unique among the ids in the table.
     */
    public static final String id_Body_Tab_Search = "7";
    /**
     * The table maps this id to Body_ListView_shopping, not to a class named after the constant.
     * The class name cannot be derived from the constant name and must be read from the table row.
     */
    public static final String id_Body_Shopping = "8";
    public static final String id_Body_Tab_Collection = "5";
    /**
     * Mapped to Body_ListView_SearchResult; like the other ids, its value is a decimal string that
     * is compared textually, so "055" would not match "55".
     */
    public static final String id_Body_ListView_SearchResult = "55";
    public static final String id_Body_TextListView = "1003";
    public static final String id_Body_TextListView_Category0 = "2023";
    public static final String id_Body_TextListView_Category1 = "2031";
    public static final String id_Body_TextListView_Category2 = "2039";
    public static final String id_Body_TextListView_Category3 = "2047";
    /**
     * Vancel and its four category variants all resolve to the single Body_Vancel class.
     */
    public static final String id_Body_Vancel = "1007";
    public static final String id_Body_Vancel_Category0 = "2026";
    public static final String id_Body_Vancel_Category1 = "2034";
    public static final String id_Body_Vancel_Category2 = "2042";
    public static final String id_Body_Vancel_Category3 = "2050";
    /**
     * Resolves to Body_Map_Baidu_SingleFlag; the shop map id further down, "16", has its own row
     * and class.
     */
    public static final String id_Body_Map_Baidu_SingleFlag = "9";
    public static final String id_Body_AboutApp = "4";
    /**
     * The Register, MyCenter and Login ids each have a table row pointing to the BodyInfo_ class
     * of the same suffix.
     */
    public static final String id_BodyInfo_Register = "1";
    public static final String id_BodyInfo_MyCenter = "2";
    public static final String id_BodyInfo_Login = "49";
    /**
     * Large values such as "100000" are still plain strings here and are never parsed as numbers,
     * so their size has no effect on the lookup.
     */
    public static final String id_Body_More = "100000";
    public static final String id_BodyInfo_Weibo = "100001";
    public static final String id_BodyInfo_ProductBigPic = "3000";
    public static final String id_BodyInfo_Product = "3001";
    public static final String id_BodyInfo_News = "3003";
    public static final String id_BodyInfo_Atlas = "3004";
    public static final String id_BodyInfo_Order = "3005";
    public static final String id_Body_Pay = "3006";
    /**
     * The SysSetting id "3" is matched by string equality like every other id, so it does not
     * collide with "30xx" ids that merely start with 3.
     */
    public static final String id_Body_ListView_SysSetting = "3";
    /**
     * Its row names BodyInfo_Coupon, spelled differently from this constant. Renaming the constant
     * does not affect which class is loaded; only the string in the table does.
     */
    public static final String id_BodyInfo_Counpon = "3002";
    public static final String id_Body_ListView_Message = "50";
    public static final String id_BodyInfo_Message = "51";
    public static final String id_Body_Tab_Order = "52";
    public static final String id_BodyInfo_PayOrder = "53";
    /**
     * Its row names BodyInfo_WeiBoManage with a capital B. Class.forName is case-sensitive, so the
     * table string must match the class's exact spelling.
     */
    public static final String id_BodyInfo_WeiboManage = "54";
    public static final String id_Body_ContactUs = "11";
    public static final String id_BodyInfo_LoginOut = "56";
    public static final String id_Body_Browser = "57";

    /**
     * CoverFlow and its four category variants all resolve to Body_CoverFlow.
     */
    public static final String id_Body_CoverFlow = "1010";
    public static final String id_Body_CoverFlow_Category0 = "2028";
    public static final String id_Body_CoverFlow_Category1 = "2036";
    public static final String id_Body_CoverFlow_Category2 = "2044";
    public static final String id_Body_CoverFlow_Category3 = "2052";

    /**
     * The vertical gallery ids resolve to Body_GalleryImg_Vertical, and the horizontal ids that
     * follow resolve to a separate Body_GalleryImg_Horizontal class.
     */
    public static final String id_Body_GalleryImg_Vertical = "1006";
    public static final String id_Body_GalleryImg_Vertical_Category0 = "2025";
    public static final String id_Body_GalleryImg_Vertical_Category1 = "2033";
    public static final String id_Body_GalleryImg_Vertical_Category2 = "2041";
    public static final String id_Body_GalleryImg_Vertical_Category3 = "2049";

    public static final String id_Body_GalleryImg_Horizontal = "1008";
    public static final String id_Body_GalleryImg_Horizontal_Category0 = "2027";
    public static final String id_Body_GalleryImg_Horizontal_Category1 = "2035";
    public static final String id_Body_GalleryImg_Horizontal_Category2 = "2043";
    public static final String id_Body_GalleryImg_Horizontal_Category3 = "2051";

    /**
     * GridThree_Product has its own class, but the Coupon, Atlas and News ids below all share
     * Body_GridThree_Coupon_Atlas_News. Any difference between them must therefore come from
     * outside the constructor, which receives no id.
     */
    public static final String id_Body_GridThree_Product = "2017";
    public static final String id_Body_GridThree_Coupon = "2018";
    public static final String id_Body_GridThree_Atlas = "2019";
    public static final String id_Body_GridThree_News = "2020";
    public static final String id_Body_Interaction = "6";
    public static final String id_Body_ListView_Ask = "58";
    public static final String id_Body_Browser_NoSubmitComment = "59";
    public static final String id_Body_Browser_SubmitComment = "60";
    /**
     * Its row names Body_ComIntro, another class name that differs from the constant's wording.
     */
    public static final String id_Body_CompanyIntro = "10";

    /**
     * The phone, email and list-view find-password ids each map to a class of matching name.
     */
    public static final String id_BodyInfo_FindPassword_Email = "47";
    public static final String id_BodyInfo_FindPassword_Phone = "46";
    public static final String id_Body_ListView_FindPassword = "48";
    public static final String id_BodyInfo_Sign = "15";
    public static final String id_Body_ListView_MyAddress = "61";
    /**
     * "2016" maps to Body_ListView_Multiple, while the neighbouring "2015" maps to
     * Body_Grid_Multiple.
     */
    public static final String id_Body_ListView_Multiple = "2016";
    public static final String id_BodyInfo_Address = "62";
    public static final String id_Body_ListView_AddressChoice = "63";
    public static final String id_Body_GridTwelve = "1011";
    public static final String id_Body_ListView_ShopList = "64";
    /**
     * In the table, the City row names Body_ShopChoice_City, while the plain, Category and
     * Distance rows keep the "Chioce" spelling. Each string must match its class name exactly.
     */
    public static final String id_Body_ShopChioce = "65";
    public static final String id_Body_ShopChioce_City = "66";
    public static final String id_Body_ShopChioce_Category = "67";
    public static final String id_Body_ShopChioce_Distance = "68";
    public static final String id_BodyInfo_Shop = "69";
    public static final String id_Body_Map_Baidu_Shop = "16";

    /**
     * Both radio-group ids have their own rows and classes.
     */
    public static final String id_Body_GalleryList_RadioGroup_Product = "2100";
    public static final String id_Body_GalleryList_RadioGroup_Common = "2101";

    /**
     * Vote has its own row, and WebSite reuses Body_Browser_NoSubmitComment, so "18" and "59"
     * build the same class. UpdateApp, Share and ExitApp have no row, so createBodyView returns
     * null for "13", "12" and "14".
     */
    public static final String id_Body_ListView_Vote = "17";
    public static final String id_BodyInfo_WebSite = "18";
    public static final String id_BodyInfo_UpdateApp = "13";
    public static final String id_BodyInfo_Share = "12";
    public static final String id_BodyInfo_ExitApp = "14";


    /**
     * Lookup table in which each inner array is {id, fully qualified class name}: index 0 is
     * compared with the requested id and index 1 is passed to Class.forName. The scan takes the
     * first row whose id matches, so row order would decide the result only if an id appeared
     * twice. A new view needs both a constant and a row here; a constant without a row makes
     * createBodyView return null. Class names are spelled out per row because many differ from
     * their constant names or are shared by several ids.
     */
    private static final String[][] id_className=new String[][]{
                    {
                            id_Body_GalleryList,
                            packet_path_category+"Body_GalleryList",
                    },
                    {
                            id_Body_GalleryList_Category0,
                            packet_path_category+"Body_GalleryList",
                    },
                    {
                            id_Body_GalleryList_Category1,
                            packet_path_category+"Body_GalleryList",
                    },
                    {
                            id_Body_GalleryList_Category2,
                            packet_path_category+"Body_GalleryList",
                    },
                    {
                            id_Body_GalleryList_Category3,
                            packet_path_category+"Body_GalleryList",
                    },
                    {
                            id_Body_Grid_Text1,
                            packet_path_category+"Body_Grid_Text1",
                    },
                    {
                            id_Body_Grid_Multiple,
                            packet_path_category+"Body_Grid_Multiple",
                    },
                    {
                            id_Body_Grid,
                            packet_path_category+"Body_Grid",
                    },
                    {
                            id_Body_ImgListView_Title,
                            packet_path_category+"Body_ImgListView_Title",
                    },
                    {
                            id_Body_ImgListView_Title_Category0,
                            packet_path_category+"Body_ImgListView_Title",
                    },
                    {
                            id_Body_ImgListView_Title_Category1,
                            packet_path_category+"Body_ImgListView_Title",
                    },
                    {
                            id_Body_ImgListView_Title_Category2,
                            packet_path_category+"Body_ImgListView_Title",
                    },
                    {
                            id_Body_ImgListView_Title_Category3,
                            packet_path_category+"Body_ImgListView_Title",
                    },
                    {
                            id_Body_ImgListView_TitleContent,
                            packet_path_category+"Body_ImgListView_TitleContent",
                    },
                    {
                            id_Body_ImgListView_TitleContent_Category0,
                            packet_path_category+"Body_ImgListView_TitleContent",
                    },
                    {
                            id_Body_ImgListView_TitleContent_Category1,
                            packet_path_category+"Body_ImgListView_TitleContent",
                    },
                    {
                            id_Body_ImgListView_TitleContent_Category2,
                            packet_path_category+"Body_ImgListView_TitleContent",
                    },
                    {
                            id_Body_ImgListView_TitleContent_Category3,
                            packet_path_category+"Body_ImgListView_TitleContent",
                    },
                    {
                            id_Body_ListView_coupon,
                            packet_path_category+"Body_ListView_coupon",
                    },
                    {
                            id_Body_ListView_newsAndatlas,
                            packet_path_category+"Body_ListView_newsAndatlas",
                    },
                    {
                            id_Body_ListView_productAndcommon,
                            packet_path_category+"Body_ListView_productAndcommon",
                    },
                    {
                            id_Body_ListView_seckillAndspecial,
                            packet_path_category+"Body_ListView_seckillAndspecial",
                    },
                    {
                            id_Body_Shopping,
                            packet_path_category+"Body_ListView_shopping",
                    },
                    {
                            id_Body_TextListView,
                            packet_path_category+"Body_TextListView",
                    },
                    {
                            id_Body_TextListView_Category0,
                            packet_path_category+"Body_TextListView",
                    },
                    {
                            id_Body_TextListView_Category1,
                            packet_path_category+"Body_TextListView",
                    },
                    {
                            id_Body_TextListView_Category2,
                            packet_path_category+"Body_TextListView",
                    },
                    {
                            id_Body_TextListView_Category3,
                            packet_path_category+"Body_TextListView",
                    },
                    {
                            id_Body_Vancel,
                            packet_path_category+"Body_Vancel",
                    },
                    {
                            id_Body_Vancel_Category0,
                            packet_path_category+"Body_Vancel",
                    },
                    {
                            id_Body_Vancel_Category1,
                            packet_path_category+"Body_Vancel",
                    },
                    {
                            id_Body_Vancel_Category2,
                            packet_path_category+"Body_Vancel",
                    },
                    {
                            id_Body_Vancel_Category3,
                            packet_path_category+"Body_Vancel",
                    },
                    {
                            id_Body_Map_Baidu_SingleFlag,
                            packet_path_category+"Body_Map_Baidu_SingleFlag",
                    },
                    {
                            id_Body_AboutApp,
                            packet_path_category+"Body_AboutApp",
                    },
                    {
                            id_BodyInfo_Register,
                            packet_path_category+"BodyInfo_Register",
                    },
                    {
                            id_BodyInfo_Login,
                            packet_path_category+"BodyInfo_Login",
                    },
                    {
                            id_Body_More,
                            packet_path_category+"Body_More",
                    },
                    {
                            id_BodyInfo_Atlas,
                            packet_path_category+"BodyInfo_Atlas",
                    },
                    {
                            id_Body_Pay,
                            packet_path_category+"Body_Pay",
                    },
                    {
                            id_BodyInfo_News,
                            packet_path_category+"BodyInfo_News",
                    },
                    {
                            id_BodyInfo_Order,
                            packet_path_category+"BodyInfo_Order",
                    },
                    {
                            id_BodyInfo_Product,
                            packet_path_category+"BodyInfo_Product",
                    },
                    {
                            id_BodyInfo_ProductBigPic,
                            packet_path_category+"BodyInfo_ProductBigPic",
                    },
                    {
                            id_BodyInfo_Weibo,
                            packet_path_category+"BodyInfo_Weibo",
                    },
                    {
                            id_Body_Grid1,
                            packet_path_category+"Body_Grid",
                    },
                    {
                            id_Body_Grid2,
                            packet_path_category+"Body_Grid",
                    },
                    {
                            id_BodyInfo_Counpon,
                            packet_path_category+"BodyInfo_Coupon",
                    },
                    {
                            id_Body_ListView_Multiple,
                            packet_path_category+"Body_ListView_Multiple",
                    },
                    {
                            id_BodyInfo_MyCenter,
                            packet_path_category+"BodyInfo_MyCenter",
                    },
                    {
                            id_Body_ListView_Message,
                            packet_path_category+"Body_ListView_Message",
                    },
                    {
                            id_BodyInfo_Message,
                            packet_path_category+"BodyInfo_Message",
                    },
                    {
                            id_Body_Tab_Order,
                            packet_path_category+"Body_Tab_Order",
                    },
                    {
                            id_BodyInfo_PayOrder,
                            packet_path_category+"BodyInfo_PayOrder",
                    },
                    {
                            id_Body_ListView_SysSetting,
                            packet_path_category+"Body_ListView_SysSetting",
                    },
                    {
                            id_BodyInfo_WeiboManage,
                            packet_path_category+"BodyInfo_WeiBoManage",
                    },
                    {
                            id_Body_Tab_Search,
                            packet_path_category+"Body_Tab_Search",
                    },
                    {
                            id_Body_Tab_Collection,
                            packet_path_category+"Body_Tab_Collection",
                    },
                    {
                            id_Body_ListView_SearchResult,
                            packet_path_category+"Body_ListView_SearchResult",
                    },
                    {
                            id_Body_ContactUs,
                            packet_path_category+"Body_ContactUs",
                    },
                    {
                            id_BodyInfo_LoginOut,
                            packet_path_category+"BodyInfo_LoginOut",
                    },
                    {
                            id_Body_Browser,
                            packet_path_category+"Body_Browser",
                    },
                    {
                            id_Body_CoverFlow,
                            packet_path_category+"Body_CoverFlow",
                    },
                    {
                            id_Body_CoverFlow_Category0,
                            packet_path_category+"Body_CoverFlow",
                    },
                    {
                            id_Body_CoverFlow_Category1,
                            packet_path_category+"Body_CoverFlow",
                    },
                    {
                            id_Body_CoverFlow_Category2,
                            packet_path_category+"Body_CoverFlow",
                    },
                    {
                            id_Body_CoverFlow_Category3,
                            packet_path_category+"Body_CoverFlow",
                    },
                    {
                            id_Body_GalleryImg_Vertical,
                            packet_path_category+"Body_GalleryImg_Vertical",
                    },
                    {
                            id_Body_GalleryImg_Vertical_Category0,
                            packet_path_category+"Body_GalleryImg_Vertical",
                    },
                    {
                            id_Body_GalleryImg_Vertical_Category1,
                            packet_path_category+"Body_GalleryImg_Vertical",
                    },
                    {
                            id_Body_GalleryImg_Vertical_Category2,
                            packet_path_category+"Body_GalleryImg_Vertical",
                    },
                    {
                            id_Body_GalleryImg_Vertical_Category3,
                            packet_path_category+"Body_GalleryImg_Vertical",
                    },
                    {
                            id_Body_GalleryImg_Horizontal,
                            packet_path_category+"Body_GalleryImg_Horizontal",
                    },
                    {
                            id_Body_GalleryImg_Horizontal_Category0,
                            packet_path_category+"Body_GalleryImg_Horizontal",
                    },
                    {
                            id_Body_GalleryImg_Horizontal_Category1,
                            packet_path_category+"Body_GalleryImg_Horizontal",
                    },
                    {
                            id_Body_GalleryImg_Horizontal_Category2,
                            packet_path_category+"Body_GalleryImg_Horizontal",
                    },
                    {
                            id_Body_GalleryImg_Horizontal_Category3,
                            packet_path_category+"Body_GalleryImg_Horizontal",
                    },
                    {
                            id_Body_GridThree_Product,
                            packet_path_category+"Body_GridThree_Product",
                    },
                    {
                            id_Body_Interaction,
                            packet_path_category+"Body_Interaction",
                    },
                    {
                            id_Body_ListView_Ask,
                            packet_path_category+"Body_ListView_Ask",
                    },
                    {
                            id_Body_Browser_NoSubmitComment,
                            packet_path_category+"Body_Browser_NoSubmitComment",
                    },
                    {
                            id_Body_Browser_SubmitComment,
                            packet_path_category+"Body_Browser_SubmitComment",
                    },
                    {
                            id_Body_GridThree_Coupon,
                            packet_path_category+"Body_GridThree_Coupon_Atlas_News",
                    },
                    {
                            id_Body_GridThree_Atlas,
                            packet_path_category+"Body_GridThree_Coupon_Atlas_News",
                    },
                    {
                            id_Body_GridThree_News,
                            packet_path_category+"Body_GridThree_Coupon_Atlas_News",
                    },
                    {
                            id_Body_CompanyIntro,
                            packet_path_category+"Body_ComIntro",
                    },
                    {
                            id_Body_ListView_FindPassword,
                            packet_path_category+"Body_ListView_FindPassword",
                    },
                    {
                            id_BodyInfo_FindPassword_Phone,
                            packet_path_category+"BodyInfo_FindPassword_Phone",
                    },
                    {
                            id_BodyInfo_FindPassword_Email,
                            packet_path_category+"BodyInfo_FindPassword_Email",
                    },
                    {
                            id_BodyInfo_Sign,
                            packet_path_category+"BodyInfo_Sign",
                    },
                    {
                            id_Body_ListView_MyAddress,
                            packet_path_category+"Body_ListView_MyAddress",
                    },
                    {
                            id_BodyInfo_Address,
                            packet_path_category+"BodyInfo_Address",
                    },
                    {
                            id_Body_ListView_AddressChoice,
                            packet_path_category+"Body_ListView_AddressChoice",
                    },
                    {
                            id_Body_GridTwelve,
                            packet_path_category+"Body_GridTwelve",
                    },
                    {
                            id_Body_ListView_ShopList,
                            packet_path_category+"Body_ListView_ShopList",
                    },
                    {
                            id_Body_ShopChioce,
                            packet_path_category+"Body_ShopChioce",
                    },
                    { id_Body_ShopChioce_City,
                            packet_path_category+"Body_ShopChoice_City",
                    },
                    { id_Body_ShopChioce_Category,
                            packet_path_category+"Body_ShopChioce_Category",
                    },
                    { id_Body_ShopChioce_Distance,
                            packet_path_category+"Body_ShopChioce_Distance",
                    },
                    {id_BodyInfo_Shop,
                            packet_path_category+"BodyInfo_Shop",
                    },
                    {id_Body_Map_Baidu_Shop,
                            packet_path_category+"Body_Map_Baidu_Shop",
                    },
                    {id_Body_GalleryList_RadioGroup_Product,
                            packet_path_category+"Body_GalleryList_RadioGroup_Product",
                    },
                    {id_Body_GalleryList_RadioGroup_Common,
                            packet_path_category+"Body_GalleryList_RadioGroup_Common",
                    },
                    {id_Body_ListView_Vote,
                            packet_path_category+"Body_ListView_Vote",
                    },
                    {id_BodyInfo_WebSite,
                            packet_path_category+"Body_Browser_NoSubmitComment",
                    },
    };

    /**
     * Linear search over id_className that returns the class name in the first row whose id equals
     * the argument, or null if none matches. Each call checks rows in order. For example, "2030"
     * passes the earlier rows and matches the ImgListView_TitleContent_Category1 row, giving
     * "com.calvarix.ui.view.bodyview.Body_ImgListView_TitleContent".
     */
    private static String getClassNameFromId(String id) {
        // Null is the "not found" result; createBodyView relies on Class.forName rejecting it, so
        // the caller never sees a separate error.
        String className = null;
        for(int i=0;i<id_className.length;i++) {
            // The table's id is the receiver, and every row id is a non-null constant, so a null
            // argument does not throw here: equals(null) is false, no row matches, and the method
            // returns null.
            if(id_className[i][0].equals(id)) {
                className = id_className[i][1];
                // Stopping at the first match both ends the search early and fixes which row wins
                // if an id were ever listed twice.
                break;
            }
        }
        // Either a full class name taken unchanged from the table or null; no prefix is added here
        // because the table entries already include packet_path_category.
        return className;
    }


    /**
     * Builds a new AbsBodyView for the id on every call; nothing is cached, so two calls with the
     * same id give two separate objects. An unknown id, a missing class, a class without an
     * accessible no-argument constructor, or a constructor that throws an Exception all make the
     * method return null. Callers must check for null before using the result.
     */
    public static AbsBodyView createBodyView(String id) {
        // Declared before the try so the created object is still in scope for the cast after the
        // catch block.
        Object instance;
        try {
            // For an id with no table row, the name is null and Class.forName throws
            // NullPointerException; a name that no class matches throws ClassNotFoundException.
            // Both are caught below. Loading also runs the class's static initializers the first
            // time.
            Class<?> classObj = Class.forName(getClassNameFromId(id));
            // Class.newInstance calls the public no-argument constructor. A view class that has
            // only constructors with parameters ends in InstantiationException, and a non-public
            // constructor ends in IllegalAccessException, both caught below.
            instance = classObj.newInstance();
        } catch (Exception e) {
            // Every Exception from lookup, loading or construction is discarded without logging
            // and becomes a null result. Errors such as NoClassDefFoundError or
            // ExceptionInInitializerError are not Exceptions, so they are not caught and reach the
            // caller.
            return null;
        }
        // The cast sits outside the try, so if a table row names a class that is not an
        // AbsBodyView, a ClassCastException goes to the caller instead of becoming null.
        return (AbsBodyView)instance;
    }

}
