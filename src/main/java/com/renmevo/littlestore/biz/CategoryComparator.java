/*
 * Orders categories for CategoryBiz's search by getFirstLetter, then by name, both with
 * case-sensitive String.compareTo.
 */
package com.renmevo.littlestore.biz;

import com.renmevo.littlestore.bean.LSCategory;

import java.util.Comparator;

class CategoryComparator implements Comparator 
{
	final CategoryBiz owner;
	
	CategoryComparator(CategoryBiz owner){
		this.owner = owner;
	}

	public int compareCategories(LSCategory category1,LSCategory category2){
		// Uppercase sorts before lowercase here, so "B" comes before "a".
		int result = category1.getFirstLetter().compareTo(category2.getFirstLetter());
		if(result==0){
			result = category1.getName().compareTo(category2.getName());
		}
		return result;
	}
	
	/**
	 * Both arguments must be LSCategory, or the casts throw ClassCastException.
	 */
	@Override
	public int compare(Object obj1, Object obj2) {
		int result = 0;
		
		LSCategory category1 = (LSCategory)obj1;
		LSCategory category2 = (LSCategory)obj2;
		
		result = this.compareCategories(category1, category2);
		
		return result;
	}
}
