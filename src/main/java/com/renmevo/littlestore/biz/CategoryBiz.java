/*
 * Category business rules: reads go to CategoryCache, and writes go through CategoryDao with the
 * instance's database. A successful write reloads CategoryCache and calls CacheManager.increase on
 * named keys. Validation and write methods reset lastError, set it from
 * BaseBiz.dbHelper.putIntValue on failure and return it, so null means success. search builds
 * letter sections that filterItems can later narrow.
 */
package com.renmevo.littlestore.biz;

import com.renmevo.littlestore.biz.cache.CacheManager;
import com.renmevo.littlestore.cache.CategoryCache;
import com.renmevo.littlestore.query.CategoryDao;
import com.renmevo.littlestore.bean.LSCategory;
import com.renmevo.littlestore.bean.enumtype.LSeCategorySonType;
import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;

import java.util.ArrayList;
import java.util.Collections;

public class CategoryBiz extends BaseBiz {
	private final String entityName = "Category";
	
	/**
	 * Keeps cached categories of the type whose names pass containsIgnoreCase against q, or all of
	 * them when q is null or empty. It sorts them with CategoryComparator, then splits the sorted
	 * run into sections titled by first letter. Categories with a null or empty first letter are
	 * left out of every section.
	 */
	private ArrayList searchGrouped(String q,LSeCategorySonType type){
		ArrayList searchResult = new ArrayList();
		// 1,find all result
		ArrayList allCats = CategoryCache.getInstance().getItems();
		for(Object obj:allCats) {
			if(LSCategory.class.equals(obj.getClass())) {
				LSCategory cat = (LSCategory)obj;
				if(cat.getType().getIndex() == type.getIndex()) {
					if(q==null||q.length()==0) {
						searchResult.add(cat);
					}else if(containsIgnoreCase(q,cat.getName())) {
						searchResult.add(cat);
					}
				}
			}
		}
		// 2,sort all result
		Collections.sort(searchResult, new CategoryComparator(this));
		// 3,group the result
		ArrayList sectionResult = new ArrayList();
		LSUITransComplexItem section = null;
		for(Object item:searchResult) {
			LSCategory cat = (LSCategory)item;
			String letter = cat.getFirstLetter();
			if(letter==null||letter.length()==0){
				continue;
			}else if(letter.length()>0){
				// Only the first character decides the section, so "Bo" gives "B". Anything
				// outside uppercase A to Z shares "#", so "7" and "b" both land there.
				if(letter.length()>1){
					letter = cat.getFirstLetter().substring(0, 1);
				}
				char ch = letter.charAt(0);
				if(ch < 'A' || ch > 'Z'){
					letter = "#";
				}
			}
			if(section==null) {
				section = new LSUITransComplexItem();
				section.setTitle(letter);
				section.getElements().add(cat);
				sectionResult.add(section);
			}else {
				// A new section starts only when the title changes, which relies on the sort
				// keeping equal letters next to each other.
				if(section.getTitle().equalsIgnoreCase(letter)) {
					section.getElements().add(cat);
				}else {
					section = new LSUITransComplexItem();
					section.setTitle(letter);
					section.getElements().add(cat);
					sectionResult.add(section);
				}
			}
		}
		// 4,make the section order ok.
		if(sectionResult.size()>1) {
			LSUITransComplexItem itemFirst = (LSUITransComplexItem)sectionResult.get(0);
			// Digits sort before 'A' and lowercase letters after 'Z', so '#' can both open and
			// close the list. Letters "1", "B", "c" give sections #, B, #. The first section is
			// removed and its items are put ahead of the last section's, leaving B then # with "1"
			// before "c".
			if(itemFirst.getTitle().equalsIgnoreCase("#")) {
				LSUITransComplexItem itemLast = null;
				// With exactly two sections the last cannot also be '#', since adjacent equal
				// titles were already merged, so the leading '#' section is simply appended.
				if(sectionResult.size()>2) {
					itemLast = (LSUITransComplexItem)sectionResult.get(sectionResult.size()-1);
				}
				sectionResult.remove(0);
				if(itemLast!=null && itemLast.getTitle().equalsIgnoreCase("#")) {
					itemLast.getElements().addAll(0,itemFirst.getElements());
				}else {
					sectionResult.add(itemFirst);
				}
			}
		}
		return sectionResult;
	}

	/**
	 * An id of 0 or less, or one not in CategoryCache, gives code 601. A true deleteById result
	 * ends the method with code 606. Only a false result leads to remove: success reloads and
	 * bumps "category" and "transaction", and failure gives common code 13.
	 */
	@Override
	public String checkDelete(Integer id) {
		lastError = null;
		if(id.intValue()<=0) {
			lastError = BaseBiz.dbHelper.putIntValue(entityName, 601);
			return lastError;
		}
		
		LSCategory old = CategoryCache.getInstance().findCategory(id);
		if(old!=null) {
			boolean ret = CategoryDao.getInstance().deleteById(id, database);
			if(!ret) {
				ret = CategoryDao.getInstance().remove(old,database);
				if(ret) {
					CategoryCache.getInstance().reload();
					CacheManager.getInstance().increase("category");
					CacheManager.getInstance().increase("transaction");
				}else {
					lastError = BaseBiz.dbHelper.putIntValue("Common",13);
				}
			}else {
				lastError = BaseBiz.dbHelper.putIntValue(entityName, 606);
			}
		}else {
			lastError = BaseBiz.dbHelper.putIntValue(entityName, 601);
		}
		return lastError;
	}

	/**
	 * Checks only and writes nothing. The object must be exactly an LSCategory (601), with a
	 * non-empty name (603) no longer than the "CommonName" limit from settings (604).
	 */
	@Override
	public String checkSave(Object obj) {
		LSCategory item;
		lastError = null;
		if(obj==null || !LSCategory.class.equals(obj.getClass())) {
			lastError = BaseBiz.dbHelper.putIntValue(entityName, 601);
			return lastError;
		}
		item = (LSCategory)obj;
		if(item.getName()==null || item.getName().length()==0) {
			lastError = BaseBiz.dbHelper.putIntValue(entityName, 603);
		}else if(item.getName().length()>settings.getInputMaxLength("CommonName").intValue()) {
			lastError = BaseBiz.dbHelper.putIntValue(entityName, 604);
		}else {
			boolean nameRepeated = false;
			LSCategory cacheCat = CategoryCache.getInstance().findCategoryByName(item.getName());
			// A cached category with the same name is a duplicate (602) only if its ID differs, so
			// re-saving a category under its own name passes.
			if(cacheCat!=null && cacheCat.getID()!=item.getID()) {
				nameRepeated = true;
			}
			if(nameRepeated){
				lastError = BaseBiz.dbHelper.putIntValue(entityName, 602);
			}
		}
		return lastError;
	}

	/**
	 * The exact-class match skips LSCategory subclasses; unlike search, there is no query, sorting
	 * or sectioning.
	 */
	public ArrayList listByType(LSeCategorySonType type)
    {
        ArrayList result = new ArrayList();
		ArrayList allCats = CategoryCache.getInstance().getItems();
		for(Object obj:allCats){
			if(LSCategory.class.equals(obj.getClass())){
				LSCategory cat = (LSCategory)obj;
				if(cat.getType().getIndex() == type.getIndex()){
					result.add(cat);
				}
			}
		}
        return result;
    }

	public ArrayList search(String q,LSeCategorySonType type){
		return searchGrouped(q,type);
	}
	
	/**
	 * Each element of items must be an LSUITransComplexItem. An empty query returns the same list
	 * object; otherwise new sections keep their titles but hold only matching categories, and
	 * sections left empty are dropped.
	 */
	@Override
	public ArrayList filterItems(String q,ArrayList items){
		if(q==null || q.length()==0) return items;

		ArrayList filteredItems = new ArrayList();
		LSUITransComplexItem section = null;
		if(items.size()>0){
			for(Object itobj:items){
				section = (LSUITransComplexItem)itobj;
				LSUITransComplexItem filteredSection = new LSUITransComplexItem();
				filteredSection.setTitle(section.getTitle());
				for(Object obj:section.getElements()){
					if(LSCategory.class.equals(obj.getClass())){
						LSCategory cat = (LSCategory)obj;
						if(containsIgnoreCase(q,cat.getName())){
							filteredSection.getElements().add(cat);
						}
					}
				}
				if(filteredSection.getElements().size()>0){
					filteredItems.add(filteredSection);
				}
			}
		}
		
		return filteredItems;
	}

	/**
	 * Reads the database rather than the cache, and returns null for an id of 0 or less or when no
	 * row is found.
	 */
	@Override
	public Object loadById(Integer id) 
	{
		Object retObj = null;
		if(id.intValue() > 0){
			LSCategory cat = CategoryDao.getInstance().findById(id.intValue(), database);
			if(cat != null){
				retObj = cat;
			}
		}
		return retObj;
	} 

	/**
	 * No name or length checks are made here; those live in checkSave. Success reloads the cache
	 * and bumps "category" and "incomeexpense".
	 */
	@Override
	public String insert(Object obj){
		lastError = null;
		if(obj==null || !LSCategory.class.equals(obj.getClass())) {
			lastError = BaseBiz.dbHelper.putIntValue(entityName, 601);
			return lastError;
		}
		
		boolean ret = CategoryDao.getInstance().add(obj,database);
		// refresh cache objects.
		if(ret) {
			CategoryCache.getInstance().reload();
			CacheManager.getInstance().increase("category");
			CacheManager.getInstance().increase("incomeexpense");
		}else {
			lastError = BaseBiz.dbHelper.putIntValue("Common",13);
		}
		return lastError;
	}
	
	/**
	 * Cache lookup, whereas loadById queries the database.
	 */
	public LSCategory findById(Integer id){
		return CategoryCache.getInstance().findCategory(id);
	}
		
	/**
	 * Refresh and error handling are the same as in insert.
	 */
	@Override
	public String update(Object obj){
		LSCategory newCat;
		lastError = null;
		if(obj==null || !LSCategory.class.equals(obj.getClass())) {
			lastError = BaseBiz.dbHelper.putIntValue(entityName, 601);
			return lastError;
		}
		
		newCat = (LSCategory)obj;
		if(CategoryDao.getInstance().modify(newCat,database)) {
			// refresh cache objects.
			CategoryCache.getInstance().reload();
			CacheManager.getInstance().increase("category");
			CacheManager.getInstance().increase("incomeexpense");
		}else {
			lastError = BaseBiz.dbHelper.putIntValue("Common",13);
		}
		return lastError;
	}

}
