/*
 * Turns an XML token string into four values: a binding key, valid-from and valid-till strings,
 * and a blocked flag. ParseXmlToken first builds a DOM tree with DTDs refused. It then reads each
 * value with an XPath expression under the /Token root. Every helper turns any exception into
 * null, and ParseXmlToken returns false on the first null or on a blocked value that is not a
 * boolean word. The four fields are set only after every read has passed, so a failed parse leaves
 * them as they were (IsBlocked false on a new object).
 */
package com.mitavik.mobile.rtr;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;

class RtrToken
{
    String BindingKey;
    String ValidFrom;
    String ValidTill;
    boolean IsBlocked;

    public RtrToken()
    {
        IsBlocked = false;
    }

    // Converts token string to XML document and returns the DOM tree
    private static Document parseXMLString(String xmlString)
    {
        // Stays null on any failure, whether a malformed document, a parser error or a refused
        // DOCTYPE, and the caller treats null as a failed parse.
        Document xmlDocument = null;
        try
        {
            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
            // Reject DTDs so that external entities are never resolved
            try
            {
                documentBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (Exception ignored)
            {
                // the parser does not support this feature
            }
            documentBuilderFactory.setExpandEntityReferences(false);
            DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
            // The string is handed to the parser as UTF-8 bytes, because DocumentBuilder.parse
            // reads from a stream here.
            InputStream inputStream = new ByteArrayInputStream(xmlString.getBytes("UTF-8"));
            xmlDocument = documentBuilder.parse(inputStream);
        } catch (Exception e)
        {
            xmlDocument = null;
        }

        return xmlDocument;
    }

    private static String readBindingKey(Document xmlDocument, XPath xpath)
    {
        String bindingKey;

        try
        {
            String expression = "/Token/BindingKey";
            XPathExpression bindingKeyExpression = xpath.compile(expression);
            // XPath evaluation without a return type yields the text content of the first match.
            // An absent element therefore gives an empty string, not null, so only a thrown
            // exception ends in null.
            bindingKey = (String) bindingKeyExpression.evaluate(xmlDocument);
        } catch (Exception e)
        {
            bindingKey = null;
        }

        return bindingKey;
    }

    private static String readValidFromDate(Document xmlDocument, XPath xpath)
    {
        String validFromDate;

        try
        {
            String expression = "/Token/ValidFrom";
            XPathExpression validFromExpression = xpath.compile(expression);
            validFromDate = (String) validFromExpression.evaluate(xmlDocument);
        } catch (Exception e)
        {
            validFromDate = null;
        }

        return validFromDate;
    }

    private static String readValidTillDate(Document xmlDocument, XPath xpath)
    {
        String validTillDate;

        try
        {
            String expression = "/Token/ValidTill";
            XPathExpression validTillExpression = xpath.compile(expression);
            validTillDate = (String) validTillExpression.evaluate(xmlDocument);
        } catch (Exception e)
        {
            validTillDate = null;
        }

        return validTillDate;
    }

    private static String readIsBlockedString(Document xmlDocument, XPath xpath)
    {
        String isBlockedString;

        try
        {
            String expression = "/Token/IsAppIDBlocked";
            XPathExpression isAppIDBlockedExpression = xpath.compile(expression);
            isBlockedString = (String) isAppIDBlockedExpression.evaluate(xmlDocument);
        } catch (Exception e)
        {
            isBlockedString = null;
        }

        return isBlockedString;
    }

    private static boolean isValidBooleanString(String booleanString)
    {
        // Case-insensitive, so "TRUE" and "False" pass. "1", "yes" and the empty string from a
        // missing IsAppIDBlocked element are rejected.
        return booleanString.equalsIgnoreCase("true") || booleanString.equalsIgnoreCase("false");
    }

    private static boolean parseBooleanString(String booleanString)
    {
        // Called only after isValidBooleanString has passed, so any value that is not some casing
        // of "true" here is "false".
        return booleanString.equalsIgnoreCase("true");
    }

    public boolean ParseXmlToken(String token)
    {
        Document xmlDocument = parseXMLString(token);
        if (xmlDocument == null)
        {
            return false;
        }

        XPathFactory xPathFactory = XPathFactory.newInstance();
        XPath xpath = xPathFactory.newXPath();

        String bindingKey = readBindingKey(xmlDocument, xpath);
        if (bindingKey == null)
        {
            return false;
        }

        String validFromDate = readValidFromDate(xmlDocument, xpath);
        if (validFromDate == null)
        {
            return false;
        }

        String validTillDate = readValidTillDate(xmlDocument, xpath);
        if (validTillDate == null)
        {
            return false;
        }

        String isBlockedString = readIsBlockedString(xmlDocument, xpath);
        if (isBlockedString == null)
        {
            return false;
        }
        if (!isValidBooleanString(isBlockedString))
        {
            return false;
        }

        // Assigned together at the end, so a token that fails any check never leaves the fields
        // half updated.
        BindingKey = bindingKey;
        ValidFrom = validFromDate;
        ValidTill = validTillDate;
        IsBlocked = parseBooleanString(isBlockedString);

        return true;
    }

}
