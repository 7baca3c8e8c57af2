/*
 * Builds one OPCEntity tree from a SAX parse of a configuration document, taking every value from
 * attributes by position and ignoring text. The fields groups, group, items and item hold the most
 * recently opened element of each level. Each child or ext element is attached to whichever of
 * those is current, so document order defines the nesting. A showlist gathers its showlistProp
 * children and is added to the entity only when it closes, while the other levels are linked as
 * soon as they open. XmlUtil runs the parse and reads the result with getOPCEntity.
 */
package yyt.xml;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import yyt.common.OPCEnum;
import yyt.entity.Field;
import yyt.entity.Group;
import yyt.entity.Groups;
import yyt.entity.ImageField;
import yyt.entity.Item;
import yyt.entity.Items;
import yyt.entity.OPCEntity;
import yyt.entity.ShowListField;
import yyt.entity.ShowListProp;

public class XmlHandler extends DefaultHandler {

    /**
     * Root of the result; created in the constructor so it exists even when parsing never starts.
     */
    private OPCEntity opcEntity;

    private ShowListField showListField;

    /**
     * Cursors for the currently open element at each level; they are overwritten, not stacked,
     * when a sibling opens.
     */
    private Groups groups;

    private Group group;

    private Items items;

    private Item item;

    public XmlHandler() {
        opcEntity = new OPCEntity();
    }

    //解析开始时执行
    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {

        if (localName.equals(OPCEnum.errorMsg.toString())) {
            opcEntity.setErrorMsg(attributes.getValue(0));
        }
        //声明opcserver标签，初始化外部
        else if (localName.equals(OPCEnum.opcServer.toString())) {
            opcEntity.setName(attributes.getValue(0));
            // orgId is read here and later copied into each group and items, so opcServer must
            // come before them for those to get a value.
            opcEntity.setOrgId(attributes.getValue(1));
        }
        //声明extOpcServer标签，初始化外部附加属性
        else if (localName.equals(OPCEnum.extOpcServer.toString())) {
            Field field = new Field();
            field.setName(attributes.getValue(0));
            field.setValue(attributes.getValue(1));
            opcEntity.getList().add(field);
        }
        //声明imagelist标签，初始化系统状态图片
        else if (localName.equals(OPCEnum.imagelist.toString())) {
            ImageField field = new ImageField();
            field.setName(attributes.getValue(0));
            field.setSign(attributes.getValue(1));
            field.setPic(attributes.getValue(2));
            opcEntity.getImageList().add(field);
        }
        //声明showlist标签，初始化专题
        else if (localName.equals(OPCEnum.showlist.toString())) {
            showListField = new ShowListField();
            showListField.setName(attributes.getValue(0));
            showListField.setPic(attributes.getValue(1));
        }
        //声明showlistProp标签，初始化专题图属性
        else if (localName.equals(OPCEnum.showlistProp.toString())) {
            ShowListProp showListProp = new ShowListProp();
            showListProp.setItemServerName(attributes.getValue(0));
            // Requires an enclosing showlist to have been opened first.
            showListField.getProp().add(showListProp);
        }
        //声明groups标签，初始化组别
        else if (localName.equals(OPCEnum.groups.toString())) {
            groups = new Groups();
            groups.setName(attributes.getValue(0));
            groups.setPic(attributes.getValue(1));
            // Unlike showlist, a groups entry joins the entity as soon as it opens, so its later
            // group children reach the result through this shared reference.
            opcEntity.getGroupsList().add(groups);
        }
        //声明extGroups标签，初始化组别附加属性
        else if (localName.equals(OPCEnum.extGroups.toString())) {
            Field field = new Field();
            field.setName(attributes.getValue(0));
            field.setValue(attributes.getValue(1));
            groups.getList().add(field);
        }
        //声明group标签，初始化组
        else if (localName.equals(OPCEnum.group.toString())) {
            group = new Group();
            group.setName(attributes.getValue(0));
            group.setPic(attributes.getValue(1));
            group.setLocation(attributes.getValue(2));
            // Copies the orgId known at this moment; the value is not refreshed if opcServer
            // appears later.
            group.setOrgId(opcEntity.getOrgId());
            groups.getGroupList().add(group);
        }
        //声明extGroup标签，初始化组附加属性
        else if (localName.equals(OPCEnum.extGroup.toString())) {
            Field field = new Field();
            field.setName(attributes.getValue(0));
            field.setValue(attributes.getValue(1));
            group.getList().add(field);
        }
        //声明items标签，初始化组集合
        else if (localName.equals(OPCEnum.items.toString())) {
            items = new Items();
            items.setName(attributes.getValue(0));
            items.setPic(attributes.getValue(1));
            // Group and groups names come from the current cursors, so an items element takes the
            // names of the nearest preceding group and groups.
            items.setGroupName(group.getName());
            items.setGroupsName(groups.getName());
            items.setOrgId(opcEntity.getOrgId());
            group.getItemsList().add(items);
        }
        //声明extItems标签，初始化组集合附加属性
        else if (localName.equals(OPCEnum.extItems.toString())) {
            Field field = new Field();
            field.setName(attributes.getValue(0));
            field.setValue(attributes.getValue(1));
            items.getList().add(field);
        }
        //声明item标签，初始化实体
        else if (localName.equals(OPCEnum.item.toString())) {
            item = new Item();
            item.setName(attributes.getValue(0));
            item.setItemServerName(attributes.getValue(1));
            String showChart = attributes.getValue(2);
            // Only the exact value y turns charts on; null, Y or any other text gives false.
            item.setShowChart(showChart != null && showChart.equals("y"));

            String max = attributes.getValue(3);
            String min = attributes.getValue(4);
            // Missing or empty bounds are not set, and one unparsable bound sets both non-empty
            // bounds to 0, e.g. max 50 and min x first set max to 50, then the failure on min sets
            // both to 0.
            try {
                if (max != null && max.length() > 0) {
                    item.setMaxValue(Integer.parseInt(max));
                }
                if (min != null && min.length() > 0) {
                    item.setMinValue(Integer.parseInt(min));
                }
            } catch (Exception e) {
                if (max != null && max.length() > 0) {
                    item.setMaxValue(0);
                }
                if (min != null && min.length() > 0) {
                    item.setMinValue(0);
                }
            }

            items.getItemList().add(item);
        }
        //声明extItem标签，初始化实体附加属性
        else if (localName.equals(OPCEnum.extItem.toString())) {
            Field field = new Field();
            field.setName(attributes.getValue(0));
            field.setValue(attributes.getValue(1));
            item.getList().add(field);
        }
    }

    //解析结束时执行
    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        // Adding on close means a showlist appears in the result only after its closing tag, with
        // all its props already attached.
        if (localName.equals(OPCEnum.showlist.toString())) {
            opcEntity.getShowListField().add(showListField);
        }
    }


    /**
     * Empty body: text between tags is ignored.
     */
    @Override
    public void characters(char ch[], int start, int length)
            throws SAXException {

    }

    public OPCEntity getOPCEntity() {
        return opcEntity;
    }
}
