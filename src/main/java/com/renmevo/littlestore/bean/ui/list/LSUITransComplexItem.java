/*
 * List row holding a list of elements, plus bold, indentation and total flags for formatting.
 */
package com.renmevo.littlestore.bean.ui.list;

import java.util.ArrayList;

public class LSUITransComplexItem extends LSUIListRecord {
	/**
	 * Created empty in the constructor and never reassigned, so getElements never returns null and
	 * hands out the live list, not a copy.
	 */
	private ArrayList elements;

	private boolean isBold; 

	private boolean isIndentation;

	private boolean isTotal;

	public LSUITransComplexItem() {
		this.elements = new ArrayList();
	}

	public ArrayList getElements() {
		return this.elements;
	}

	public boolean isBold() {
		return this.isBold;
	}

	public boolean isIndentation() {
		return this.isIndentation;
	}

	public boolean isTotal() {
		return this.isTotal;
	}

	/**
	 * Copies the argument's items into the existing list, and null just empties it; passing the
	 * list from getElements empties it, because it is cleared before the copy.
	 */
	public void setElements(ArrayList elements) {
		this.elements.clear();
		if (elements != null) {
			this.elements.addAll(elements);
		}
	}

	public void setIsBold(boolean isBold) {
		this.isBold = isBold;
	}

	public void setIsIndentation(boolean isIndentation) {
		this.isIndentation = isIndentation;
	}

	public void setIsTotal(boolean isTotal) {
		this.isTotal = isTotal;
	}

}
