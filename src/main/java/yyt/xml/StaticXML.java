/*
 * Builds the XML texts that the app reads in place of a server: the OPC configuration, the
 * overview's column values, and one reply for each group. initData stores each text in the shared
 * static map. Every text starts with the same declaration, and a single helper makes every item
 * element, with one common time and an ok status. The tests show the splash page filling the map,
 * while PageTest calls initData itself before each test.
 */
package yyt.xml;

import java.util.HashMap;
import java.util.Map;

/**
 * 系统静态XML数据：OPC配置、主页面动态数据及各组的项值
 */
public class StaticXML {

	/**
	 * "mainXml" holds the OPC configuration, "mainDynXml" the values under the overview's columns,
	 * and each group name the values of that group's items, in the order of its items.
	 */
	public static Map<String, String> hasMap = new HashMap<String, String>();

	/**
	 * This single-quoted declaration starts every text, so each string here is a complete XML
	 * document by itself.
	 */
	private static final String HEAD = "<?xml version='1.0' encoding='utf-8'?>";

	/**
	 * One timestamp shared by every item value that item builds.
	 */
	private static final String TIME = "2026-12-17 09:00:00";

	/**
	 * OPC配置，属性按位置读取
	 */
	private static final String MAIN_XML = HEAD
			+ "<opcServer name='一号机房' orgId='0001'>"
			+ "<extOpcServer name='地址' value='一号楼三层'/>"
			+ "<imagelist name='空调' sign='kt_b' pic='kt_scen'/>"
			+ "<imagelist name='UPS' sign='ups_b' pic='ups_scen'/>"
			+ "<imagelist name='配电' sign='kd_b' pic='kd_scen'/>"
			+ "<imagelist name='温湿度' sign='sd_b' pic='ws_secen'/>"
			+ "<showlist name='空调' pic='kt_s'><showlistProp itemServerName='KT1-T'/><showlistProp itemServerName='KT1-H'/></showlist>"
			+ "<showlist name='UPS' pic='ups_s'><showlistProp itemServerName='UPS1-VA'/></showlist>"
			+ "<showlist name='湿度' pic='sd_s'><showlistProp itemServerName='WS1-H'/></showlist>"
			+ "<showlist name='烟感' pic='yg_s'><showlistProp itemServerName='YG1-S'/></showlist>"
			+ "<groups name='动力' pic='ups_s'>"
			+ "<extGroups name='负责人' value='张工'/>"
			+ "<group name='1#UPS' pic='ups_s' location='A区'>"
			+ "<extGroup name='型号' value='20kVA'/>"
			+ "<items name='UPS输入' pic='ups_s'>"
			+ "<item name='输入电压' itemServerName='UPS1-VI' showChart='y' max='250' min='180'/>"
			+ "<item name='输入频率' itemServerName='UPS1-FI' showChart='n'/>"
			+ "</items>"
			+ "<items name='UPS输出' pic='ups_s'>"
			+ "<item name='输出电压' itemServerName='UPS1-VA' showChart='y' max='240' min='200'/>"
			+ "<item name='负载率' itemServerName='UPS1-LD' showChart='y' max='80' min='0'/>"
			+ "</items>"
			+ "</group>"
			+ "<group name='配电柜' pic='kd_s' location='B区'>"
			+ "<items name='市电' pic='kd_s'>"
			+ "<extItems name='说明' value='三相市电'/>"
			+ "<item name='A相电压' itemServerName='PD1-UA' showChart='y' max='240' min='200'/>"
			+ "<item name='B相电压' itemServerName='PD1-UB' showChart='y' max='240' min='200'/>"
			+ "</items>"
			+ "<items name='开关状态' pic='kd_s'>"
			+ "<item name='主开关' itemServerName='PD1-K1' showChart='n'/>"
			+ "<item name='备用开关' itemServerName='PD1-K2' showChart='n'/>"
			+ "</items>"
			+ "</group>"
			+ "</groups>"
			+ "<groups name='环境' pic='sd_s'>"
			+ "<group name='1#空调' pic='kt_s' location='C区'>"
			+ "<items name='空调运行' pic='kt_s'>"
			+ "<item name='回风温度' itemServerName='KT1-T' showChart='y' max='28' min='18'/>"
			+ "<item name='回风湿度' itemServerName='KT1-H' showChart='y' max='70' min='30'/>"
			+ "</items>"
			+ "<items name='空调告警' pic='kt_s'>"
			+ "<item name='高压告警' itemServerName='KT1-A1' showChart='n'/>"
			+ "<item name='低压告警' itemServerName='KT1-A2' showChart='n'/>"
			+ "</items>"
			+ "</group>"
			+ "<group name='温湿度与烟感' pic='yg_s' location='D区'>"
			+ "<items name='温湿度' pic='sd_s'>"
			+ "<item name='温度' itemServerName='WS1-T' showChart='y' max='30' min='15'/>"
			+ "<item name='湿度' itemServerName='WS1-H' showChart='y' max='70' min='30'/>"
			+ "</items>"
			+ "<items name='烟感' pic='yg_s'>"
			+ "<item name='烟感状态' itemServerName='YG1-S' showChart='n'/>"
			+ "</items>"
			+ "</group>"
			+ "</groups>"
			+ "</opcServer>";

	/**
	 * 主页面各显示集合的值，与showlist顺序一致
	 */
	private static final String MAIN_DYN_XML = HEAD
			+ "<group orgId='0001'>"
			+ "<items name='空调' pic='kt_s'>" + item("KT1-T", "31") + item("KT1-H", "45") + "</items>"
			+ "<items name='UPS' pic='ups_s'>" + item("UPS1-VA", "220") + "</items>"
			+ "<items name='湿度' pic='sd_s'>" + item("WS1-H", "48") + "</items>"
			+ "<items name='烟感' pic='yg_s'>" + item("YG1-S", "正常") + "</items>"
			+ "</group>";

	/**
	 * Each put replaces any earlier entry under the same key. Calling this again therefore
	 * restores all six entries without duplicates, and entries under other keys are left as they
	 * are.
	 */
	public static void initData() {
		hasMap.put("mainXml", MAIN_XML);
		hasMap.put("mainDynXml", MAIN_DYN_XML);
		// The key must be exactly the name attribute of a group element in MAIN_XML. Its items and
		// item elements keep the same order as in the configuration.
		hasMap.put("1#UPS", HEAD + "<group name='1#UPS' orgId='0001'>"
				+ "<items name='UPS输入' pic='ups_s'>" + item("UPS1-VI", "221") + item("UPS1-FI", "50") + "</items>"
				+ "<items name='UPS输出' pic='ups_s'>" + item("UPS1-VA", "220") + item("UPS1-LD", "35") + "</items>"
				+ "</group>");
		hasMap.put("配电柜", HEAD + "<group name='配电柜' orgId='0001'>"
				+ "<items name='市电' pic='kd_s'>" + item("PD1-UA", "228") + item("PD1-UB", "226") + "</items>"
				+ "<items name='开关状态' pic='kd_s'>" + item("PD1-K1", "合闸") + item("PD1-K2", "分闸") + "</items>"
				+ "</group>");
		// KT1-T is 31 here, above the max of 28 in MAIN_XML, and JobsTest expects that value in
		// red. MAIN_DYN_XML also has 31 for it, so the overview and the group agree.
		hasMap.put("1#空调", HEAD + "<group name='1#空调' orgId='0001'>"
				+ "<items name='空调运行' pic='kt_s'>" + item("KT1-T", "31") + item("KT1-H", "45") + "</items>"
				+ "<items name='空调告警' pic='kt_s'>" + item("KT1-A1", "正常") + item("KT1-A2", "正常") + "</items>"
				+ "</group>");
		// The WS1-H value of 48 and the YG1-S state match the same items in MAIN_DYN_XML.
		hasMap.put("温湿度与烟感", HEAD + "<group name='温湿度与烟感' orgId='0001'>"
				+ "<items name='温湿度' pic='sd_s'>" + item("WS1-T", "24") + item("WS1-H", "48") + "</items>"
				+ "<items name='烟感' pic='yg_s'>" + item("YG1-S", "正常") + "</items>"
				+ "</group>");
	}

	/**
	 * Makes one self-closing item element. For example, item("WS1-H", "48") gives
	 * itemServerName='WS1-H', value='48', TIME as time, and status='ok'.
	 */
	private static String item(String itemServerName, String value) {
		return "<item itemServerName='" + itemServerName + "' value='" + value + "' time='" + TIME
				+ "' status='ok'/>";
	}
}
