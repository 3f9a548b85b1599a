/*
 * Builds an XML request body for one page style, chosen by the style id, and turns the UTF-8 reply
 * into a parsed entity for the network framework's NetTask. The framework takes the body from
 * getSendString and hands the raw reply bytes to resultProcess. There the pid of "0" selects the
 * menu parser, and every other pid selects a parser by style id. The parsed entity is kept in a
 * field, stamped with the pid, and read back through getResult. The request fields are fixed at
 * construction and shared by both phases, so getResult is only meaningful after resultProcess has
 * run.
 */
package com.calvarix.parser.style_parser_1_1;

import com.calvarix.parser.about_us.AboutUsParser;
import com.calvarix.parser.company_intro.ComIntroParser;
import com.calvarix.parser.contact_us.ContactUsParser;
import com.calvarix.parser.sign.SignParser;
import com.calvarix.parser.style_parser_1_1.atlasinfo.AtlasInfoParser;
import com.calvarix.parser.style_parser_1_1.coupon.CouponInfoParser;
import com.calvarix.parser.style_parser_1_1.coupon.CouponParser;
import com.calvarix.parser.style_parser_1_1.coverflow.CoverFlowParser;
import com.calvarix.parser.style_parser_1_1.galleryimg_horizontal.GalleryImg_HorizontalParser;
import com.calvarix.parser.style_parser_1_1.galleryimg_vertical.GalleryImg_VerticalParser;
import com.calvarix.parser.style_parser_1_1.gallerylist.GalleryListParser;
import com.calvarix.parser.style_parser_1_1.gallerylist_radiogroup.GalleryList_RadioGroupParse;
import com.calvarix.parser.style_parser_1_1.grid.GridParser;
import com.calvarix.parser.style_parser_1_1.gridtext1.GridText1Parser;
import com.calvarix.parser.style_parser_1_1.gridtext2.GridText2Parser;
import com.calvarix.parser.style_parser_1_1.gridthree_news_coupon_atlas.News_Coupon_AtlasParser;
import com.calvarix.parser.style_parser_1_1.gridthree_product.GridThree_ProductParser;
import com.calvarix.parser.style_parser_1_1.hotcity.CityStyle_ListParser;
import com.calvarix.parser.style_parser_1_1.imglist.ImgListParser;
import com.calvarix.parser.style_parser_1_1.imglistcontent.ImgListContentParser;
import com.calvarix.parser.style_parser_1_1.menu.Menu_List;
import com.calvarix.parser.style_parser_1_1.menu.Menu_Parser;
import com.calvarix.parser.style_parser_1_1.moreshop.MoreShopListParser;
import com.calvarix.parser.style_parser_1_1.multiplelist.MultipleListParser;
import com.calvarix.parser.style_parser_1_1.news_atlas.NewsAndAtlasParser;
import com.calvarix.parser.style_parser_1_1.newsinfo.NewsInfoParser;
import com.calvarix.parser.style_parser_1_1.product_common.ProductAndCommonParser;
import com.calvarix.parser.style_parser_1_1.productinfo.ProductInfoParser;
import com.calvarix.parser.style_parser_1_1.seckill_special.SeckillAndSpecialParser;
import com.calvarix.parser.style_parser_1_1.shop_category.ShopCategoryParser;
import com.calvarix.parser.style_parser_1_1.shop_list_map.Shop_List_MapParser;
import com.calvarix.parser.style_parser_1_1.shopinfo.ShopInfoParser;
import com.calvarix.parser.style_parser_1_1.textlist.TextListViewParser;
import com.calvarix.parser.style_parser_1_1.vancl.VanclParser;
import com.calvarix.parser.style_parser_1_1.vote.VoteParse;
import com.calvarix.parser.style_parser_1_1.web_info.WebInfoParse;
import com.calvarix.tool.GlobalAttribute;

import java.io.UnsupportedEncodingException;

import org.zalrorix.framework.entity.BaseEntity;
import org.zalrorix.framework.log.Debug;
import org.zalrorix.framework.net.NetResultInterface;
import org.zalrorix.framework.net.NetTask;
import org.zalrorix.framework.parser.AbstractBaseParser;

/**
 * One request per instance: the constructor arguments pick both the body that is sent and the
 * parser that reads the reply, so a task is not reused for another style or page.
 */
public class Style_NetTask extends NetTask {

	/**
	 * Sent under different element names depending on the body (pid, shop_id or data_id); the
	 * value "0" switches resultProcess to menu parsing whatever the style id is.
	 */
	private String pid = null;
	/**
	 * Compared with equals() in both getSendString and resultProcess, so it must be non-null or
	 * either call throws NullPointerException.
	 */
	private String style_id = null;
	/**
	 * Page number and page size are appended as given; StringBuffer.append turns a null String
	 * into the four letters "null", so a null value reaches the server as that text.
	 */
	private String page_num = null;
	private String count = null;
	/**
	 * Filled only by resultProcess and returned by it and by getResult; it starts as null.
	 */
	private BaseEntity baseEntity = null;

	/**
	 * Separate copy of the constructor's tag, used as the category id in the radio-group body and
	 * handed to ShopInfoParser.
	 */
	private Object tag = null;

	/**
	 * Only forwards to the framework constructor; callers go through the public constructor, which
	 * also stores the style parameters.
	 */
	private Style_NetTask(Object tag, String url, NetResultInterface nri) {
		super(tag, url, nri);
	}

	/**
	 * All strings are stored unchanged; none is checked or trimmed here.
	 */
	public Style_NetTask(Object tag, String url, NetResultInterface nri,
			String pid, String style_id, String page_num, String count) {
		this(tag, url, nri);

		this.tag = tag;
		this.pid = pid;
		this.style_id = style_id;
		this.page_num = page_num;
		this.count = count;
	}

	@Override
	public String getSendString() {
		// Ids are tested in this order and the first match wins; any id not listed, for example
		// "2010" or "3001", falls through to the generic business_1.1 body. The five gallery-list
		// ids get a body that differs from the generic one only in its mode text.
		if (style_id.equals("1004") || style_id.equals("2024")
				|| style_id.equals("2032") || style_id.equals("2040")
				|| style_id.equals("2048")) {
			return sendStyle_1_1_1004();
		} else if (style_id.equals("4")) {
			return sendStyle_AboutUs();
		} else if (style_id.equals("11")) {
			return sendStyle_ContactUs();
		} else if (style_id.equals("10")) {
			return sendComIntro();
		} else if (style_id.equals("15")) {
			return getBodyInfo_Sign();
		} else if (style_id.equals("64")) {
			return getShopList();
		} else if (style_id.equals("16")) {
			return getShopMapList();
		} else if (style_id.equals("69")) {
			return getShopInfo();
		} else if (style_id.equals("65")) {
			return getShopChoice();
		} else if (style_id.equals("66")) {
			return getShopCity();
		} else if (style_id.equals("2100") || style_id.equals("2101")) {
			return getGalleryList_RadioGroup();
		} else if (style_id.equals("17")) {
			return getVoteList();
		} else if (style_id.equals("18")) {
			return getWebSite();
		} else {
			return sendStyle_1_1();
		}
	}

	/**
	 * Of all the bodies, only this one replaces a null pid with an empty string, and it does so by
	 * overwriting the field. A later resultProcess on the same task therefore sees "" instead of
	 * null, takes the non-menu branch and avoids a NullPointerException on pid.equals.
	 */
	private String getWebSite() {
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<dns>");

		sb.append("<mode>");
		sb.append("business_4.9");
		sb.append("</mode>");

		sb.append("<company_id>");
		sb.append(GlobalAttribute.companyId);
		sb.append("</company_id>");

		if (pid == null) {
			pid = "";
		}

		sb.append("<pid>");
		sb.append(pid);
		sb.append("</pid>");

		sb.append("</dns>");
		return sb.toString().trim();
	}

	/**
	 * Unlike the website body, a null pid is not replaced here and is sent as the text "null";
	 * paging sits inside list_info, as in the generic body.
	 */
	private String getVoteList() {
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<dns version=\"\">");

		sb.append("<mode>");
		sb.append("business_4.8");
		sb.append("</mode>");

		sb.append("<from>");
		sb.append("android");
		sb.append("</from>");

		sb.append("<company_id>");
		sb.append(GlobalAttribute.companyId);
		sb.append("</company_id>");

		sb.append("<pid>");
		sb.append(pid);
		sb.append("</pid>");

		sb.append("<list_info>");

		sb.append("<page_num>");
		sb.append(page_num);
		sb.append("</page_num>");

		sb.append("<count>");
		sb.append(count);
		sb.append("</count>");

		sb.append("</list_info>");

		sb.append("</dns>");
		return sb.toString().trim();
	}

	/**
	 * Carries the most fields of any body: pid, style id, the tag as category id, paging and the
	 * screen size from GlobalAttribute.
	 */
	private String getGalleryList_RadioGroup() {
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<dns version=\"\">");

		sb.append("<mode>");
		sb.append("business_4.7");
		sb.append("</mode>");

		sb.append("<from>");
		sb.append("android");
		sb.append("</from>");

		sb.append("<company_id>");
		sb.append(GlobalAttribute.companyId);
		sb.append("</company_id>");

		sb.append("<pid>");
		sb.append(pid);
		sb.append("</pid>");

		sb.append("<style_id>");
		sb.append(style_id);
		sb.append("</style_id>");

		sb.append("<category_id>");
		// The tag passed to the constructor is sent as the category id; the openers pass null
		// (no category chosen yet), sent empty, and the server answers the first category.
		sb.append(tag == null ? "" : tag.toString());
		sb.append("</category_id>");

		sb.append("<list_info>");

		sb.append("<page_num>");
		sb.append(page_num);
		sb.append("</page_num>");

		sb.append("<count>");
		sb.append(count);
		sb.append("</count>");

		sb.append("</list_info>");

		sb.append("<screen_width>");
		sb.append(GlobalAttribute.ScreenWidth);
		sb.append("</screen_width>");

		sb.append("<screen_height>");
		sb.append(GlobalAttribute.ScreenHeight);
		sb.append("</screen_height>");

		sb.append("</dns>");

		return sb.toString().trim();
	}

	/**
	 * Sends only the mode and company id, with no pid or paging, so the reply can depend only on
	 * the company.
	 */
	private String getShopCity() {
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<dns>");

		sb.append("<mode>");
		sb.append("business_4.4");
		sb.append("</mode>");

		sb.append("<company_id>");
		sb.append(GlobalAttribute.companyId);
		sb.append("</company_id>");

		sb.append("</dns>");
		return sb.toString().trim();
	}

	/**
	 * Same shape as the city body; only the mode text differs.
	 */
	private String getShopChoice() {
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<dns>");

		sb.append("<mode>");
		sb.append("business_4.5");
		sb.append("</mode>");

		sb.append("<company_id>");
		sb.append(GlobalAttribute.companyId);
		sb.append("</company_id>");

		sb.append("</dns>");
		return sb.toString().trim();
	}

	/**
	 * The pid field is sent as shop_id, so for this style the caller passes a shop id in the pid
	 * argument.
	 */
	public String getShopInfo() {
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<dns>");

		sb.append("<mode>");
		sb.append("business_4.6");
		sb.append("</mode>");

		sb.append("<company_id>");
		sb.append(GlobalAttribute.companyId);
		sb.append("</company_id>");

		sb.append("<shop_id>");
		sb.append(pid);
		sb.append("</shop_id>");

		sb.append("</dns>");
		return sb.toString().trim();
	}

	/**
	 * Paging elements sit directly under dns here, not wrapped in list_info as in the style
	 * bodies, and no pid is sent.
	 */
	public String getShopMapList() {
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<dns>");

		sb.append("<mode>");
		sb.append("business_4.2");
		sb.append("</mode>");

		sb.append("<company_id>");
		sb.append(GlobalAttribute.companyId);
		sb.append("</company_id>");

		sb.append("<page_num>");
		sb.append(page_num);
		sb.append("</page_num>");

		sb.append("<count>");
		sb.append(count);
		sb.append("</count>");

		sb.append("</dns>");

		return sb.toString().trim();
	}

	/**
	 * The pid field is sent as data_id, followed by top-level paging elements.
	 */
	public String getShopList() {
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<dns>");

		sb.append("<mode>");
		sb.append("business_4.1");
		sb.append("</mode>");

		sb.append("<from>");
		sb.append("android");
		sb.append("</from>");

		sb.append("<company_id>");
		sb.append(GlobalAttribute.companyId);
		sb.append("</company_id>");

		sb.append("<data_id>");
		sb.append(pid);
		sb.append("</data_id>");

		sb.append("<page_num>");
		sb.append(page_num);
		sb.append("</page_num>");

		sb.append("<count>");
		sb.append(count);
		sb.append("</count>");

		sb.append("</dns>");

		return sb.toString().trim();
	}

	/**
	 * Sends just mode, client platform and company id; nothing from the constructor besides the
	 * style choice affects it.
	 */
	public String getBodyInfo_Sign() {
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<dns>");

		sb.append("<mode>");
		sb.append("business_3.7");
		sb.append("</mode>");

		sb.append("<from>");
		sb.append("android");
		sb.append("</from>");

		sb.append("<company_id>");
		sb.append(GlobalAttribute.companyId);
		sb.append("</company_id>");

		sb.append("</dns>");

		return sb.toString().trim();
	}

	/**
	 * Identical in shape to the sign body except for the mode text.
	 */
	private String sendComIntro() {
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<dns>");

		sb.append("<mode>");
		sb.append("business_3.6");
		sb.append("</mode>");

		sb.append("<from>");
		sb.append("android");
		sb.append("</from>");

		sb.append("<company_id>");
		sb.append(GlobalAttribute.companyId);
		sb.append("</company_id>");

		sb.append("</dns>");

		return sb.toString().trim();
	}

	/**
	 * Same elements as the about-us body, with the screen size added so the server can size its
	 * content; only the mode text differs.
	 */
	private String sendStyle_ContactUs() {
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<dns>");

		sb.append("<mode>");
		sb.append("business_2.7");
		sb.append("</mode>");

		sb.append("<company_id>");
		sb.append(GlobalAttribute.companyId);
		sb.append("</company_id>");

		sb.append("<from>");
		sb.append("android");
		sb.append("</from>");

		sb.append("<screen_width>");
		sb.append(GlobalAttribute.ScreenWidth);
		sb.append("</screen_width>");

		sb.append("<screen_height>");
		sb.append(GlobalAttribute.ScreenHeight);
		sb.append("</screen_height>");

		sb.append("</dns>");

		return sb.toString().trim();
	}

	/**
	 * Mirrors the contact-us body; the two are kept apart only by the mode string.
	 */
	private String sendStyle_AboutUs() {
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<dns>");

		sb.append("<mode>");
		sb.append("business_2.8");
		sb.append("</mode>");

		sb.append("<company_id>");
		sb.append(GlobalAttribute.companyId);
		sb.append("</company_id>");

		sb.append("<from>");
		sb.append("android");
		sb.append("</from>");

		sb.append("<screen_width>");
		sb.append(GlobalAttribute.ScreenWidth);
		sb.append("</screen_width>");

		sb.append("<screen_height>");
		sb.append(GlobalAttribute.ScreenHeight);
		sb.append("</screen_height>");

		sb.append("</dns>");

		return sb.toString().trim();
	}

	/**
	 * Same element set and order as the generic body; only the mode value marks the gallery-list
	 * request.
	 */
	private String sendStyle_1_1_1004() {
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<dns version=\"\">");

		sb.append("<mode>");
		sb.append("business_1.1_1004");
		sb.append("</mode>");

		sb.append("<from>");
		sb.append("android");
		sb.append("</from>");

		sb.append("<company_id>");
		sb.append(GlobalAttribute.companyId);
		sb.append("</company_id>");

		sb.append("<pid>");
		sb.append(pid);
		sb.append("</pid>");

		sb.append("<style_id>");
		sb.append(style_id);
		sb.append("</style_id>");

		sb.append("<list_info>");

		sb.append("<page_num>");
		sb.append(page_num);
		sb.append("</page_num>");

		sb.append("<count>");
		sb.append(count);
		sb.append("</count>");

		sb.append("</list_info>");

		sb.append("<screen_width>");
		sb.append(GlobalAttribute.ScreenWidth);
		sb.append("</screen_width>");

		sb.append("<screen_height>");
		sb.append(GlobalAttribute.ScreenHeight);
		sb.append("</screen_height>");

		sb.append("</dns>");

		return sb.toString().trim();
	}

	/**
	 * Default body for every style id not handled by getSendString's earlier branches, including
	 * the menu request when no other branch matches.
	 */
	private String sendStyle_1_1() {
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<dns version=\"\">");

		sb.append("<mode>");
		sb.append("business_1.1");
		sb.append("</mode>");

		sb.append("<from>");
		sb.append("android");
		sb.append("</from>");

		sb.append("<company_id>");
		sb.append(GlobalAttribute.companyId);
		sb.append("</company_id>");

		sb.append("<pid>");
		sb.append(pid);
		sb.append("</pid>");

		sb.append("<style_id>");
		sb.append(style_id);
		sb.append("</style_id>");

		sb.append("<list_info>");

		sb.append("<page_num>");
		sb.append(page_num);
		sb.append("</page_num>");

		sb.append("<count>");
		sb.append(count);
		sb.append("</count>");

		sb.append("</list_info>");

		sb.append("<screen_width>");
		sb.append(GlobalAttribute.ScreenWidth);
		sb.append("</screen_width>");

		sb.append("<screen_height>");
		sb.append(GlobalAttribute.ScreenHeight);
		sb.append("</screen_height>");

		sb.append("</dns>");

		return sb.toString().trim();
	}

	@Override
	public Object resultProcess(byte[] rec) {
		try {
			// Decoding with the UTF-8 name cannot actually throw UnsupportedEncodingException,
			// because every Java platform must support UTF-8; the catch below exists only because
			// the checked exception must be handled.
			String backstring = new String(rec, "UTF-8");
			backstring = backstring.trim();
			// Logs the whole reply through the framework's Debug output before any parsing.
			Debug.out("backstring = " + backstring);

			// A null pid throws NullPointerException here unless getWebSite ran first and replaced
			// it with an empty string.
			if (pid.equals("0")) {
				// 首次进行菜单解析
				AbstractBaseParser menuParser = new Menu_Parser();
				// The parser returns a BaseEntity, so the cast below is guarded by instanceof; the
				// raw XML is kept on a menu list so it can be read again later.
				baseEntity = menuParser.parser(backstring);

				if (baseEntity != null) {
					if (baseEntity instanceof Menu_List) {
						((Menu_List) baseEntity).setXmlContent(backstring);
					}
				}
			} else {
				// Styles come in families of five ids: a 1xxx id plus four 20xx ids spaced 8
				// apart. For example, 1004 goes with 2024, 2032, 2040 and 2048, and 1001 goes with
				// 2021, 2029, 2037 and 2045. Every member of a family shares one parser.
				if (style_id.equals("1004") || style_id.equals("2024")
						|| style_id.equals("2032") || style_id.equals("2040")
						|| style_id.equals("2048")) {
					AbstractBaseParser baseParser = new GalleryListParser();
					baseEntity = baseParser.parser(backstring);

				} else if (style_id.equals("1003") || style_id.equals("2023")
						|| style_id.equals("2031") || style_id.equals("2039")
						|| style_id.equals("2047")) {
					AbstractBaseParser baseParser = new TextListViewParser();
					baseEntity = baseParser.parser(backstring);

				} else if (style_id.equals("1001") || style_id.equals("2021")
						|| style_id.equals("2029") || style_id.equals("2037")
						|| style_id.equals("2045")) {
					AbstractBaseParser baseParser = new ImgListParser();
					baseEntity = baseParser.parser(backstring);

				} else if (style_id.equals("1002") || style_id.equals("2022")
						|| style_id.equals("2030") || style_id.equals("2038")
						|| style_id.equals("2046")) {
					AbstractBaseParser baseParser = new ImgListContentParser();
					baseEntity = baseParser.parser(backstring);

				} else if (style_id.equals("2010")) {
					AbstractBaseParser baseParser = new CouponParser();
					baseEntity = baseParser.parser(backstring);

				} else if (style_id.equals("2008")) {
					AbstractBaseParser baseParser = new ProductAndCommonParser();
					baseEntity = baseParser.parser(backstring);

				} else if (style_id.equals("2009")) {
					AbstractBaseParser baseParser = new SeckillAndSpecialParser();
					baseEntity = baseParser.parser(backstring);

				} else if (style_id.equals("2011")) {
					AbstractBaseParser baseParser = new NewsAndAtlasParser();
					baseEntity = baseParser.parser(backstring);

				} else if (style_id.equals("2005") || style_id.equals("2013")
						|| style_id.equals("2014")) {
					// GridParser also serves style "1011" further down, so four ids in all reach
					// it.
					AbstractBaseParser baseParser = new GridParser();
					baseEntity = baseParser.parser(backstring);

				} else if (style_id.equals("2004")) {
					AbstractBaseParser baseParser = new GridText1Parser();
					baseEntity = baseParser.parser(backstring);

				} else if (style_id.equals("3001")) {
					AbstractBaseParser baseParser = new ProductInfoParser();
					baseEntity = baseParser.parser(backstring);

				} else if (style_id.equals("3004")) {
					AbstractBaseParser baseParser = new AtlasInfoParser();
					baseEntity = baseParser.parser(backstring);
				} else if (style_id.equals("3003")) {
					AbstractBaseParser baseParser = new NewsInfoParser();
					baseEntity = baseParser.parser(backstring);
				}
				// 自定义多列宫格
				else if (style_id.equals("2015")) {
					// Single ids such as "2015" map to one parser each; the branch order does not
					// matter for them, since no id appears in two conditions.
					AbstractBaseParser baseParser = new GridText2Parser();
					baseEntity = baseParser.parser(backstring);
				} else if (style_id.equals("1007") || style_id.equals("2026")
						|| style_id.equals("2034") || style_id.equals("2042")
						|| style_id.equals("2050")) {
					AbstractBaseParser baseParser = new VanclParser();
					baseEntity = baseParser.parser(backstring);
				}
				else if (style_id.equals("3002")) {
					AbstractBaseParser infoParser = new CouponInfoParser();
					baseEntity = infoParser.parser(backstring);
				} else if (style_id.equals("2016")) {
					AbstractBaseParser multipleListParser = new MultipleListParser();
					baseEntity = multipleListParser.parser(backstring);
				} else if (style_id.equals("4")) {
					AbstractBaseParser aboutUsParser = new AboutUsParser();
					baseEntity = aboutUsParser.parser(backstring);
				} else if (style_id.equals("11")) {
					AbstractBaseParser contactUsParser = new ContactUsParser();
					baseEntity = contactUsParser.parser(backstring);
				} else if (style_id.equals("10")) {
					AbstractBaseParser comIntroParser = new ComIntroParser();
					baseEntity = comIntroParser.parser(backstring);
				}

				else if (style_id.equals("1010")
						|| style_id.equals("2028") || style_id.equals("2036")
						|| style_id.equals("2044") || style_id.equals("2052")) {
					// Cover-flow starts its family at 1010 rather than following the 1001 to 1008
					// numbering, but its four 20xx ids still step by 8, from 2028 to 2052.
					AbstractBaseParser coverFlowParser = new CoverFlowParser();
					baseEntity = coverFlowParser.parser(backstring);
				}

				else if (style_id.equals("1006") || style_id.equals("2025")
						|| style_id.equals("2033") || style_id.equals("2041")
						|| style_id.equals("2049")) {

					AbstractBaseParser imgAdParser = new GalleryImg_VerticalParser();

					baseEntity = imgAdParser.parser(backstring);
				} else if (style_id.equals("1008") || style_id.equals("2027")
						|| style_id.equals("2035") || style_id.equals("2043")
						|| style_id.equals("2051")) {
					AbstractBaseParser imgAdParser = new GalleryImg_HorizontalParser();
					baseEntity = imgAdParser.parser(backstring);
				}

				else if (style_id.equals("2017")) {
					AbstractBaseParser grid_ProductParser = new GridThree_ProductParser();
					baseEntity = grid_ProductParser.parser(backstring);
				}

				else if (style_id.equals("2019") || style_id.equals("2018")
						|| style_id.equals("2020")) {
					// Three neighbouring ids, 2018 to 2020, share this parser, unlike the five-id
					// families above.
					AbstractBaseParser news_AtlasParser = new News_Coupon_AtlasParser();
					baseEntity = news_AtlasParser.parser(backstring);
				}

				else if (style_id.equals("15")) {
					AbstractBaseParser signParser = new SignParser();
					baseEntity = signParser.parser(backstring);
				} else if (style_id.equals("64")) {
					AbstractBaseParser shopListParser = new MoreShopListParser();
					baseEntity = shopListParser.parser(backstring);
				} else if (style_id.equals("16")) {
					AbstractBaseParser shopListParser = new Shop_List_MapParser();
					baseEntity = shopListParser.parser(backstring);
				}

				else if (style_id.equals("69")) {
					// Declared with its concrete type rather than AbstractBaseParser so that its
					// tag field can be set before parsing.
					ShopInfoParser infoParser = new ShopInfoParser();
					infoParser.tag = tag;
					baseEntity = infoParser.parser(backstring);
				} else if (style_id.equals("65")) {
					AbstractBaseParser categoryParser = new ShopCategoryParser();
					baseEntity = categoryParser.parser(backstring);
				} else if (style_id.equals("66")) {
					AbstractBaseParser cityStyle_ListParser = new CityStyle_ListParser();
					baseEntity = cityStyle_ListParser.parser(backstring);

				} else if (style_id.equals("1011")) {
					AbstractBaseParser gridParser = new GridParser();
					baseEntity = gridParser.parser(backstring);
				}

				else if (style_id.equals("2100") || style_id.equals("2101")) {
					// Matches the two ids that getSendString sent with the radio-group body, so
					// request and reply stay paired.
					AbstractBaseParser gallerylist_radiogroup = new GalleryList_RadioGroupParse();
					baseEntity = gallerylist_radiogroup.parser(backstring);
				} else if (style_id.equals("17")) {
					AbstractBaseParser voteParser = new VoteParse();
					baseEntity = voteParser.parser(backstring);

				} else if (style_id.equals("18")) {
					AbstractBaseParser webInfoParser = new WebInfoParse();
					baseEntity = webInfoParser.parser(backstring);

				}
			}

			// When no branch matches, baseEntity is left unchanged: null on a first call, or the
			// earlier result if resultProcess runs again on the same task. The pid is stamped on
			// the entity so that callers can tell which request produced it.
			if (baseEntity != null) {
				// 将当前菜单的pid放入到BaseEntity中
				baseEntity.setPid(pid);
			}

		} catch (UnsupportedEncodingException e) {
			// Only the stack trace is printed; the method still returns whatever baseEntity holds.
			e.printStackTrace();
		}

		// Returns null when the style id matched no branch or the chosen parser itself returned
		// null.
		return baseEntity;
	}

	@Override
	public Object getResult() {
		// Returns the same object that resultProcess stored; it is null before resultProcess has
		// run.
		return baseEntity;
	}

	@Override
	public String getDownLoadImgUrl() {
		// This task requests no image download, so the framework receives no URL.
		return null;
	}
}
