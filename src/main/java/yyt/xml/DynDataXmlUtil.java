/*
 * Parses an XML string with DynDataHandler inside the constructor and exposes the handler's Items
 * list, where failures appear as Items carrying only an error message. A null or empty string
 * skips parsing and yields one such error entry. Parser setup or parse failures go through
 * setError, which puts the error entry first in the list.
 */
package yyt.xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import yyt.entity.Items;

public class DynDataXmlUtil {

    private DynDataHandler dynDataHandler;

    private SAXParser saxParser;

    public DynDataXmlUtil(String xml) {
        dynDataHandler = new DynDataHandler();

        // Only null and zero length are rejected here; a whitespace-only string still goes to the
        // parser.
        if (xml == null || xml.length() < 1) {
            Items items = new Items();
            items.setErrorMsg("XML传输错误！");
            dynDataHandler.getItems().add(items);
        } else {
            SAXParserFactory saxFactory = SAXParserFactory.newInstance();
            saxFactory.setValidating(false);
            saxFactory.setNamespaceAware(true);
            //禁止加载外部实体
            try {
                // Turning off external entities stops the parser from fetching outside resources;
                // a factory that rejects these features is still used.
                saxFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                saxFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (ParserConfigurationException | SAXException e) {
                //解析器不支持该特性时忽略
            }
            try {
                saxParser = saxFactory.newSAXParser();
            } catch (ParserConfigurationException e) {
                setError(e.getMessage());
            } catch (SAXException e) {
                setError(e.getMessage());
            }
            InputSource inputSource = new InputSource(
                    new ByteArrayInputStream(xml.getBytes()));
            inputSource.setEncoding("UTF-8");
            try {
                saxParser.parse(inputSource, dynDataHandler);
            } catch (SAXException e) {
                setError(e.getMessage());
            } catch (IOException e) {
                setError(e.getMessage());
            }
        }
    }

    /**
     * Blank messages get a default text. Inserting at index 0 puts the error ahead of any Items
     * the handler built before the failure, so callers can check the first entry.
     */
    public void setError(String error) {
        if (error == null || error.length() == 0) {
            error = "XML解析出错!";
        }
        Items tmp = new Items();
        tmp.setErrorMsg(error);
        dynDataHandler.getItems().add(0, tmp);
    }

    public List<Items> getItems() {
        return dynDataHandler.getItems();
    }

}
