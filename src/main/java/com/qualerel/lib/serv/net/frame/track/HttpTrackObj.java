/*
 * A plain record of one request's timing, sizes and result; toString gives, for example,
 * login^250^1^64^512, where 250 is rspTime minus reqTime.
 */
package com.qualerel.lib.serv.net.frame.track;

public class HttpTrackObj {
	public long reqTime;
	public long rspTime;

	public int reqSize;
	public int rspSize;

	public int result;
	public String serviceName;

	@Override
	public String toString() {
		return String.format("%s^%s^%s^%s^%s", this.serviceName, this.rspTime
				- this.reqTime, this.result, this.reqSize, this.rspSize);
	}
}
