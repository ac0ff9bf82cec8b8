/*
 * Holds one scheduled notification: when it fires (type, hour, minute, startAfter, interval), what
 * it shows (icon, ticker, title, msg), which activity it opens (actPath, actExtra, fromto) and its
 * database row id. The DAO fills it field by field from a table row. The Parcel constructor and
 * writeToParcel carry it between processes in one fixed order.
 */
package com.og.unite.data;

import android.os.Parcel;
import android.os.Parcelable;

/*
 * --push的类型--
 * 类型1：根据某一目标时间定时开启
 * 类型2：根据当前时间开启多少多少时间（如：一天，两天等）后开启，可选的循环间隔
 */
public class OGSdkPushData {
	public static final int TYPE_AT_TIME = 1;
	/**
	 * Fire once startAfter seconds from now, optionally repeating every interval
	 * milliseconds.
	 */
	public static final int TYPE_DELAY =   2;
	
	//--时间基本信息--
	private int hour;			//消息发送时刻 的小时
	private int minute;			//消息发送时刻 的分钟
	/**
	 * Seconds; for example one day is 86400.
	 */
	private long startAfter;	//消息发送时刻 距离当前时刻有多久（单位：毫秒ms）
	private long interval;		//消息发送时的时间间隔（单位：毫秒ms）
	
	//--内容基本信息--
	private int icon;
	private String ticker;
	private String title;
	private String msg;
	
	//--对应activity信息--
	private String actPath;
	private String actExtra;
	/**
	 * The DAO writes this field, not actExtra, into the act extra column, and on reading it sets
	 * both fields from that column.
	 */
	private String fromto;
	
	//--数据库信息--
	private int id;				//数据库索引
	
	private int type;			//push事件的类型
	
	/**
	 * Leaves numbers at 0 and strings null; the DAO builds instances this way and then calls the
	 * setters.
	 */
	public OGSdkPushData() {
	}
	
	
	/**消息发送时刻 的小时*/
	public void setHour(int hour) {
		this.hour = hour;
	}
	
	/**消息发送时刻 的小时*/
	public int getHour() {
		return hour;
	}
	
	/**消息发送时刻 的分钟*/
	public void setMinute(int minute) {
		this.minute = minute;
	}
	
	/**消息发送时刻 的分钟*/
	public int getMinute() {
		return minute;
	}
	
	/**消息发送时的时间间隔（单位：毫秒ms）*/
	public void setInterval(long interval) {
		this.interval = interval;
	}
	
	/**消息发送时的时间间隔（单位：毫秒ms）*/
	public long getInterval() {
		return interval;
	}
	
	/**push事件的类型*/
	public void setType(int type) {
		this.type = type;
	}
	
	/**push事件的类型*/
	public int getType() {
		return type;
	}
	
	/**数据库索引*/
	public void setId(int id) {
		// The DAO sets this from the row id returned on insert, which is -1 when the insert fails.
		this.id = id;
	}
	
	/**数据库索引*/
	public int getId() {
		return id;
	}
	
	/**消息发送时刻 距离当前时刻有多久（单位：毫秒ms）*/
	public void setStartAfter(long startAfter) {
		this.startAfter = startAfter;
	}
	
	/**消息发送时刻 距离当前时刻有多久（单位：毫秒ms）*/
	public long getStartAfter() {
		return startAfter;
	}
	
	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}
	
	public void setTicker(String ticker) {
		this.ticker = ticker;
	}
	
	public String getTicker() {
		return ticker;
	}
	
	public String getTitle() {
		return title;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getActPath() {
		return actPath;
	}

	public void setActPath(String actPath) {
		this.actPath = actPath;
	}

	public String getActExtra() {
		return actExtra;
	}

	public void setActExtra(String actExtra) {
		this.actExtra = actExtra;
	}
	
	public String getFromto() {
		return fromto;
	}
	
	public void setFromto(String fromto) {
		this.fromto = fromto;
	}

	//=============================================================================================[parcel]
	@Override
	public String toString() {
		// Lists every field, for logging.
		return "OGSdkPushData: [id = " + id + ", type = " + type + ", hour = " + hour
				+", minute = " + minute + ", startAfter = " + startAfter + ", interval = " + interval
				+ ", icon = " + icon + ", ticker = " + ticker + ", title = " + title + ", msg = " + msg
				+", actPath = " + actPath + ", actExtra = " + actExtra + ", fromto = " + fromto +"]";
	}

	/**
	 * Rebuilds instances through the Parcel constructor, so unparcelling depends on its read
	 * order.
	 */
	public static final Parcelable.Creator<OGSdkPushData> CREATOR = new Parcelable.Creator<OGSdkPushData>() {
        @Override
        public OGSdkPushData createFromParcel(Parcel source) {
            return new OGSdkPushData(source);
        }

        @Override
        public OGSdkPushData[] newArray(int size) {
            return new OGSdkPushData[size];
        }        
    };
	
	/**
	 * Reads the 13 fields in exactly the order writeToParcel writes them: four ints, two longs,
	 * icon, then six strings. Reordering one side without the other shifts every later value.
	 */
	public OGSdkPushData(Parcel in) {
		id = in.readInt();
		type = in.readInt();
		hour = in.readInt();
		minute = in.readInt();
		startAfter = in.readLong();
		interval = in.readLong();
		
		icon = in.readInt();
		ticker = in.readString();
		title = in.readString();
		msg = in.readString();
		actPath = in.readString();
		actExtra = in.readString();
		fromto = in.readString();
	}
	
	/**
	 * No file descriptors are written, so the content flags are 0.
	 */
	public int describeContents() {
		return 0;
	}

	/**
	 * The flags argument is ignored, and the order here is the format the Parcel constructor
	 * expects.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeInt(type);
		dest.writeInt(hour);
		dest.writeInt(minute);
		dest.writeLong(startAfter);
		dest.writeLong(interval);
		
		dest.writeInt(icon);
		dest.writeString(ticker);
		dest.writeString(title);
		dest.writeString(msg);
		dest.writeString(actPath);
		dest.writeString(actExtra);
		dest.writeString(fromto);
	}
}
