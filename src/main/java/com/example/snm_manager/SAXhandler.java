/*
 * Collects each element's text into a map keyed by tag name, skipping the root Response element.
 * Characters are buffered and flushed at every end tag, and start tags do not clear the buffer. So
 * text just before a child element is credited to that child, and a parent keeps only the text
 * after its last child.
 */
package com.example.snm_manager;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SAXhandler extends DefaultHandler {
	private StringBuffer buf; // 存储一个节点的值
	private String str;
	private HashMap<String, String> hashMap = new HashMap<>();

	public HashMap<String, String> getHashMap() {
		return hashMap;
	}

	public SAXhandler() {
		super();
	}


	@Override
	public void startDocument() throws SAXException {
		buf = new StringBuffer();
		
	}

	@Override
	public InputSource resolveEntity(String publicId, String systemId)
			throws IOException, SAXException {
		//不加载外部实体
		return new InputSource(new StringReader(""));
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		
		str = buf.toString();  //将读取的字符数据转换为字符串
        
        //根节点Response以外的节点都保存下来
        if (!qName.equals("Response")) {
            // A later element with the same tag overwrites the earlier entry, so repeated tags
            // keep only the last value.
            hashMap.put(qName,str);
        }
        
        //释放缓冲区,每一个节点读完让缓存为空
        buf.delete(0, buf.length());
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		//读取标记中的文本
        buf.append(ch, start, length);       // 将读取的字符数据追加到buf
	}

	@Override
	public void endDocument() throws SAXException {
		
	}
	
	
	

}
