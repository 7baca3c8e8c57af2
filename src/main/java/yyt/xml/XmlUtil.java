/*
 * Parses a configuration XML string into an OPCEntity through XmlHandler, all inside the
 * constructor, and hands the entity out through getOPCEntity. Null, empty or whitespace-only input
 * skips parsing and only sets an error message. Setup or parse failures set ConstProp.XML_ERROR on
 * the same entity, so a caller checks its error message to tell success from failure.
 */
package yyt.xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import yyt.common.ConstProp;
import yyt.entity.OPCEntity;

public class XmlUtil {

    private XmlHandler xmlHandler;

    private SAXParser saxParser;

    public XmlUtil(String xml) {

        xmlHandler = new XmlHandler();

        // Trimmed before the check, so whitespace-only input counts as invalid too.
        if (xml == null || xml.trim().length() < 1) {
            xmlHandler.getOPCEntity().setErrorMsg("XML无效!");
        } else {
            SAXParserFactory saxFactory = SAXParserFactory.newInstance();
            saxFactory.setValidating(false);
            saxFactory.setNamespaceAware(true);
            //禁止加载外部实体
            try {
                saxFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                saxFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                // The third feature, specific to the Apache Xerces parser, also stops the external
                // DTD from being loaded; features the parser does not support are ignored below.
                saxFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            } catch (ParserConfigurationException | SAXException e) {
                //解析器不支持该特性时忽略
            }

            try {
                saxParser = saxFactory.newSAXParser();
            } catch (ParserConfigurationException | SAXException e) {
                xmlHandler.getOPCEntity().setErrorMsg(ConstProp.XML_ERROR);
            }
            InputSource inputSource = null;
            try {
                // Encoding with UTF-8 and declaring UTF-8 on the source keep the byte form and the
                // parser's reading of it the same.
                inputSource = new InputSource(new ByteArrayInputStream(xml.getBytes("utf-8")));
            } catch (UnsupportedEncodingException e) {
                xmlHandler.getOPCEntity().setErrorMsg(ConstProp.XML_ERROR);
            }
            inputSource.setEncoding("utf-8");

            try {
                saxParser.parse(inputSource, xmlHandler);
            } catch (SAXException e) {
                e.printStackTrace();
                xmlHandler.getOPCEntity().setErrorMsg(ConstProp.XML_ERROR);
            } catch (IOException e) {
                e.printStackTrace();
                xmlHandler.getOPCEntity().setErrorMsg(ConstProp.XML_ERROR);
            }
        }

    }

    public OPCEntity getOPCEntity() {
        return xmlHandler.getOPCEntity();
    }

}
