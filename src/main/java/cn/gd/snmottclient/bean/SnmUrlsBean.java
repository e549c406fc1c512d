/*
 * Describes one URL entry by id, key, name, url, source, method and priority, all strings that
 * start empty so an unset field reads as an empty string rather than null; toString lists all
 * seven.
 */
package cn.gd.snmottclient.bean;

import java.io.Serializable;

public final class SnmUrlsBean implements Serializable {
    public String id= "";

    public String key= "";

    public String name= "";

    public String url= "";

    public String source= "";

    public String method= "";

    /**
     * Priority is text, so any ordering by it depends on how a caller parses or compares the
     * string.
     */
    public String priority= "";

    /**
     * Getters exist for key, url, source, method and priority; id and name are read through their
     * public fields.
     */
    public final String getKey() {
        return this.key;
    }

    public final void setId(String id){this.id=id;}

    public final String getUrl() {
        return this.url;
    }

    public final void setKey(String key){this.key=key;}

    public final String getSource() {
        return this.source;
    }

    public final void setName(String name){this.name=name;}

    public final String getMethod() {
        return this.method;
    }

    public final void setUrl(String url){this.url=url;}

    public final String getPriority() {
        return this.priority;
    }

    public final void setSource(String source){this.source=source;}

    public final void setMethod(String method){this.method=method;}

    public final void setPriority(String priority){this.priority=priority;}

    @Override
    public final String toString() {
        // Uses the same quoted layout as the other beans; a field set to null through its setter
        // prints as null.
        StringBuilder sb = new StringBuilder();
        sb.append("SNMUrlsBean{");
        sb.append("id='");
        sb.append(id);
        sb.append('\'');
        sb.append(", key='");
        sb.append(key);
        sb.append('\'');
        sb.append(", name='");
        sb.append(name);
        sb.append('\'');
        sb.append(", url='");
        sb.append(url);
        sb.append('\'');
        sb.append(", source='");
        sb.append(source);
        sb.append('\'');
        sb.append(", method='");
        sb.append(method);
        sb.append('\'');
        sb.append(", priority='");
        sb.append(priority);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }
}
