/*
 * Reads the login server's XML reply with an XmlPullParser and copies the text of six known
 * elements into a LoginResultInfo. The parser walks events until the end of the document. When a
 * start tag with a known name appears, its text becomes the matching field. Unknown elements are
 * skipped, and their children are still visited. Malformed input makes the parser throw, and the
 * exception goes to the caller.
 */
package cn.gd.snm.tvmanager;

import android.util.Log;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class UniUtils {

    private static final String TAG = "UniUtils";

    /**
     * 解析认证查询分组字段
     * @param content 认证返回的xml内容
     * @param loginResultInfo 解析结果
     * @throws Exception
     */
    public static void parseResultContent(String content, LoginResultInfo loginResultInfo) throws Exception{
        // A fresh factory and parser are made on each call, so no parser state is shared between
        // calls.
        XmlPullParserFactory pullParserFactory  = XmlPullParserFactory.newInstance();
        XmlPullParser xmlPullParser = pullParserFactory.newPullParser();
        xmlPullParser.setInput(new StringReader(content));

        //通知事件类型
        int eventType = xmlPullParser.getEventType();
        // The tag name is only meaningful for START_TAG and END_TAG events; for text events it is
        // null and matches no case.
        while (eventType != XmlPullParser.END_DOCUMENT){
            String nodeName = xmlPullParser.getName();
            switch (eventType){
                //开始解析某个节点
                case XmlPullParser.START_TAG:
                    // nextText reads the element's text and leaves the parser on that element's
                    // end tag. The next() call below then moves past it. A tag matches at any
                    // depth, and if a name repeats, the last value wins.
                    if ("UserId".equals(nodeName)) {
                        loginResultInfo.setUserId(xmlPullParser.nextText());
                    } else if ("ExpireTime".equals(nodeName)) {
                        loginResultInfo.setExpireTime(xmlPullParser.nextText());
                    } else if ("UserToken".equals(nodeName)) {
                        loginResultInfo.setUserToken(xmlPullParser.nextText());
                    } else if ("Result".equals(nodeName)) {
                        loginResultInfo.setResult(xmlPullParser.nextText());
                    } else if ("Message".equals(nodeName)) {
                        loginResultInfo.setMessage(xmlPullParser.nextText());
                    } else if ("UserChannel".equals(nodeName)) {
                        loginResultInfo.setUserChannel(xmlPullParser.nextText());
                    }
                    break;

                //完成解析某个节点
                case XmlPullParser.END_TAG:
                    if ("app".equals(nodeName)){
                    }
                    break;
            }
            //获取解析的下一个事件类型
            eventType = xmlPullParser.next();
        }
        // The token itself is never logged, only "***" when it is present; the other fields are
        // logged as they are.
        Log.i(TAG, "Tomas,parseResultContent:UserId="+loginResultInfo.getUserId() + " ExpireTime=" + loginResultInfo.getExpireTime() +
                " UserToken = " + (loginResultInfo.getUserToken() != null ? "***" : null) + " Result=" + loginResultInfo.getResult() + " Message=" + loginResultInfo.getMessage()
                + "UserChannel=" + loginResultInfo.getUserChannel());
    }
}
