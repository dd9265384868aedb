package com;

/**
 * One emoticon of assets/mssg_source1.txt, filled by Gson.
 */
public class ExpListChild {
	public int id;
	public String img;
	public String desc1;
	public String desc2;
	public String desc3;
	public String desc4;
	public int cat;
	public int hid;
}
