/*
 * Wraps a list of Watch objects as a Parcelable so it can pass between Android components.
 * writeToParcel writes the list. CREATOR calls the Parcel constructor, which reads the list back.
 * An instance built with the no-arg constructor has a null list.
 */
package com.ixriren.healthcare.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixriren.healthcare.entitydb.Watch;

import java.util.ArrayList;
import java.util.List;

public class WatchData implements Parcelable{
	public static final String KEY="WatchEntity_key";
	private List<Watch> watchList;

	public List<Watch> getWatchList() {
		return watchList;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Each Watch has to be a type that Parcel can write, or writeList throws a
		// RuntimeException.
		dest.writeList(this.watchList);
	}

	public WatchData() {
	}

	protected WatchData(Parcel in) {
		// The list is created before readList, which fills an existing list. The Watch class
		// loader lets it rebuild the elements.
		this.watchList = new ArrayList<Watch>();
		in.readList(this.watchList, Watch.class.getClassLoader());
	}

	public static final Parcelable.Creator<WatchData> CREATOR = new Parcelable.Creator<WatchData>() {
		@Override
		public WatchData createFromParcel(Parcel source) {
			return new WatchData(source);
		}

		@Override
		public WatchData[] newArray(int size) {
			return new WatchData[size];
		}
	};
}
