/*
 * Serializable base bean whose protected integer ID starts at 0.
 */
package com.renmevo.littlestore.bean;

import java.io.Serializable;

public class LSBaseBean implements Serializable {
	public LSBaseBean() {
		super();
		
		setID(0);
	}
	
	protected int ID;
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}

}
