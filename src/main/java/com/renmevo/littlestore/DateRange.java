/*
 * Holds a start and end Date as a mutable pair; the setters store any value, with no ordering
 * check.
 */
package com.renmevo.littlestore;

import java.util.Date;

public class DateRange {
	private Date start;
	private Date end;

	public Date getStart() {
		return start;
	}

	public void setStart(Date start) {
		this.start = start;
	}

	public Date getEnd() {
		return end;
	}

	public void setEnd(Date end) {
		this.end = end;
	}
}
