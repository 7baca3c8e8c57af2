/*
 * XmlUtil turns the configuration into an OPCEntity tree and reports failures through its error
 * message. DynDataXmlUtil turns a data reply into a list of Items in which any error entry comes
 * first. Both read attributes by position, as the comment in the first test notes.
 */
package yyt.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import yyt.entity.Item;
import yyt.entity.Items;
import yyt.entity.OPCEntity;

public class XmlTest {

	@Test
	public void configurationIsReadByPositionIntoTheEntityTree() {
		// Attribute names differ from the handler's: only their positions count.
		OPCEntity entity = new XmlUtil("<opcServer a='room' b='7'><imagelist a='AC' b='kt_b' c='kt_scen'/>"
				+ "<showlist a='col' b='kt_s'><showlistProp a='S1'/></showlist><groups a='G' b='p'><group a='g' b='q' c='L'>"
				+ "<items a='I' b='r'><item a='i' b='S1' c='y' d='50' e='low'/><item a='j' b='S2' c='Y' d='9' e='1'/>"
				+ "<item a='k' b='S3'/></items></group></groups></opcServer>").getOPCEntity();
		// No error means the whole document parsed.
		assertNull(entity.getErrorMsg());
		assertEquals("kt_b kt_scen", entity.getImageList().get(0).getSign() + " " + entity.getImageList().get(0).getPic());
		assertEquals("S1", entity.getShowListField().get(0).getProp().get(0).getItemServerName());
		Items items = entity.getGroupsList().get(0).getGroupList().get(0).getItemsList().get(0);
		// Each items node carries its group's name, the name of the outer groups node and the
		// root's orgId.
		assertEquals("I g G 7", items.getName() + " " + items.getGroupName() + " " + items.getGroupsName() + " " + items.getOrgId());
		Item chart = items.getItemList().get(0);
		// Only a lower-case 'y' marks an item as chartable; the second item's 'Y' does not.
		assertTrue(chart.isShowChart());
		// an unparsable min turns both bounds to 0
		assertEquals(0, (int) chart.getMaxValue());
		assertEquals(0, (int) chart.getMinValue());
		Item upper = items.getItemList().get(1);
		assertFalse(upper.isShowChart());
		assertEquals("9 1", upper.getMaxValue() + " " + upper.getMinValue());
		assertFalse(items.getItemList().get(2).isShowChart());
		// An item with no bounds has a null max rather than 0.
		assertNull(items.getItemList().get(2).getMaxValue());
		// a DOCTYPE's outside DTD is not fetched
		assertNull(new XmlUtil("<!DOCTYPE opcServer SYSTEM 'opc.dtd'><opcServer a='room'/>").getOPCEntity().getErrorMsg());
	}

	@Test
	public void emptyOrBrokenConfigurationGivesTheErrorMessage() {
		// Blank input gives one message and unclosed XML another, so callers can tell the two
		// apart.
		assertEquals("XML无效!", new XmlUtil(" ").getOPCEntity().getErrorMsg());
		assertEquals("XML解析错误!", new XmlUtil("<opcServer a='room'>").getOPCEntity().getErrorMsg());
	}

	@Test
	public void dynamicDataErrorsComeFirst() {
		for (String none : new String[] { null, "" }) {
			List<Items> items = new DynDataXmlUtil(none).getItems();
			assertEquals(1, items.size());
			assertEquals("XML传输错误！", items.get(0).getErrorMsg());
		}
		List<Items> broken = new DynDataXmlUtil("<group><items a='n' b='p'><item a='S' b='1' c='t' d='ok'/></items><items").getItems();
		// A reply cut off mid-tag still keeps the items parsed before the break, behind an error
		// entry.
		assertTrue(broken.get(0).getErrorMsg().length() > 0);
		assertEquals("1", broken.get(1).getItemList().get(0).getValue());

		List<Items> reply = new DynDataXmlUtil("<group><errorMsg a='bad'/><items a='n' b='p'><item a='S' b='5' c='t' d='ok' e='9' f='x'/>"
				+ "</items><errorMsg a='later'/></group>").getItems();
		// Only the first errorMsg becomes an entry, so "later" adds nothing and the list holds the
		// error and one Items.
		assertEquals(2, reply.size());
		assertEquals("bad", reply.get(0).getErrorMsg());
		Item item = reply.get(1).getItemList().get(0);
		// The min 'x' cannot be parsed, so both bounds become 0, the same rule the configuration
		// follows.
		assertEquals("5 t ok 0 0", item.getValue() + " " + item.getTime() + " " + item.getStatus() + " " + item.getMaxValue() + " " + item.getMinValue());
	}
}
