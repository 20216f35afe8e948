// Stand-in for the ad service's AdSize: the ad service can't be had here.
package com.google.ads;

public class AdSize {

	public static final AdSize SMART_BANNER = new AdSize(-1, -2);

	final int width;
	final int height;

	public AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	@Override
	public String toString() {
		return width + "x" + height;
	}
}
