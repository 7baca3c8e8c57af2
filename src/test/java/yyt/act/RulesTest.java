/*
 * Drives the app's pages through Robolectric with helpers inherited from PageTest, checking
 * results against resource strings, the newest alert dialog and the next started intent. The tests
 * cover settings validation, the font size filter, grids padded or cut to twelve cells, item list
 * values, and how the chart page handles replies. ItemPage replies are fed without a socket:
 * reflection sets its private content field and runs its updateResults runnable on the test
 * thread. The other ItemPage tests either connect to a port that was just closed or use an OpcPeer
 * that sends a fixed reply.
 */
package yyt.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.net.ServerSocket;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import yyt.entity.Group;
import yyt.entity.Groups;
import yyt.entity.OPCEntity;
import yyt.xml.StaticXML;

/** The rules, branches and error paths that the pages rest on. */
public class RulesTest extends PageTest {

	/**
	 * Message text of the alert dialog shown most recently, whichever page raised it.
	 */
	static String message() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void settingsReportTheFirstEmptyFieldAndSaveNothing() {
		app.setSysConfig(null);
		SetAppPage page = Robolectric.buildActivity(SetAppPage.class).setup().get();
		int[] fields = { R.id.serverUrl, R.id.orgID, R.id.opcServer, R.id.opcProt };
		int[] messages = { R.string.NULL_SERVER, R.string.NULL_ORGID, R.string.NULL_OPCSERVER, R.string.NULL_OPCPROT };
		for (int i = 0; i < fields.length; i++) {
			page.findViewById(R.id.submit).performClick();
			assertEquals(page.getString(messages[i]), message());
			((EditText) page.findViewById(fields[i])).setText(i < 3 ? "1" : " ");
		}
		// Back press runs the same check: the page stays open, no intent starts and the config
		// stays null, so nothing was saved.
		page.onBackPressed();
		assertEquals(page.getString(R.string.NULL_OPCPROT), message());
		assertFalse(page.isFinishing());
		assertNull(next());
		assertNull(app.getSysConfig());
	}

	@Test
	public void fontSizeIsOneDigitFromOneToNine() {
		SetAppPage page = Robolectric.buildActivity(SetAppPage.class).setup().get();
		EditText fontSize = page.findViewById(R.id.fontSize);
		fontSize.setText("5");
		assertEquals("5", fontSize.getText().toString());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		for (String wrong : new String[] { "0", "12" }) {
			fontSize.setText(wrong);
			assertEquals("", fontSize.getText().toString());
			assertEquals(page.getString(R.string.FontSize_ERROR), message());
		}
	}

	@Test
	public void gridsArePaddedToTwelveWithCellsThatDoNothing() throws Exception {
		GroupsPage groups = groupsPage();
		GridView grid = views(root(groups), GridView.class).get(0);
		assertEquals(0, ((ViewGroup) grid.getAdapter().getView(2, null, grid)).getChildCount());
		grid.performItemClick(null, 2, 2);
		assertFalse(longPress(groups, 2));
		assertNull(next());
		assertNull(dialogView());
		longPress(groups, 1);
		assertTrue(texts(dialogView()).contains(groups.getString(R.string.NULL_DESCRPTION)));

		GroupPage group = (GroupPage) tap(groups, 1);
		assertEquals(12, views(root(group), GridView.class).get(0).getAdapter().getCount());
		// Cell 11 is padding, so tapping it must start nothing.
		views(root(group), GridView.class).get(0).performItemClick(null, 11, 11);
		assertNull(next());
	}

	@Test
	public void groupsBeyondTwelveAreCutOff() throws Exception {
		OPCEntity entity = new OPCEntity();
		for (int i = 0; i < 13; i++) {
			entity.getGroupsList().add(new Groups());
		}
		app.setOpcEntity(entity);
		GroupsPage page = Robolectric.buildActivity(GroupsPage.class).setup().get();
		assertEquals(12, views(root(page), GridView.class).get(0).getAdapter().getCount());
	}

	@Test
	public void itemsWithoutAChartableItemShowTheChartError() throws Exception {
		// Group cell 1, then items cell 0, opens the item list; list row 1 has no chartable item.
		ItemsPage page = (ItemsPage) tap(tap(groupsPage(), 1), 0);
		views(root(page), android.widget.ListView.class).get(0).performItemClick(null, 1, 1);
		assertEquals(page.getString(R.string.SHOWCHART_ERROR), message());
		assertNull(next());
	}

	@Test
	public void itemListTakesDecimalsAndIgnoresExtraCachedItems() throws Exception {
		GroupPage group = (GroupPage) tap(groupsPage(), 1);
		// Rewrites the cached reply for this group, turning the value '31' into '31.5' and
		// appending an item that the configuration does not list, which the page must skip.
		StaticXML.hasMap.put("1#空调", StaticXML.hasMap.get("1#空调").replace("'31'", "'31.5'")
				.replace("</items>", "<item itemServerName='KT1-X' value='1'/></items>"));
		ItemsPage page = (ItemsPage) tap(group, 0);
		TextView temperature = views(root(page), TextView.class).get(2);
		assertEquals("回风温度 : 31.5", temperature.getText().toString());
		assertEquals(Color.RED, temperature.getCurrentTextColor());
	}

	/** ItemPage for 回风温度, asking the OPC data server at the given port. */
	private ItemPage itemPage(String port) throws Exception {
		// Tests that feed replies by reflection pass an empty port.
		app.getSysConfig().setOpcPort(port);
		// The first button of the chart page opens ItemPage.
		views(root(chartPage(1, 0, 0)), Button.class).get(0).performClick();
		return (ItemPage) openNext();
	}

	/**
	 * Depends on the private field names content and updateResults; renaming either breaks these
	 * tests.
	 */
	private static Runnable replyArrives(ItemPage page, String reply) throws Exception {
		Field content = ItemPage.class.getDeclaredField("content");
		content.setAccessible(true);
		content.set(page, reply);
		Field update = ItemPage.class.getDeclaredField("updateResults");
		update.setAccessible(true);
		return (Runnable) update.get(page);
	}

	private void assertLeadsBackToTheItemList(int message) throws Exception {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(message), shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Lets the work posted by the button click run before the started intent is read.
		idle();
		Intent back = next();
		assertEquals(ItemsPage.class.getName(), back.getComponent().getClassName());
		assertEquals("1#空调", ((Group) back.getSerializableExtra("group")).getName());
	}

	@Test
	public void chartKeepsTheLastTenPoints() throws Exception {
		ItemPage page = itemPage("");
		for (int value = 1; value <= 12; value++) {
			replyArrives(page, OpcPeer.value(value)).run();
		}
		assertEquals(10, series(page).getItemCount());
		assertEquals(3.0, series(page).getY(0), 0);
		assertEquals(12.0, series(page).getY(9), 0);
		assertEquals(9.0, series(page).getX(9), 0);
	}

	@Test
	public void withNoServerTheErrorLeadsBackToTheItemList() throws Exception {
		// Binding port 0 takes a free port; closing it leaves a port where the connection is
		// refused.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		itemPage(String.valueOf(closed.getLocalPort()));
		assertLeadsBackToTheItemList(R.string.XML_ERROR);
	}

	@Test
	public void anUnknownItemLeadsBackToTheItemList() throws Exception {
		try (OpcPeer peer = new OpcPeer(n -> "<group name='1#空调' orgId='0001'><errorMsg msg='KT1-T'/></group>")) {
			itemPage(peer.port()).closeAll();
			assertLeadsBackToTheItemList(R.string.XML_ERROR);
		}
	}

	@Test
	public void aReplyThatFailsStopsTheUpdatesAndLeadsBack() throws Exception {
		ItemPage page = itemPage("");
		replyArrives(page, OpcPeer.value(5).replace(" max='40' min='18'", "")).run();
		assertLeadsBackToTheItemList(R.string.NET_ERRORMSG);
		replyArrives(page, OpcPeer.value(6)).run();
		assertEquals(0, series(page).getItemCount());
	}
}
