/*
 * Turns an XML reply into a list of Items, reading every value from element attributes by position
 * and ignoring text content. An errorMsg element creates an Items that carries only an error, an
 * items element opens a new Items, and each item element builds an Item into a pending list.
 * Closing an items element attaches that pending list and appends the Items to the result.
 * DynDataXmlUtil drives the parse and reads the result through getItems.
 */
package yyt.xml;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import yyt.common.DataItemEnum;
import yyt.entity.Item;
import yyt.entity.Items;

public class DynDataHandler extends DefaultHandler {

    private Items items;

    /**
     * Result list, also written to by DynDataXmlUtil, which prepends error entries to it.
     */
    private List<Items> listItems = new ArrayList<Items>();

    /**
     * Item objects collected since the last closing items tag; it is swapped for a fresh list
     * after each handoff so no two Items share one list.
     */
    private List<Item> listItem = new ArrayList<Item>();

    /*
     * 解析开始时执行
     */
    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {

        //错误信息标签，仅记录第一条
        if (localName.equals(DataItemEnum.errorMsg.toString())) {
            // Taken only while no Items has been opened yet, so a second errorMsg, or one after an
            // items element, is dropped.
            if (items == null) {
                items = new Items();
                items.setErrorMsg(attributes.getValue(0));
                listItems.add(items);
            }
        } else if (localName.equals(DataItemEnum.items.toString())) {

            items = new Items();
            items.setPic(attributes.getValue(1));

        } else if (localName.equals(DataItemEnum.item.toString())) {
            Item item = new Item();
            item.setValue(attributes.getValue(1));
            item.setTime(attributes.getValue(2));
            item.setStatus(attributes.getValue(3));

            String max = attributes.getValue(4);
            String min = attributes.getValue(5);
            // Missing or empty bounds leave the Item untouched; if either parse fails, both
            // non-empty bounds become 0, e.g. max "100" and min "abc" first set max to 100, then
            // reset it to 0.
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

            listItem.add(item);
        }

    }

    /*
     * 解析结束时执行
     */
    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        if (localName.equals(DataItemEnum.items.toString())) {
            items.setItemList(listItem);
            listItems.add(items);
            listItem = new ArrayList<Item>();
        }
    }

    @Override
    public void characters(char ch[], int start, int length)
            throws SAXException {

    }

    public List<Items> getItems() {
        return listItems;
    }
}
