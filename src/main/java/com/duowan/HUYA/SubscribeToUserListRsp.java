/*
 * Wraps a single list of SubscriberStat entries and encodes or decodes it as tag 0 of a JCE
 * struct. readFrom relies on a static one-element template list to tell the stream which element
 * type to decode. That template is built on first use and shared by every instance.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class SubscribeToUserListRsp extends JceStruct implements
		Cloneable {
	static ArrayList<SubscriberStat> cache_vSubscribers;
	public ArrayList<SubscriberStat> vSubscribers = null;

	/**
	 * Leaves the list null, which writeTo treats as absent.
	 */
	public SubscribeToUserListRsp() {
		setVSubscribers(this.vSubscribers);
	}

	public SubscribeToUserListRsp(ArrayList<SubscriberStat> vSubscribers) {
		setVSubscribers(vSubscribers);
	}

	public ArrayList<SubscriberStat> getVSubscribers() {
		return this.vSubscribers;
	}

	public void setVSubscribers(ArrayList<SubscriberStat> vSubscribers) {
		this.vSubscribers = vSubscribers;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if ((o == null) || (getClass() != o.getClass())) {
			return false;
		}
		SubscribeToUserListRsp other = (SubscribeToUserListRsp) o;
		if (!(JceUtil.equals(this.vSubscribers, other.vSubscribers))) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream stream) {
		if (this.vSubscribers != null)
			stream.write(this.vSubscribers, 0);
	}

	@Override
	public void readFrom(JceInputStream stream) {
		// The template holds one default SubscriberStat, which serves as the prototype the decoder
		// uses to build each entry.
		if (cache_vSubscribers == null) {
			cache_vSubscribers = new ArrayList<>();
			SubscriberStat stat = new SubscriberStat();
			cache_vSubscribers.add(stat);
		}
		// Tag 0 is optional; the raw cast lets the decoded list be stored as
		// ArrayList<SubscriberStat>.
		setVSubscribers((ArrayList) stream.read(
				cache_vSubscribers, 0, false));
	}

	@Override
	public void display(StringBuilder builder, int level) {
		JceDisplayer displayer = new JceDisplayer(builder,
				level);
		displayer.display(this.vSubscribers, "vSubscribers");
	}

	public String className() {
		return "HUYA.SubscribeToUserListRsp";
	}

	public String fullClassName() {
		return "com.duowan.HUYA.SubscribeToUserListRsp";
	}
}
