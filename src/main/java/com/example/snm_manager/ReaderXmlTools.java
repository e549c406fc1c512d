/*
 * Parses an XML string with SAX into a flat map of element name to text, using SAXhandler to
 * collect the pairs.
 */
package com.example.snm_manager;

import java.io.StringReader;
import java.util.HashMap;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

public class ReaderXmlTools {
	
	public static HashMap<String,String> parse(String xml){
		SAXParser parser;
		SAXhandler myxmlhandler = new SAXhandler();
		
		try {
			//创建SAX解析工厂对象
			SAXParserFactory sara = SAXParserFactory.newInstance();
			
			//创建SAX解析器对象
			parser = sara.newSAXParser();
			
			InputSource i = new InputSource(new StringReader(xml));
			
			//把xml的文本内容转换为一个输入流，然后开始解析
			parser.parse(i,myxmlhandler);
		
		} catch (Exception e) {
			
			// Parse errors are printed and swallowed; whatever the handler collected before the
			// error is still returned, possibly an empty map.
			e.printStackTrace();
		}
		return myxmlhandler.getHashMap();
	}

}
