package com.calvobex.house.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One banner picture. imgUrl is a path that the app prefixes with the host; type "0" or "1" names
 * the gallery tab the picture belongs to. Parcelable, since the gallery receives a list of them.
 */
public class Banner extends BaseBean implements Parcelable {
	private String id;// 图片id
	private String imgUrl;// 图片路径
	private String type;// 图片分类

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(imgUrl);
		dest.writeString(type);
	}

	public static final Parcelable.Creator<Banner> CREATOR = new Parcelable.Creator<Banner>() {
		@Override
		public Banner createFromParcel(Parcel source) {
			Banner banner = new Banner();
			banner.id = source.readString();
			banner.imgUrl = source.readString();
			banner.type = source.readString();
			return banner;
		}

		@Override
		public Banner[] newArray(int size) {
			return new Banner[size];
		}
	};
}
