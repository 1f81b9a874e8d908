/*
 * Runs a fixed set of report and lookup jobs against SQLite through a single DAO whose inherited
 * tableName is set to "mtListAndStat". Each public method other than getInstance and the
 * constructor builds one query job, passing this object first and then the caller's filters. It
 * runs the job on the caller's SQLiteQueue with execute(...).complete() and returns the result in
 * one of four shapes. The shapes are a double read from getOperator01 of the first row, the first
 * row itself, a list of rows, or a map. A null queue skips the job and yields 0, a new
 * LSStatItemForUI, an empty list or an empty map. Apart from the shared instance, no state lives
 * between calls, so the methods can be called in any order.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteQueue;
import com.renmevo.littlestore.bean.enumtype.LSeObjectType;
import com.renmevo.littlestore.bean.ui.stat.LSStatItemForUI;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Extends BaseDao and assigns the inherited tableName field, so every job built here is handed a
 * DAO whose table name is already set.
 */
public class Database extends BaseDao{
	
	/**
	 * Shared instance. It stays null until the first getInstance call and is then kept for the
	 * rest of the run.
	 */
	private static Database instance;
	/**
	 * Lazy accessor. The null check makes the first call construct the object, and later calls
	 * return that same object. The constructor is public too, so code that calls new Database()
	 * directly gets a separate object that this accessor never returns.
	 */
	public static Database getInstance(){
		if(instance == null)
			instance = new Database();
		return instance;
	}
	
	/**
	 * Sets tableName in the constructor, before any method can hand this object to a query job. A
	 * job therefore never sees the field unset.
	 */
	public Database(){
		tableName = "mtListAndStat";
	}
	

	/**
	 * Runs ObjectEndingQuery for one object type and id up to endDate and returns getOperator01 of
	 * the first row. Later rows are ignored, and a null queue or an empty result both give 0.
	 */
	public double sumByTypeAndDate(Date endDate, LSeObjectType toType,Integer objId,SQLiteQueue connection)
	{
		// Stays empty when the queue is null, which is what routes the method to its 0 return
		// below.
		ArrayList dbItems = new ArrayList();

		if (connection != null){
			ObjectEndingQuery dbOp=new ObjectEndingQuery(this,toType,
					                                       objId,
					                                       endDate);
			// execute hands the job to the queue and returns that same job, and complete() makes
			// the caller wait until it has run and then yields its result. The cast requires that
			// result to be a Collection, and addAll copies its rows into dbItems.
			dbItems.addAll((Collection)((ObjectEndingQuery)connection.execute(dbOp)).complete());
		}
		if (dbItems.size() > 0)
		{
			Object item=dbItems.get(0);
			// The first element must be an LSStatItemForUI; any other type makes this cast throw
			// ClassCastException.
			return ((LSStatItemForUI) item).getOperator01();
		}
		else
			return 0;
	}
	
	/**
	 * keyId1 is passed to the job ahead of keyId, the reverse of this method's parameter order, so
	 * swapping them at a call site swaps which filter each value feeds. Returns the first row's
	 * getOperator01, or 0 when the queue is null or no row comes back.
	 */
	public double sumByTypeRange(Date startDate, Date endDate, int keyId, int keyId1, int resultType, SQLiteQueue connection)
	{
		ArrayList dbItems = new ArrayList();

		if (connection !=null)
		{
			OrderActivitySumWithStructureQuery dbOp;
			dbOp=new OrderActivitySumWithStructureQuery(this,keyId1,keyId,resultType,startDate,endDate);
			dbItems.addAll((Collection)((OrderActivitySumWithStructureQuery)connection.execute(dbOp)).complete());
			
		}
		if (dbItems.size() > 0)
		{
			Object item = dbItems.get(0);
			return ((LSStatItemForUI) item).getOperator01();
		}
		else
			return 0;
		
	}

	/**
	 * Returns the filled dbItems list itself rather than a second copy, unlike most list methods
	 * here. With a null queue the caller gets a new empty ArrayList.
	 */
	public ArrayList listObjectsBetween(Date startDate, Date endDate, SQLiteQueue connection)
	{
		ArrayList dbItems = new ArrayList();

		if (connection != null)
		{
			TakeStockQuery dbOp = new TakeStockQuery(this, startDate, endDate);
			dbItems.addAll((Collection)((TakeStockQuery)connection.execute(dbOp)).complete());
		}
		return dbItems;
	}
	
	/**
	 * CategoryDetailStatJob takes keyId before the dates and resultType after them. A result of 0
	 * stands for a null queue, no rows, and a real zero alike, so callers cannot tell these cases
	 * apart from the value.
	 */
	public double statValueByIdRange(Date startd, Date endd, int keyId, int resultType, SQLiteQueue connection)
	{
		ArrayList dbItems = new ArrayList();

		if (connection!=null)
		{
			CategoryDetailStatJob dbOp;
			dbOp=new CategoryDetailStatJob(this,keyId,startd,endd,resultType);
			dbItems.addAll((Collection)((CategoryDetailStatJob)connection.execute(dbOp)).complete());
		}
				
		
		if (dbItems.size() > 0)
		{
			Object item=dbItems.get(0);
			return ((LSStatItemForUI) item).getOperator01();
		}
		else
			return 0;
	}
	
	/**
	 * The job receives the numeric type first, then the dates, then the keyword, which is a
	 * different order from this method's own parameters.
	 */
	public double statValueByNameRange(Date startDate, Date endDate, String keyword,int type,SQLiteQueue connection)
	{
		ArrayList dbItems = new ArrayList();

		if (connection!=null)
		{
			CategoryStatQuery dbOp;
			dbOp=new CategoryStatQuery(this, type, startDate, endDate, keyword);
			dbItems.addAll((Collection)((CategoryStatQuery)connection.execute(dbOp)).complete());
		}
				
		if (dbItems.size() > 0)
		{
			Object item=dbItems.get(0);
			return ((LSStatItemForUI) item).getOperator01();
		}
		else
			return 0;
	}
	
	/**
	 * Returns 0 before building the job when the queue is null. idx and idStayNonNull both go to
	 * CategoryDirStatQuery, placed on either side of the date pair, with the keyword last.
	 */
	public double statValueByIdNameRange(Date pdfrom, Date pdTo, int idx, int idStayNonNull, String keyword, SQLiteQueue connection)
	{
		ArrayList dbItems = new ArrayList();

		if (connection==null)
			return 0;
		CategoryDirStatQuery dbOp;
		dbOp=new CategoryDirStatQuery(this,idx,pdfrom,pdTo,idStayNonNull,keyword); 
		dbItems.addAll((Collection)((CategoryDirStatQuery)connection.execute(dbOp)).complete());
			
    
        if (dbItems.size() > 0)
        {
        	LSStatItemForUI item=(LSStatItemForUI)dbItems.get(0);
            return item.getOperator01();
        }
        else
            return 0;
	}

	
	/**
	 * Returns the first row as an Object instead of a number, so the caller can read all of its
	 * fields. With no queue or no rows it returns a new LSStatItemForUI from the no-argument
	 * constructor rather than null, so the result can be used without a null check.
	 */
	public Object recordByTypeAndDate(Date currentOn,LSeObjectType listObjectType,Integer objectID, SQLiteQueue connection)
	{
		ArrayList dbItems = new ArrayList();

		if (connection != null)
		{
			// The date is passed between the type and the id, not in the method's parameter order.
			ShouldStatByType dbOp = new ShouldStatByType(this, listObjectType,
					currentOn, objectID);
			dbItems.addAll((Collection)((ShouldStatByType)connection.execute(dbOp)).complete());
		}
		if (dbItems.size() > 0)
		{
			Object item = dbItems.get(0);
			return item;
		}
		else
			return new LSStatItemForUI();
	}
	
	/**
	 * FixedDepreciationSumQuery takes both dates first, then the numeric type, then the keyword.
	 * The first row's getOperator01 is the result, or 0 if there is none.
	 */
	public double statValueByNameIdRange(Date startDate, Date endDate, int listObjectType, String keyword, SQLiteQueue connection)
	{
		ArrayList dbItems = new ArrayList();

		if (connection==null)
			return 0;
		   FixedDepreciationSumQuery dbOp;
		   dbOp=new FixedDepreciationSumQuery(this,startDate,endDate,listObjectType,keyword);
		   dbItems.addAll((Collection)((FixedDepreciationSumQuery)connection.execute(dbOp)).complete());
        
        if (dbItems.size() > 0)
        {
        	LSStatItemForUI item=(LSStatItemForUI)dbItems.get(0);
            return item.getOperator01();
        }
        else
            return 0;
	}

		
	/**
	 * Same fallback as recordByTypeAndDate, but with an extra keyword that goes last to
	 * CreditShouldQuery. The date sits right after the type.
	 */
	public Object recordByTypeDateName(Date currentOn,LSeObjectType listObjectType,Integer resultItemId,String keyword, SQLiteQueue connection)
	{
		ArrayList dbItems = new ArrayList();

		if (connection != null)
		{
			CreditShouldQuery dbOp = new CreditShouldQuery(this,listObjectType,currentOn, resultItemId,keyword);
			dbItems.addAll((Collection)((CreditShouldQuery)connection.execute(dbOp)).complete());
		}
		if (dbItems.size() > 0)
		{
			Object item = dbItems.get(0);
			return item;
		}
		else
			return new LSStatItemForUI();
	}
	
	/**
	 * Rows are gathered into dbItems and then added one by one to list in index order, so list
	 * keeps the job's row order. With a null queue both lists stay empty and an empty list is
	 * returned.
	 */
	public ArrayList listByTwoIdsRange(int nID,int nType,Date pdFrom, Date pdTo, SQLiteQueue connection)
	{
		ArrayList list = new ArrayList();
		ArrayList dbItems = new ArrayList();

		if (connection != null)
		{
			CapitalTransactionQuery dbOp = new CapitalTransactionQuery(this,nID,nType, pdFrom, pdTo);
			dbItems.addAll((Collection)((CapitalTransactionQuery)connection.execute(dbOp)).complete());
		}
		
		// Element-by-element copy. For example, rows [a, b, c] in dbItems end up as [a, b, c] in
		// list, and zero rows skip the loop entirely.
		for (int i = 0; i < dbItems.size(); ++i)
		{
			list.add(dbItems.get(i));
		}
		return list;
	}
	
	/**
	 * CategoryWithStructureQuery takes the dates first, then listObjectType, nTag and the keyword.
	 */
	public ArrayList listByTwoIdsNameRange(int listObjectType,int nTag, Date pdFrom, Date pdTo,String keyword, SQLiteQueue connection)
	{
		ArrayList list = new ArrayList();
		ArrayList dbItems = new ArrayList();
		
		if (connection != null)
		{
			CategoryWithStructureQuery dbOp=new CategoryWithStructureQuery(this ,pdFrom,pdTo,listObjectType,nTag,keyword);
			dbItems.addAll((Collection)((CategoryWithStructureQuery)connection.execute(dbOp)).complete());
		}

		for (int i = 0; i < dbItems.size(); ++i)
		{
			list.add(dbItems.get(i));
		}
		return list;
	}
	
	/**
	 * The value is getOperator01 of the first ActivitySumWithStructureQuery row. The id arguments
	 * go before the dates, in the same order as this method's parameters.
	 */
	public double countByIdRange(Date pdFrom,Date pdTo,int nActID,int idStayNonNull,SQLiteQueue connection)
	{
		ArrayList dbItems = new ArrayList();

		if (connection != null)
		{
			ActivitySumWithStructureQuery dbOp;
			dbOp = new ActivitySumWithStructureQuery(this, nActID, idStayNonNull,
					pdFrom, pdTo);
			dbItems.addAll((Collection)((ActivitySumWithStructureQuery)connection.execute(dbOp)).complete());

		}
		if (dbItems.size() > 0)
		{
			Object item = dbItems.get(0);
			return ((LSStatItemForUI) item).getOperator01();
		}
		else
			return 0;
	}
	
	/**
	 * Takes only an id, with no date range. The list holds whatever rows ActivityJournalQuery
	 * returns, in the same order.
	 */
	public ArrayList listById(int nID, SQLiteQueue connection)
	{
		ArrayList list = new ArrayList();
		ArrayList dbItems = new ArrayList();

		if (connection != null)
		{
			ActivityJournalQuery dbOp = new ActivityJournalQuery(this, nID);
			dbItems.addAll((Collection)((ActivityJournalQuery)connection.execute(dbOp)).complete());
		}
		
		for (int i = 0; i < dbItems.size(); ++i)
		{
			list.add(dbItems.get(i));
		}
		return list;
	}

	/**
	 * Passes nId before the date pair to GoodsSellProfitQuery. A null queue gives an empty list.
	 */
	public ArrayList listByIdRange(int nId, Date dateStart, Date dateEnd, SQLiteQueue connection)
	{
		ArrayList list = new ArrayList();
		ArrayList dbItems = new ArrayList();

		if (connection != null)
		{
			GoodsSellProfitQuery dbOp = new GoodsSellProfitQuery(this, nId, dateStart, dateEnd);
			dbItems.addAll((Collection)((GoodsSellProfitQuery)connection.execute(dbOp)).complete());
				
		}
		
		for (int i = 0; i < dbItems.size(); ++i)
		{
			list.add(dbItems.get(i));
		}
		return list;
	}
	
	/**
	 * CategoryJournalQuery receives the dates before lID, then the key string, even though lID
	 * comes first in this method's parameters.
	 */
	public ArrayList listByIdNameRange(int lID,Date fromDate,Date toDate,String key,SQLiteQueue connection)
	{
		ArrayList list = new ArrayList();
		ArrayList dbItems = new ArrayList();

		if (connection != null)
		{
			CategoryJournalQuery dbOp = new CategoryJournalQuery(this, fromDate,
					toDate, lID, key);
			dbItems.addAll((Collection)((CategoryJournalQuery)connection.execute(dbOp)).complete());
		}

		for (int i = 0; i < dbItems.size(); ++i)
		{
			list.add(dbItems.get(i));
		}
		return list;
	}

	/**
	 * Single-date lookup. The job gets only this DAO and onDate, and its rows come back as a new
	 * list.
	 */
	public ArrayList listByDate(Date onDate, SQLiteQueue connection)
	{
  		ArrayList list = new ArrayList();
		ArrayList dbItems = new ArrayList();

		if (connection != null)
		{
			StructureCreditEndingQuery dbOp = new StructureCreditEndingQuery(this, onDate);
			dbItems.addAll((Collection)((StructureCreditEndingQuery)connection.execute(dbOp)).complete());
		}
		
		for (int i = 0; i < dbItems.size(); ++i)
		{
			list.add(dbItems.get(i));
		}
		return list;
	}

	/**
	 * Takes the same arguments as listByIntegerCount but runs JournalRecordByAccountQuery, so the
	 * two methods differ only in which job they run.
	 */
	public ArrayList listByIntegerRange(Integer nId,Date dateStart, Date dateEnd,SQLiteQueue connection)
	{
		ArrayList list = new ArrayList();
		ArrayList dbItems = new ArrayList();

		if (connection != null)
		{
			JournalRecordByAccountQuery dbOp = new JournalRecordByAccountQuery(this, nId, dateStart, dateEnd);
			dbItems.addAll((Collection)((JournalRecordByAccountQuery)connection.execute(dbOp)).complete());
		}
		
		for (int i = 0; i < dbItems.size(); ++i)
		{
			list.add(dbItems.get(i));
		}
		return list;
	}

	/**
	 * Counterpart of listByIntegerRange running JournalRecordQuery, with the id first and then the
	 * date pair.
	 */
	public ArrayList listByIntegerCount(Integer nId, Date dateStart, Date dateEnd, SQLiteQueue connection)
	{
		ArrayList list = new ArrayList();
		ArrayList dbItems = new ArrayList();

		if (connection != null)
		{
			JournalRecordQuery dbOp = new JournalRecordQuery(this, nId, dateStart, dateEnd);
			dbItems.addAll((Collection)((JournalRecordQuery)connection.execute(dbOp)).complete());
		}
		
		for (int i = 0; i < dbItems.size(); ++i)
		{
			list.add(dbItems.get(i));
		}
		return list;
	}

	/**
	 * A typed variant of the record methods. It returns the first row cast to LSStatItemForUI, or
	 * a new one when the queue is null or no row comes back.
	 */
	public LSStatItemForUI itemByRangeName(Date fromDate,Date tooDate,String key,SQLiteQueue connection)
	{
		ArrayList dbItems = new ArrayList();
		if (connection == null)
			return new LSStatItemForUI();
		
		// Dates come before the key string here. The job is only built after the null check above
		// has passed.
		PrepaidGiftProfitLossQuery dbOp = new PrepaidGiftProfitLossQuery(this, fromDate, tooDate, key);
		dbItems.addAll((Collection)((PrepaidGiftProfitLossQuery)connection.execute(dbOp)).complete());
		
		if (dbItems.size() > 0)
			return (LSStatItemForUI)dbItems.get(0);
		else
			return new LSStatItemForUI();
	}
	
	/**
	 * TagPriceItemQuery takes nId before the dates and nType after them, rather than following
	 * this method's date-first order.
	 */
	public ArrayList listByRangeTwoIds(Date fromDate,Date toDate,int nId,int nType,SQLiteQueue connection)
	{
		ArrayList list = new ArrayList();
		ArrayList dbItems =new ArrayList();

		if (connection != null)
		{
			TagPriceItemQuery dbOp;
			dbOp = new TagPriceItemQuery(this, nId, fromDate, toDate,nType);
			dbItems.addAll((Collection)((TagPriceItemQuery)connection.execute(dbOp)).complete());
		}
		
		for (int i = 0; i < dbItems.size(); ++i)
		{
			list.add(dbItems.get(i));
		}
		return list;
	}
	
	/**
	 * Same shape as itemByRangeName, with an int id in place of the keyword and
	 * PrepaidGiftStatQuery as the job. The id is passed ahead of the dates.
	 */
	public LSStatItemForUI itemByRangeIdH(Date pdFrom, Date pdTo, int nID, SQLiteQueue connection)
	{
		ArrayList dbItems = new ArrayList();

		if (connection == null)
			return new LSStatItemForUI();
		
		PrepaidGiftStatQuery dbOp = new PrepaidGiftStatQuery(this, nID, pdFrom, pdTo);
		dbItems.addAll((Collection)((PrepaidGiftStatQuery)connection.execute(dbOp)).complete());

		if (dbItems.size() > 0)
			return (LSStatItemForUI)dbItems.get(0);
		else
			return new LSStatItemForUI();
	}

	/**
	 * categoryType is passed ahead of the dates to StructureCategoryTransListQuery. The rows are
	 * returned as a copy in their original order.
	 */
	public ArrayList listByRangeOneId(Date fromDate, Date toDate, int categoryType,SQLiteQueue connection)
	{
		ArrayList list = new ArrayList();
		ArrayList dbItems = new ArrayList();

		if (connection != null)
		{
			StructureCategoryTransListQuery dbOp = new StructureCategoryTransListQuery(this, categoryType,fromDate, toDate);
			dbItems.addAll((Collection)((StructureCategoryTransListQuery)connection.execute(dbOp)).complete());
		}
		
		for (int i = 0; i < dbItems.size(); ++i)
		{
			list.add(dbItems.get(i));
		}
		return list;

		
	}
	
	/**
	 * Single-date scalar: getOperator01 of the first CapitalSumStat row, or 0 when the queue is
	 * null or the job returns nothing.
	 */
	public double averageByDate(Date d,SQLiteQueue connection)
	{
		ArrayList dbItems = new ArrayList();

		if (connection != null)
		{
			CapitalSumStat dbOp = new CapitalSumStat(this, d);
			dbItems.addAll((Collection)((CapitalSumStat)connection.execute(dbOp)).complete());
		}
		if (dbItems.size() > 0)
		{
			Object item = dbItems.get(0);
			return ((LSStatItemForUI) item).getOperator01();
		}
        else
            return 0;
	}
	
	
	/**
	 * The value is getOperator01 from the first CategoryMainStatJob row, with categoryType passed
	 * before the date pair. A missing row gives 0.
	 */
	public double balanceByRangeId(Date fromDate, Date toDate, int categoryType, SQLiteQueue connection)
	{
		ArrayList dbItems = new ArrayList();

		if (connection != null)
		{
			CategoryMainStatJob dbOp;
			dbOp = new CategoryMainStatJob(this, categoryType, fromDate, toDate);
			dbItems.addAll((Collection)((CategoryMainStatJob)connection.execute(dbOp)).complete());
		}
		
        if (dbItems.size() > 0)
        {
        	LSStatItemForUI item=(LSStatItemForUI)dbItems.get(0);
            return item.getOperator01();
        }
        else
        	return 0;
            
	}

	
	
	/**
	 * nID goes ahead of the dates to CategoryTransListQuery. The result is a new list holding the
	 * returned rows.
	 */
	public ArrayList listByRangeIdCount(Date startDate, Date endDate, int nID, SQLiteQueue connection)
	{
		ArrayList list = new ArrayList();
		ArrayList dbItems = new ArrayList();

		if (connection != null)
		{
			CategoryTransListQuery dbOp = new CategoryTransListQuery(this, nID, startDate, endDate);
			dbItems.addAll((Collection)((CategoryTransListQuery)connection.execute(dbOp)).complete());
		}
		
		for (int i = 0; i < dbItems.size(); ++i)
		{
			list.add(dbItems.get(i));
		}
		return list;
	}
	
	/**
	 * Dates go ahead of idx in the query constructor. A null queue returns the empty list before
	 * the job is built.
	 */
	public ArrayList listByIdNameInRange(int idx,Date fromDate, Date toDate, String keyword, SQLiteQueue connection)
	{
		ArrayList list = new ArrayList();
		ArrayList dbItems = new ArrayList();

		if (connection==null)
			return list;
		CategoryDirJournalQuery dbOp;
		dbOp=new CategoryDirJournalQuery(this,fromDate,toDate,idx,keyword);
		dbItems.addAll((Collection)((CategoryDirJournalQuery)connection.execute(dbOp)).complete());
		
		for (int i = 0; i < dbItems.size(); ++i)
		{
			list.add(dbItems.get(i));
		}
		return list;
   
	}
	
	
	/**
	 * Returns early with an empty list when the queue is null. Otherwise it runs
	 * IncomeProfitByCategoryQuery with nID first and copies the rows out.
	 */
	public ArrayList listByIdInRange(int nID,Date fromDate, Date toDate, SQLiteQueue connection)
	{
		ArrayList list = new ArrayList();
		ArrayList dbItems = new ArrayList();

		if (connection==null)
			return list;
		   IncomeProfitByCategoryQuery dbOp;
		   dbOp=new IncomeProfitByCategoryQuery(this,nID,fromDate,toDate);
		   dbItems.addAll((Collection)((IncomeProfitByCategoryQuery)connection.execute(dbOp)).complete());

		
		for (int i = 0; i < dbItems.size(); ++i)
		{
			list.add(dbItems.get(i));
		}
		return list;
            
	}

	/**
	 * Keyword-filtered scalar: getOperator01 of the first FixedProfitLossByKeywordQuery row. Both
	 * the null-queue path and the no-row path return 0.
	 */
	public double sumByNameOnlyRange(Date startDate, Date endDate, String keyword, SQLiteQueue connection)
	{
		ArrayList dbItems = new ArrayList();

		if (connection==null)
		return 0;
		FixedProfitLossByKeywordQuery dbOp;
		dbOp = new FixedProfitLossByKeywordQuery(this, startDate, endDate, keyword);
		dbItems.addAll((Collection)((FixedProfitLossByKeywordQuery)connection.execute(dbOp)).complete());
		
        if (dbItems.size() > 0)
        {
        	LSStatItemForUI item=(LSStatItemForUI)dbItems.get(0);
            return item.getOperator01();
        }
        else
            return 0;
    
	}
	
	/**
	 * Returns getOperator01 from the first StorageTakeStockProfitLossQuery row, with the keyword
	 * passed after the dates.
	 */
	public double countByNameRange(Date pdFrom,Date pdTo,String keyword,SQLiteQueue connection)
	{
		ArrayList dbItems = new ArrayList();

		if (connection==null)
		return 0;

		StorageTakeStockProfitLossQuery dbOp;
		dbOp=new StorageTakeStockProfitLossQuery(this, pdFrom, pdTo, keyword);
		dbItems.addAll((Collection)((StorageTakeStockProfitLossQuery)connection.execute(dbOp)).complete());
		
        if (dbItems.size() > 0)
        {
        	LSStatItemForUI item=(LSStatItemForUI)dbItems.get(0);
            return item.getOperator01();
        }
        else
            return 0;
	}

	/**
	 * nGId is passed before the dates and the keyword after them, so the job sees the filters in a
	 * different order from this method's parameters.
	 */
	public ArrayList listByRangeIdNameCount(Date fromDate,Date dateToD,int nGId,String keyword,SQLiteQueue connection)
	{
		ArrayList list = new ArrayList();
		ArrayList dbItems = new ArrayList();

		if (connection==null)
			return list;

		GoodsProfitStockQuery dbOp;
		dbOp=new GoodsProfitStockQuery(this,nGId,fromDate,dateToD,keyword);
		dbItems.addAll((Collection)((GoodsProfitStockQuery)connection.execute(dbOp)).complete());
		
		for (int i = 0; i < dbItems.size(); ++i)
		{
			list.add(dbItems.get(i));
		}
		return list;
	}
	
	/**
	 * Date-range list with no other filter, produced by FixedProfitLossQuery. A null queue gives
	 * an empty list.
	 */
	public ArrayList listByRangeI(Date startDate,Date endDate,SQLiteQueue connection)
	{
		ArrayList list = new ArrayList();
		ArrayList dbItems = new ArrayList();

		if (connection==null)
			return list;

		FixedProfitLossQuery dbOp;
		dbOp=new FixedProfitLossQuery(this,startDate,endDate);
		dbItems.addAll((Collection)((FixedProfitLossQuery)connection.execute(dbOp)).complete());

		
		for (int i = 0; i < dbItems.size(); ++i)
		{
			list.add(dbItems.get(i));
		}
		return list;
		
	}
	
	/**
	 * type is passed ahead of the dates to ProfitSellSumQuery. The first row's getOperator01 is
	 * returned, or 0 if there is no row.
	 */
	public double valueByRangeId(Date startDate,Date endDate,int type,SQLiteQueue connection)
	{
		ArrayList dbItems = new ArrayList();
	
		if (connection==null)
			return 0;
		ProfitSellSumQuery dbOp;
		dbOp=new ProfitSellSumQuery(this,type,startDate,endDate);
		dbItems.addAll((Collection)((ProfitSellSumQuery)connection.execute(dbOp)).complete());
	
        	if (dbItems.size() > 0)
        	{
        		LSStatItemForUI  item=(LSStatItemForUI)dbItems.get(0);
            	return   item.getOperator01();
        	}
        	else
            	return 0;
	}
	
	/**
	 * d2 fills the job's first date slot and d the second, matching this method's parameter order.
	 * The keyword goes last.
	 */
	public ArrayList listByRangeNameI(Date d2,Date d,String keyword,SQLiteQueue connection)
	{
		ArrayList list = new ArrayList();
		ArrayList dbItems = new ArrayList();

		if (connection==null)
			return list;

		FixedSellProfitStockQuery dbOp;
		dbOp=new FixedSellProfitStockQuery(this,d2,d,keyword);
		dbItems.addAll((Collection)((FixedSellProfitStockQuery)connection.execute(dbOp)).complete());
	
		for (int i = 0; i < dbItems.size(); ++i)
		{
			list.add(dbItems.get(i));
		}
		return list;
	}
	
	// Returns the first item's value with its sign inverted.
	public double negatedBalanceByRangeName(Date startDate,Date endDate,String keyword,SQLiteQueue connection)
	{
		ArrayList dbItems = new ArrayList();

		if (connection==null)
			return 0;

		   AdjustDebitCreditProfitLossQuery dbOp;
		   dbOp=new AdjustDebitCreditProfitLossQuery(this,startDate,endDate,keyword);
		   dbItems.addAll((Collection)((AdjustDebitCreditProfitLossQuery)connection.execute(dbOp)).complete());
		   if (dbItems.size() > 0)
		   {
			   LSStatItemForUI item=(LSStatItemForUI)dbItems.get(0);
			   // Subtracting from 0 flips the sign of the first row's value. For example, 12.5
			   // becomes -12.5 and -3.0 becomes 3.0. With no queue or no rows the method returns a
			   // plain 0, not a negated value.
			   double fItem = 0 - item.getOperator01();
			   return fItem;
		   }
		   else
			   return 0;
	}
	
	// Returns the first item's value with its sign inverted.
	public double negatedValueByRangeName(Date pdFrom,Date pdTo,String keyword,SQLiteQueue connection)
	{
		ArrayList dbItems =new ArrayList();

		if (connection==null)
			return 0;

		   PromotionDiscountProfitLossQuery dbOp;
		   dbOp=new PromotionDiscountProfitLossQuery(this,pdFrom,pdTo,keyword);
		   dbItems.addAll((Collection)((PromotionDiscountProfitLossQuery)connection.execute(dbOp)).complete());

		// Same sign flip for PromotionDiscountProfitLossQuery. A first-row value of 40.0 returns
		// -40.0, and an empty result returns 0.
		if (dbItems.size() > 0)
			return 0 - ((LSStatItemForUI)dbItems.get(0)).getOperator01();
		else
			return 0;
	}
	
	/**
	 * Returns a double, not a list: getOperator01 of the first JxcProfitSellSumQuery row, or 0
	 * when there is none. nGId goes before the dates and the keyword after them.
	 */
	public double listByRangeNameIdIn(Date pdFrom,Date pdTo,int nGId,String keyword,SQLiteQueue connection)
	{
		ArrayList dbItems = new ArrayList();

		if (connection==null)
			return 0;
		   JxcProfitSellSumQuery dbOp ;
		   dbOp=new JxcProfitSellSumQuery(this,nGId,pdFrom,pdTo,keyword);
		   dbItems.addAll((Collection)((JxcProfitSellSumQuery)connection.execute(dbOp)).complete());
        
        if (dbItems.size() > 0)
        {
        	LSStatItemForUI item=(LSStatItemForUI)dbItems.get(0);
            return item.getOperator01();
        }
        else
            return 0;
	}
	
	/**
	 * GoodsTransactionListQuery receives nID, the two dates, nType and the keyword in that order,
	 * which differs from this method's date-first parameter list.
	 */
	public ArrayList listByRangeTwoIdsName(Date startDate,Date endDate,int nID,int nType,String keyword,SQLiteQueue connection)
	{
		ArrayList list = new ArrayList();
		ArrayList dbItems = new ArrayList();

        
		if (connection!=null)
		{
			GoodsTransactionListQuery dbOp;
			dbOp=new GoodsTransactionListQuery(this,nID,startDate,endDate,nType,keyword);
	  		dbItems.addAll((Collection)((GoodsTransactionListQuery)connection.execute(dbOp)).complete());
			
		}
		for (int i = 0; i < dbItems.size(); ++i)
		{
			list.add(dbItems.get(i));
		}
		return list;
	}

	/**
	 * Keyword-filtered scalar from GoodsAdjustCostProfitLossQuery: the first row's getOperator01,
	 * or 0.
	 */
	public double averageByRangeName(Date startDate, Date endDate, String keyword,SQLiteQueue connection)
	{
		ArrayList dbItems = new ArrayList();

		if (connection==null)
			return 0;

		GoodsAdjustCostProfitLossQuery dbOp;
		dbOp=new GoodsAdjustCostProfitLossQuery(this,startDate,endDate,keyword);
		dbItems.addAll((Collection)((GoodsAdjustCostProfitLossQuery)connection.execute(dbOp)).complete());
		
        if (dbItems.size() > 0)
        {
        	LSStatItemForUI item=(LSStatItemForUI)dbItems.get(0);
            return item.getOperator01();
        }
        else
            return 0;
	}

    
	/**
	 * The date goes before the boxed id, matching this method's parameters. An empty list comes
	 * back when the queue is null.
	 */
	public ArrayList listByDateAndInteger(Date currentOn,Integer listObjectID,SQLiteQueue connection)
	{
		ArrayList list = new ArrayList();
		ArrayList dbItems = new ArrayList();

		if (connection == null)
			return list;
		AccountEndingQuery dbOp = new AccountEndingQuery(this, currentOn, listObjectID);
		dbItems.addAll((Collection)((AccountEndingQuery)connection.execute(dbOp)).complete());
		
		for (int i = 0; i < dbItems.size(); ++i)
		{
			list.add(dbItems.get(i));
		}
        return list;
	}
	
	
	/**
	 * stID is passed before the dates to ActivityGoodsStockQuery. The returned list is a copy of
	 * the rows in their original order.
	 */
	public ArrayList listByRangeAndId(Date fromDate,Date toDate,int stID,SQLiteQueue connection)
	{
		ArrayList list = new ArrayList();
		ArrayList dbItems = new ArrayList();

		if (connection != null)
		{
			ActivityGoodsStockQuery dbOp;
			dbOp = new ActivityGoodsStockQuery(this, stID, fromDate, toDate);
			dbItems.addAll((Collection)((ActivityGoodsStockQuery)connection.execute(dbOp)).complete());
			
		}

		for (int i = 0; i < dbItems.size(); ++i)
		{
			list.add(dbItems.get(i));
		}
		return list;
	}

	/**
	 * Single-date scalar read from the first StockEndingStat row's getOperator01, with 0 as the
	 * fallback.
	 */
	public double balanceByDate(Date d,SQLiteQueue connection)
	{
		ArrayList dbItems =new ArrayList();

		if (connection != null)
		{
			StockEndingStat dbOp = new StockEndingStat(this, d);
			dbItems.addAll((Collection)((StockEndingStat)connection.execute(dbOp)).complete());
		}
		if (dbItems.size() > 0)
		{
			Object item = dbItems.get(0);
			return ((LSStatItemForUI) item).getOperator01();
		}
		else
			return 0;
	}

	
	/**
	 * nStID is passed before nAccID, the reverse of this method's parameters. idx and the keyword
	 * follow the dates. The job's rows go straight into the returned list without a second copy.
	 */
	public ArrayList listByRangeTypeName(Date pdStart,Date d,int nAccID,int nStID,int idx,String keyword,SQLiteQueue connection)
	{
		ArrayList items = new ArrayList();

		if (connection!=null)
		{
			JxcOrderListWithGoodsQuery dbOp;
			dbOp=new JxcOrderListWithGoodsQuery(this,nStID,nAccID,pdStart,d,idx,keyword);
	  		items.addAll((Collection)((JxcOrderListWithGoodsQuery)connection.execute(dbOp)).complete());

		}
		return items;
	}
	
	/**
	 * Adds the DebitCreditSearch rows directly to the list it returns. A null queue leaves that
	 * list empty.
	 */
	public ArrayList listByRangeNameH(Date fromDate,Date toDate,String keyword,SQLiteQueue connection)
	{
		ArrayList items = new ArrayList();

		if (connection!=null)
		{
			DebitCreditSearch dbOp;
			dbOp=new DebitCreditSearch(this,fromDate,toDate,keyword);
	  		items.addAll((Collection)((DebitCreditSearch)connection.execute(dbOp)).complete());
	  		
	  		
		}
		return items;
	}
	
	/**
	 * listObjecttype is passed ahead of nActID, the reverse of this method's parameter order.
	 */
	public ArrayList listByRangeTwoIdsF(Date fromDate,Date toDate,int nActID,int listObjecttype,SQLiteQueue connection)
	{
		ArrayList dbItems = new ArrayList();
		ArrayList list = new ArrayList();

		if (connection!=null)
		{
			OrderActivityGoodsQuery dbOp;
			dbOp=new OrderActivityGoodsQuery(this,listObjecttype,nActID,fromDate,toDate);
	  		dbItems.addAll((Collection)((OrderActivityGoodsQuery)connection.execute(dbOp)).complete());
		}

		for (int i = 0; i < dbItems.size(); ++i)
		{
			list.add(dbItems.get(i));
		}
		return list;
	}
	
	/**
	 * Unlike its siblings, this method creates dbItems inside the null check. Both the null-queue
	 * path and the empty-result path fall through to the final return of a new LSStatItemForUI.
	 */
	public Object recordByRangeD(Date  d, Date d2, SQLiteQueue connection)
	{
		if (connection != null)
		{
			ArrayList dbItems = new ArrayList();

			ProfitBetweenStatJob dbOp = new ProfitBetweenStatJob(this, d, d2);
			dbItems.addAll((Collection)((ProfitBetweenStatJob)connection.execute(dbOp)).complete());
			
			if (dbItems.size() > 0)
				return dbItems.get(0);
		}

		return new LSStatItemForUI();
	}
	
	/**
	 * Returns the first CapDividendStat row for the date pair, or a new LSStatItemForUI when the
	 * queue is null or no row comes back.
	 */
	public Object recordByRangeE(Date  d, Date  d2,SQLiteQueue connection)
	{
		ArrayList dbItems =  new ArrayList();

		if (connection != null)
		{
				CapDividendStat dbOp = new CapDividendStat(this, d, d2);
				dbItems.addAll((Collection)((CapDividendStat)connection.execute(dbOp)).complete());
		}
		if (dbItems.size() > 0)
		{
			Object item = dbItems.get(0);
			return item;
		}
		else
			return new LSStatItemForUI();
	}
	
	/**
	 * Same shape as recordByRangeE, with AccountFlowStat as the job: first row or a new
	 * empty-constructed item.
	 */
	public Object recordByRangeG(Date  d, Date  d2,SQLiteQueue connection)
	{
		ArrayList dbItems = new ArrayList();

		if (connection != null)
		{
			AccountFlowStat dbOp = new AccountFlowStat(this, d, d2);
			dbItems.addAll((Collection)((AccountFlowStat)connection.execute(dbOp)).complete());
		}
		if (dbItems.size() > 0)
		{
			Object item = dbItems.get(0);
			return item;
		}
		else
			return new LSStatItemForUI();
	}

	/**
	 * Returns the first InGoodsStat row, or a new LSStatItemForUI when there is none.
	 */
	public Object recordByRangeH(Date  d, Date  d2,SQLiteQueue connection)
	{
		ArrayList dbItems =new ArrayList();

		if (connection != null)
		{
			InGoodsStat dbOp = new InGoodsStat(this, d, d2);
			dbItems.addAll((Collection)((InGoodsStat)connection.execute(dbOp)).complete());
		}
		if (dbItems.size() > 0)
		{
			Object item = dbItems.get(0);
			return item;
		}
		else
			return new LSStatItemForUI();
	}
	
	/**
	 * Returns the first DCActivityStat row for the range, with the same new-item fallback as the
	 * other record methods.
	 */
	public Object recordByRangeF(Date  d, Date  d2,SQLiteQueue connection)
	{
		ArrayList dbItems = new ArrayList();

		if (connection != null)
		{
			DCActivityStat dbOp = new DCActivityStat(this, d, d2);
			dbItems.addAll((Collection)((DCActivityStat)connection.execute(dbOp)).complete());
		}
		if (dbItems.size() > 0)
		{
			Object item = dbItems.get(0);
			return item;
		}
		else
			return new LSStatItemForUI();
	}
	
	/**
	 * Here items is the Integer filter passed to StockWithActQuery, not a collection. The output
	 * list is res.
	 */
	public ArrayList listByIntegerRangeD(Integer items,Date d,Date d2,SQLiteQueue connection)
	{
		ArrayList res = new ArrayList();
		ArrayList dbItems = new ArrayList();

		if (connection != null)
		{
			StockWithActQuery dbOp = new StockWithActQuery(this, items, d, d2);
			dbItems.addAll((Collection)((StockWithActQuery)connection.execute(dbOp)).complete());
		}

		for (int i = 0; i < dbItems.size(); ++i)
		{
			res.add(dbItems.get(i));
		}
		return res;
	}
	
		/**
		 * Takes no filter besides the queue, so the job receives only this DAO. The rows are
		 * copied into res in their original order.
		 */
		public ArrayList listAllF(SQLiteQueue connection)
	    {
			ArrayList res = new ArrayList();
			ArrayList dbItems = new ArrayList();

			if (connection!=null)
			{
				RegisteredJournalQuery dbOp;
				dbOp=new RegisteredJournalQuery(this);
		  		dbItems.addAll((Collection)((RegisteredJournalQuery)connection.execute(dbOp)).complete());
			}
			
		   for (int i = 0; i < dbItems.size(); ++i)
		   {
			   res.add(dbItems.get(i));
		   }
	       return res;
	    }
	
		/**
		 * Same argument layout as listByIntegerRangeD, but runs ClientRefQuery.
		 */
		public ArrayList listByIntegerRangeE(Integer items,Date d, Date d2,SQLiteQueue connection)
		{
			ArrayList res = new ArrayList();
			ArrayList  dbItems= new ArrayList();

			if (connection != null)
			{
				ClientRefQuery dbOp = new ClientRefQuery(this, items, d, d2);
				dbItems.addAll((Collection)((ClientRefQuery)connection.execute(dbOp)).complete());
			}

			for (int i = 0; i < dbItems.size(); ++i)
			{
				res.add(dbItems.get(i));
			}
			return res;
		}

	 /**
	  * Unfiltered list from FixedSelectedJob. With a null queue the result is an empty list.
	  */
	 public ArrayList listAllG(SQLiteQueue connection)
      {
		ArrayList res = new ArrayList();
		ArrayList dbItems = new ArrayList();

		if (connection != null)
		{
			FixedSelectedJob dbOp = new FixedSelectedJob(this);
			dbItems.addAll((Collection)((FixedSelectedJob)connection.execute(dbOp)).complete());
		}

		for (int i = 0; i < dbItems.size(); ++i) 
		{
			res.add(dbItems.get(i));
		}
		return res;
      }
	
		 /**
		  * Date-range list from SellGroupGoodsStatQuery, returned as a fresh copy of the rows.
		  */
		 public ArrayList listByRange(Date date,Date date2,SQLiteQueue connection)
	      {
			ArrayList res = new ArrayList();
			ArrayList dbItems = new ArrayList();

			if (connection != null)
			{
				SellGroupGoodsStatQuery dbOp = new SellGroupGoodsStatQuery(this, date, date2);
				dbItems.addAll((Collection)((SellGroupGoodsStatQuery)connection.execute(dbOp)).complete());
			}

			for (int i = 0; i < dbItems.size(); ++i) 
			{
				res.add(dbItems.get(i));
			}
			return res;
	      }

	/**
	 * nId is passed before the date pair to ProfitPieItemQuery.
	 */
	public ArrayList listByRangeIdJ(Date dateFrom,Date dateTo,int nId,SQLiteQueue connection)
	{
		ArrayList list = new ArrayList();
		ArrayList dbItems =new ArrayList();

		if (connection!=null)
		{
			ProfitPieItemQuery dbOp;
			dbOp=new ProfitPieItemQuery(this,nId,dateFrom,dateTo);
			dbItems.addAll((Collection)((ProfitPieItemQuery)connection.execute(dbOp)).complete());
			
		}
		
		for (int i = 0; i < dbItems.size(); ++i)
		{
			list.add(dbItems.get(i));
		}
		return list;
	}
	
	/**
	 * Single-date record lookup: the first ProfitEndingStatJob row, or a new LSStatItemForUI when
	 * the queue is null or the job returns no rows.
	 */
	public Object recordByDate(Date  d, SQLiteQueue connection)
	{
		ArrayList dbItems = new ArrayList();

		if (connection != null)
		{
			ProfitEndingStatJob dbOp = new ProfitEndingStatJob(this, d);
			dbItems.addAll((Collection)((ProfitEndingStatJob)connection.execute(dbOp)).complete());
		}
		if (dbItems.size() > 0)
		{
			Object item = dbItems.get(0);
			return item;
		}
		else
			return new LSStatItemForUI();
	}

	/**
	 * JournalRecordByStructureQuery takes the dates first and idx last, the reverse of this
	 * method's parameter order.
	 */
	public ArrayList listByIntegerInRange(Integer idx,Date pdFrom,Date pdTo,SQLiteQueue connection)
	{
		ArrayList list = new ArrayList();
		ArrayList dbItems = new ArrayList();

		if (connection!=null)
		{
			JournalRecordByStructureQuery dbOp;
			dbOp=new JournalRecordByStructureQuery(this,pdFrom,pdTo,idx);
			dbItems.addAll((Collection)((JournalRecordByStructureQuery)connection.execute(dbOp)).complete());
		}
		
		for (int i = 0; i < dbItems.size(); ++i)
		{
			list.add(dbItems.get(i));
		}
		return list;

	}
	
	/**
	 * Returns the values view of a local HashMap filled from the job's map. The keys are dropped,
	 * and, as with any HashMap, iteration order is not defined. A null queue returns the values of
	 * an empty map.
	 */
	public Collection valuesByDate(Date endingDate,SQLiteQueue connection)
	{
		Map items = new HashMap();

		if (connection == null) 
			return items.values();
		
		FixedGroupAssetsSubjectQuery dbOp = new FixedGroupAssetsSubjectQuery(this, endingDate);
		// Here the job's result must be a Map, and putAll copies all of its entries into items.
		items.putAll((Map)((FixedGroupAssetsSubjectQuery)connection.execute(dbOp)).complete());
		
		return items.values();
	}

	/**
	 * Returns the HashMap that putAll filled directly, with no second copy, or an empty map when
	 * the queue is null.
	 */
	public HashMap mapByRange(Date startDate,Date endDate,SQLiteQueue connection)
	{
		HashMap items = new HashMap();

		if (connection == null) 
			return items;
		
		GoodsProfitBalanceQuery dbOp = new GoodsProfitBalanceQuery(this, startDate, endDate);
		items.putAll((Map)((GoodsProfitBalanceQuery)connection.execute(dbOp)).complete());
		
		return items;
	}
	
	/**
	 * The keySet loop copies each key and its value from dbItems into items, making items an
	 * entry-for-entry copy. For example, {1=a, 2=b} comes back as {1=a, 2=b}.
	 */
	public HashMap mapByRangeK(Date startDate, Date endDate, SQLiteQueue connection)
	{
		HashMap items = new HashMap();
		HashMap dbItems =new HashMap();

		if (connection != null)
		{
			ProfitBySubjectQuery dbOp = new ProfitBySubjectQuery(this, startDate, endDate);
			dbItems.putAll((Map)((ProfitBySubjectQuery)connection.execute(dbOp)).complete());

		}
		
		for(Iterator it = dbItems.keySet().iterator() ; it.hasNext();)
		{
		     Object key = it.next();
		     Object value = dbItems.get(key);
			items.put(key, value);
		}
		return items;
	}


	/**
	 * On a null queue this returns dbItems rather than items. Both are new, empty maps at that
	 * point, so the caller still gets an empty map.
	 */
	public HashMap mapByRangeName(Date startDate,Date endDate,String keyword,SQLiteQueue connection)
	{
		HashMap items = new HashMap();
		HashMap dbItems = new HashMap();

		if (connection == null)
			return dbItems;
		
		FixedPurchaseSellByKeywordQuery dbOp = new FixedPurchaseSellByKeywordQuery(this, startDate, endDate, keyword);
		dbItems.putAll((Map)((FixedPurchaseSellByKeywordQuery)connection.execute(dbOp)).complete());
		
		for(Iterator it = dbItems.keySet().iterator() ; it.hasNext();)
		{
		     Object key = it.next();
		     Object value = dbItems.get(key);
			items.put(key, value);
		}
		return items;
	}

	
	/**
	 * Two overloads share this name. This one has no keyword and runs StructSellProfitQuery, while
	 * the next adds a keyword and runs TakeStockRecordQuery, so adding or dropping the keyword
	 * argument at a call site switches which job runs.
	 */
	public ArrayList listByRangeJ(Date startDate,Date endDate,SQLiteQueue connection)
	{
		ArrayList list = new ArrayList();
		ArrayList dbItems =new ArrayList();

		if (connection==null)
			return list;

		   StructSellProfitQuery dbOp;
		   dbOp=new StructSellProfitQuery(this,startDate,endDate);
		   dbItems.addAll((Collection)((StructSellProfitQuery)connection.execute(dbOp)).complete());
        
		for (int i = 0; i < dbItems.size(); ++i)
		{
			list.add(dbItems.get(i));
		}
		return list;
		
	}
	
	/**
	 * Keyword overload of listByRangeJ, running TakeStockRecordQuery with the keyword after the
	 * dates.
	 */
	public ArrayList listByRangeJ(Date pdFrom,Date pdTo,String keyword,SQLiteQueue connection)
	{
		ArrayList list = new ArrayList();
		ArrayList dbItems = new ArrayList();

		if (connection== null)
			return list;
		
		   TakeStockRecordQuery dbOp;
		   dbOp=new TakeStockRecordQuery(this,pdFrom,pdTo,keyword);
	   	   dbItems.addAll((Collection)((TakeStockRecordQuery)connection.execute(dbOp)).complete());
        
		for (int i = 0; i < dbItems.size(); ++i)
		{
			list.add(dbItems.get(i));
		}
		return list;
		
	}
	
	/**
	 * Keyword-filtered list from AdjustDebitCreditQuery. Rows are copied into items in their
	 * original order.
	 */
	public ArrayList listByRangeNameL(Date pdFrom,Date pdTo,String keyword,SQLiteQueue connection)
	{
		ArrayList items = new ArrayList();
		ArrayList dbItems  = new ArrayList();

		if (connection == null)
			return items;
		
		AdjustDebitCreditQuery dbOp = new AdjustDebitCreditQuery(this, pdFrom, pdTo, keyword);
		dbItems.addAll((Collection)((AdjustDebitCreditQuery)connection.execute(dbOp)).complete());
		
         for (int i = 0; i < dbItems.size(); ++i)
		{
            items.add(dbItems.get(i));
		}
		return items;
	}
	

	/**
	 * Checks the queue before either list is allocated. Here list receives the job's rows and
	 * items is the copy that is returned, the reverse of the names used in most other methods.
	 */
	public ArrayList listByDateI(Date date, SQLiteQueue connection)
	{
		if (connection == null)
			return new ArrayList();

	    ArrayList list=new ArrayList();
	    ArrayList items=new ArrayList();

		   DCPieItemEndingQuery dbOp;
		   dbOp=new DCPieItemEndingQuery(this,date);
		   list.addAll((Collection)((DCPieItemEndingQuery)connection.execute(dbOp)).complete());

	    for (int i = 0; i < list.size(); ++i)
	    {
	            items.add(list.get(i));
	    }
		return items;
	}

	public ArrayList listByRangeIdL(Date dateStart,Date dateEnd,int nId,SQLiteQueue connection)
	{
		ArrayList items = new ArrayList();
		ArrayList dbItems = new ArrayList();

		if (connection != null) {
			SellGoodsStockQuery dbOp;
			dbOp = new SellGoodsStockQuery(this, nId, dateStart, dateEnd);
			dbItems.addAll((Collection)((SellGoodsStockQuery)connection.execute(dbOp)).complete());
		}

		for (int i = 0; i < dbItems.size(); ++i)
		{
			items.add(dbItems.get(i));
		}
		return items;
	}
	
	public ArrayList listByRangeIdI(Date dateFrom,Date dateTo,int nId,SQLiteQueue connection)
	{
		ArrayList items = new ArrayList();
		ArrayList dbItems = new ArrayList();

		if (connection != null)
		{
			DCPrepaidStatQuery dbOp;
			dbOp = new DCPrepaidStatQuery(this, nId, dateFrom, dateTo);
			dbItems.addAll((Collection)((DCPrepaidStatQuery)connection.execute(dbOp)).complete());
		}

		for (int i = 0; i < dbItems.size(); ++i)
		{
			items.add(dbItems.get(i));
		}
		return items;
	}

	/**
	 * idx is passed right after this DAO. When the queue is null, the empty items list is returned
	 * before any job is built.
	 */
	public ArrayList listByRangeIdK(Date pdStart,Date pdEnd,int idx,SQLiteQueue connection)
	{
		ArrayList items = new ArrayList();
		ArrayList dbItems = new ArrayList();

		if (connection == null)
			return items;
		
		   // the query takes the end date before the start date
		   PieItemAmountQuery dbOp;
		   dbOp=new PieItemAmountQuery(this,idx,pdEnd,pdStart);
		   dbItems.addAll((Collection)((PieItemAmountQuery)connection.execute(dbOp)).complete());
	   
	   for (int i = 0; i < dbItems.size(); ++i)
			items.add(dbItems.get(i));

        return items;
	}
	
	/**
	 * Passes the dates in their given order, then the keyword, to AdjustCostQuery.
	 */
	public ArrayList listByRangeNameK(Date pdStart,Date pdEnd,String keyword,SQLiteQueue connection)
	{
		ArrayList items = new ArrayList();
		ArrayList dbItems = new ArrayList();

		if (connection == null)
			return items;
		
		 AdjustCostQuery dbOp;
		   dbOp=new AdjustCostQuery(this,pdStart,pdEnd,keyword);
		   dbItems.addAll((Collection)((AdjustCostQuery)connection.execute(dbOp)).complete());
	   
	       for(int i = 0; i < dbItems.size(); ++i)
	       {
	           items.add(dbItems.get(i));
	       }
           return items;
	}
	
	/**
	 * The entrySet loop copies each key/value pair into items. The result holds the same pairs as
	 * the job's map, and a null queue gives an empty map.
	 */
	public HashMap mapByRangeM(Date dateFrom,Date dateTo,SQLiteQueue connection)
	{
		HashMap items  = new HashMap();
		HashMap dbItems =new HashMap();

		if (connection == null)
			return items;
		
		FixedPurchaseSellBetweenQuery dbOp;
		dbOp=new FixedPurchaseSellBetweenQuery(this,dateFrom,dateTo);
		dbItems.putAll((Map)((FixedPurchaseSellBetweenQuery)connection.execute(dbOp)).complete());

		for(Iterator it = dbItems.entrySet().iterator() ; it.hasNext();)
			{
			     Map.Entry entry = (Map.Entry)it.next();
			     Object key = entry.getKey();
			     Object value = entry.getValue();
			    items.put(key, value);
			}
		return items;
	}
	
	/**
	 * nId is passed before the date pair to FixedActivityStockListQuery.
	 */
	public ArrayList listByRangeIdM(Date dateStart,Date dateEnd,int nId,SQLiteQueue connection)
	{
		ArrayList items  = new ArrayList();
		ArrayList dbItems = new ArrayList();

		if (connection == null)
		return items;
		
		   FixedActivityStockListQuery dbOp;
		   dbOp=new FixedActivityStockListQuery(this,nId,dateStart,dateEnd);
	       dbItems.addAll((Collection)((FixedActivityStockListQuery)connection.execute(dbOp)).complete());
	       
	       for (int i = 0; i < dbItems.size(); ++i)
	       {
	           items.add(dbItems.get(i));
	       }
	       return items;
	}

	/**
	 * Keyword-filtered list from FixedDepreciationQuery, with the keyword after the dates.
	 */
	public ArrayList listByRangeNameM(Date pdFrom,Date pdTo,String keyword,SQLiteQueue connection)
	{
		ArrayList items = new ArrayList();
		ArrayList dbItems  = new ArrayList();
		
    	if (connection == null)
		return items;
		
		FixedDepreciationQuery dbOp;
		dbOp=new FixedDepreciationQuery(this,pdFrom,pdTo,keyword);
	    dbItems.addAll((Collection)((FixedDepreciationQuery)connection.execute(dbOp)).complete());

        for(int i = 0; i < dbItems.size(); ++i)
		{
            items.add(dbItems.get(i));
		}
		return items;
	}
	
	/**
	 * Keyword-filtered list from PrepaidGiftQuery. A null queue returns an empty list.
	 */
	public ArrayList listByRangeNameN(Date pdFrom,Date pdTo,String keyword,SQLiteQueue connection)
	{
		ArrayList items = new ArrayList();
		ArrayList dbItems = new ArrayList();
		
		if (connection == null)
		return items;
		
		PrepaidGiftQuery dbOp;
		dbOp=new PrepaidGiftQuery(this,pdFrom,pdTo,keyword);
		dbItems.addAll((Collection)((PrepaidGiftQuery)connection.execute(dbOp)).complete());

		for (int i = 0; i < dbItems.size(); ++i)
		{
            items.add(dbItems.get(i));
		}
		return items;
	}
	
	/**
	 * Map built by copying every entry of the ProfitGroupByTargetQuery result into a new HashMap.
	 */
	public HashMap mapByRangeN(Date dateFrom,Date dateTo,SQLiteQueue connection)
	{
		HashMap items = new HashMap();
		HashMap dbItems = new HashMap();

		if (connection == null)
			return items;

		   ProfitGroupByTargetQuery dbOp;
		   dbOp=new ProfitGroupByTargetQuery(this,dateFrom,dateTo);
		   dbItems.putAll((Map)((ProfitGroupByTargetQuery)connection.execute(dbOp)).complete());
		   
		   for(Iterator it = dbItems.entrySet().iterator() ; it.hasNext();)
		   {
			     Map.Entry entry = (Map.Entry)it.next();
			     Object key = entry.getKey();
			     Object value = entry.getValue();
			    items.put(key, value);
		   }
		   return items;
	}
	
	/**
	 * Same entry-copy pattern as mapByRangeN, filled from OtherProfitLossQuery.
	 */
	public HashMap mapByRangeO(Date dateFrom,Date dateTo,SQLiteQueue connection)
	{
		HashMap items  = new HashMap();
		HashMap dbItems = new HashMap();

		if (connection == null)
			return items;
		
		OtherProfitLossQuery dbOp = new OtherProfitLossQuery(this, dateFrom, dateTo);
		dbItems.putAll((Map)((OtherProfitLossQuery)connection.execute(dbOp)).complete());
	
    	for(Iterator it = dbItems.entrySet().iterator() ; it.hasNext();)
		{
		     Map.Entry entry = (Map.Entry)it.next();
		     Object key = entry.getKey();
		     Object value = entry.getValue();
		     items.put(key, value);
		}
		return items;
	}
	
	/**
	 * Copies the AccountChangeValueQuery map entry by entry into the returned HashMap.
	 */
	public HashMap mapByRangeP(Date dateFrom,Date dateTo,SQLiteQueue connection)
	{
		HashMap  items = new HashMap();
		HashMap  dbItems = new HashMap();

		if (connection== null)
			return items;
		
		AccountChangeValueQuery dbOp = new AccountChangeValueQuery(this, dateFrom, dateTo);
		dbItems.putAll((Map)((AccountChangeValueQuery)connection.execute(dbOp)).complete());
		
		for(Iterator it = dbItems.entrySet().iterator() ; it.hasNext();)
		{
		     Map.Entry entry = (Map.Entry)it.next();
		     Object key = entry.getKey();
		     Object value = entry.getValue();
		     items.put(key, value);
		}
		return items;
	}
	
	/**
	 * Copies the FixedChangeValueQuery map entry by entry. Keys and values are carried over
	 * unchanged.
	 */
	public HashMap mapByRangeQ(Date dateFrom,Date dateTo,SQLiteQueue connection)
	{
		HashMap items = new HashMap();
		HashMap dbItems = new HashMap();

		if (connection == null)
			return items;
		
		FixedChangeValueQuery dbOp = new FixedChangeValueQuery(this, dateFrom, dateTo);
		dbItems.putAll((Map)((FixedChangeValueQuery)connection.execute(dbOp)).complete());
		
		for(Iterator it = dbItems.entrySet().iterator() ; it.hasNext();)
		{
		     Map.Entry entry = (Map.Entry)it.next();
		     Object key = entry.getKey();
		     Object value = entry.getValue();

		    items.put(key, value);
		}
		return items;
	}
	
	/**
	 * Date-range list from StandardProfitCategoryQuery. The single-statement loop copies each row
	 * in order.
	 */
	public ArrayList listByRangeR(Date dateFrom,Date dateTo,SQLiteQueue connection)
	{
		ArrayList items = new ArrayList();
		ArrayList dbItems = new ArrayList();

		if (connection== null)
			return items;
		

		   StandardProfitCategoryQuery dbOp;
		   dbOp=new StandardProfitCategoryQuery(this,dateFrom,dateTo);
		   dbItems.addAll((Collection)((StandardProfitCategoryQuery)connection.execute(dbOp)).complete());
	  
	   for (int i = 0; i < dbItems.size(); ++i)
		   items.add(dbItems.get(i));
	    return items;
	}
	
	/**
	 * Date-range list from ProfitBySubjectAndMonthQuery, copied into list in row order.
	 */
	public ArrayList listByRangeS(Date dateFrom,Date dateTo,SQLiteQueue connection)
	{
		ArrayList list = new ArrayList();
		ArrayList dbItems =new ArrayList();

		if (connection == null)
			return list;

		   ProfitBySubjectAndMonthQuery dbOp;
		   dbOp=new ProfitBySubjectAndMonthQuery(this,dateFrom,dateTo);
		   dbItems.addAll((Collection)((ProfitBySubjectAndMonthQuery)connection.execute(dbOp)).complete());
	   for (int i = 0; i < dbItems.size(); ++i)
	   {
           list.add(dbItems.get(i));
	   }
		return list;

	}
	
	/**
	 * Date-range list from ProfitByCategoryQuery. A null queue returns an empty list.
	 */
	public ArrayList listByRangeT(Date dateFrom,Date dateTo,SQLiteQueue connection)
	{
		ArrayList list = new ArrayList();
		ArrayList dbItems = new ArrayList();
		if (connection == null)
			return list;

		   ProfitByCategoryQuery dbOp;
		   dbOp=new ProfitByCategoryQuery(this,dateFrom,dateTo);
		   dbItems.addAll((Collection)((ProfitByCategoryQuery)connection.execute(dbOp)).complete());
	   
	   for (int i = 0; i < dbItems.size(); ++i)
	   {
           list.add(dbItems.get(i));
	   }
        return list;
	}
	
	/**
	 * Date-range list from DebitCreditJournalQuery, copied row by row.
	 */
	public ArrayList listByRangeU(Date dateFrom,Date dateTo,SQLiteQueue connection)
	{
		ArrayList list = new ArrayList();
		ArrayList dbItems = new ArrayList();

		if (connection == null)
			return list;

		   DebitCreditJournalQuery dbOp;
		   dbOp=new DebitCreditJournalQuery(this,dateFrom,dateTo);
		   dbItems.addAll((Collection)((DebitCreditJournalQuery)connection.execute(dbOp)).complete());
	   
	   for(int i = 0; i < dbItems.size(); ++i) 
			  list.add(dbItems.get(i));
        return list;

	}
	
	/**
	 * Date-range list from FixedDepreciationListQuery.
	 */
	public ArrayList listByRangeV(Date dateFrom,Date dateTo,SQLiteQueue connection)
	{
		ArrayList list = new ArrayList();
		ArrayList dbItems = new ArrayList();

        if (connection== null)
			return list;
		
		  FixedDepreciationListQuery dbOp;
		  dbOp=new FixedDepreciationListQuery(this,dateFrom,dateTo);
		  dbItems.addAll((Collection)((FixedDepreciationListQuery)connection.execute(dbOp)).complete());
	  
	   for(int i = 0; i < dbItems.size(); ++i)
	   {
          list.add(dbItems.get(i));
	   }
		return list;

	}

	/**
	 * Date-range list from PrepaidGiftListQuery, in the job's row order.
	 */
	public ArrayList listByRangeW(Date dateFrom,Date dateTo,SQLiteQueue connection)
	{
		ArrayList list = new ArrayList();
		ArrayList dbItems = new ArrayList();

		if (connection== null)
			return list;
		
		  PrepaidGiftListQuery dbOp;
		  dbOp=new PrepaidGiftListQuery(this,dateFrom,dateTo);
		  dbItems.addAll((Collection)((PrepaidGiftListQuery)connection.execute(dbOp)).complete());
	  
	   for(int i = 0; i < dbItems.size(); ++i)
	   {
    	   list.add(dbItems.get(i));
	   }
		return list;

	}	
	
	/**
	 * Date-range list from FixedSellProfitStockListQuery.
	 */
	public ArrayList listByRangeX(Date dateFrom,Date dateTo,SQLiteQueue connection)
	{
		ArrayList list  = new ArrayList();
		ArrayList dbItems  = new ArrayList();

		if (connection== null)
			return list;
		   
		   FixedSellProfitStockListQuery dbOp;
		   dbOp=new FixedSellProfitStockListQuery(this,dateFrom,dateTo);
		   dbItems.addAll((Collection)((FixedSellProfitStockListQuery)connection.execute(dbOp)).complete());
			
		
		 for(int i = 0; i < dbItems.size(); ++i)
		 {
		     list.add(dbItems.get(i));
		 }
         return list;

	}
	
	/**
	 * Date-range list from AdjustDebitCreditListQuery.
	 */
	public ArrayList listByRangeY(Date dateFrom,Date dateTo,SQLiteQueue connection)
	{
		ArrayList list = new ArrayList();
		ArrayList dbItems = new ArrayList();

		if (connection== null)
			return list;
		
		  AdjustDebitCreditListQuery dbOp;
		  dbOp=new AdjustDebitCreditListQuery(this,dateFrom,dateTo);
		  dbItems.addAll((Collection)((AdjustDebitCreditListQuery)connection.execute(dbOp)).complete());
	   for (int i = 0; i < dbItems.size(); ++i)
	   {
		   list.add(dbItems.get(i));
           }
		return list;

	}
	
	/**
	 * Date-range list from TagPriceQuery. An empty list comes back when the queue is null.
	 */
	public ArrayList listByRangeZ(Date dateFrom,Date dateTo,SQLiteQueue connection)
	{
		ArrayList list = new ArrayList();
		ArrayList dbItems = new ArrayList();

		if (connection== null)
			return list;
		
		TagPriceQuery dbOp=new TagPriceQuery(this,dateFrom,dateTo);
		dbItems.addAll((Collection)((TagPriceQuery)connection.execute(dbOp)).complete());
			   for (int i = 0; i < dbItems.size(); ++i)
			   {
				   list.add(dbItems.get(i));
			    }
		return list;

	}
	
	/**
	 * listObjectType is passed ahead of the dates to ProfitGroupByGoodsQuery. The map entries are
	 * then copied into items.
	 */
	public HashMap mapByIdRange(int listObjectType,Date dateFrom,Date dateTo,SQLiteQueue connection)
	{
		HashMap items = new HashMap();
		HashMap dbItems = new HashMap();

		if (connection== null)
			return items;
		
		ProfitGroupByGoodsQuery dbOp;
		dbOp=new ProfitGroupByGoodsQuery(this,listObjectType,dateFrom,dateTo);
		dbItems.putAll((Map)((ProfitGroupByGoodsQuery)connection.execute(dbOp)).complete());
		
		for(Iterator it = dbItems.entrySet().iterator() ; it.hasNext();)
		{
			     Map.Entry entry = (Map.Entry)it.next();
			     Object key = entry.getKey();
			     Object value = entry.getValue();
			    items.put(key, value);
		}
		return items;

	}

	/**
	 * stID is passed before the dates. The rows are copied into items even though dbItems already
	 * holds them in the same order.
	 */
	public ArrayList listByRangeIdN(Date datestart,Date dateEnd,int stID,SQLiteQueue connection)
	{
		ArrayList items = new ArrayList();
		ArrayList dbItems = new ArrayList();

		if (connection != null)
		{
			JxcActivityGroupStructureQuery dbOp;
			dbOp = new JxcActivityGroupStructureQuery(this, stID, datestart, dateEnd);	
			dbItems.addAll((Collection)((JxcActivityGroupStructureQuery)connection.execute(dbOp)).complete());
			
		}

		 for(int i = 0; i < dbItems.size(); ++i)
		 {
             items.add(dbItems.get(i));
		 }
		 return items;

	}
	
	/**
	 * resultItemType is passed after the dates, unlike the id-first order of most other jobs here.
	 */
	public ArrayList listByRangeIdG(Date dateFrom,Date dateTo,int resultItemType,SQLiteQueue connection)
	{
		ArrayList items = new ArrayList();
		ArrayList dbItems = new ArrayList();

		if (connection == null)
			return items;
    
		  TagPriceStatQuery dbOp;
		  dbOp=new TagPriceStatQuery(this,dateFrom,dateTo,resultItemType);
		  dbItems.addAll((Collection)((TagPriceStatQuery)connection.execute(dbOp)).complete());

	      for (int i = 0; i < dbItems.size(); ++i)
	      {
          items.add(dbItems.get(i));
	      }
	      return items;
	}

	/**
	 * Single-date map from SubjectEndingBalanceQuery. The for-each over entrySet copies each pair
	 * into items.
	 */
	public HashMap mapByDateF(Date pdTo,SQLiteQueue connection)
	{
		HashMap items = new HashMap();
		HashMap dbItems = new HashMap();

		if (connection == null)
			return items;
    
		   SubjectEndingBalanceQuery dbOp ;
		   dbOp=new SubjectEndingBalanceQuery(this,pdTo);
		   dbItems.putAll((Map)((SubjectEndingBalanceQuery)connection.execute(dbOp)).complete());

		    for ( Object o : dbItems.entrySet()) {
		        Map.Entry entry = (Map.Entry) o;
		        Object key = entry.getKey();
		        Object value = entry.getValue();
		        items.put(key, value);
		    }

		
		return items;

	}
	
	/**
	 * DCObjChangeValueQuery receives pAdd first, then listObjectType and dealsWithResultType, and
	 * the dates last, so the dates move from the front of this method's parameters to the back.
	 */
	public HashMap mapByRangeFlagIds(Date  pdFrom,Date  pdTo,boolean pAdd,int listObjectType,int dealsWithResultType,SQLiteQueue connection)
	{
		HashMap items = new HashMap();
		HashMap dbItems = new HashMap();

		if (connection == null)
		return items;

		   DCObjChangeValueQuery dbOp;
		   dbOp=new DCObjChangeValueQuery(this,pAdd,listObjectType,dealsWithResultType,pdFrom,pdTo);
		   dbItems.putAll((Map)((DCObjChangeValueQuery)connection.execute(dbOp)).complete());
		   
		   for ( Object o : dbItems.entrySet()) {
		        Map.Entry entry = (Map.Entry) o;
		        Object key = entry.getKey();
		        Object value = entry.getValue();
		        items.put(key, value);
		    }
		   return items;

	}

	/**
	 * pAdd is passed ahead of the dates to JXCStoreChangeValueQuery, and the result map is copied
	 * entry by entry.
	 */
	public HashMap mapByRangeFlagIn(Date pdFrom,Date pdTo,boolean pAdd,SQLiteQueue connection)
	{
		HashMap items = new HashMap();
		HashMap dbItems = new HashMap();

		if (connection == null)
			return items;

		  JXCStoreChangeValueQuery dbOp;
		  dbOp=new JXCStoreChangeValueQuery(this,pAdd,pdFrom,pdTo);
		  dbItems.putAll((Map)((JXCStoreChangeValueQuery)connection.execute(dbOp)).complete());
		
		for (  Iterator it =dbItems.entrySet().iterator(); it.hasNext();) {
	        Map.Entry entry = (Map.Entry) it.next();
	        Object key = entry.getKey();
	        Object value = entry.getValue();
	        items.put(key, value);
	    }
		return items;

	}

	/**
	 * pAdd is passed ahead of the dates to ProfitSubjectAmountQuery. The returned map holds the
	 * same pairs as the job's result.
	 */
	public HashMap mapByRangeFlag(Date  pdFrom,Date  pdTo,boolean pAdd,SQLiteQueue connection)
	{
		HashMap items = new HashMap();
		HashMap dbItems = new HashMap();

		if (connection == null)
		return items;
		
		ProfitSubjectAmountQuery dbOp;
		dbOp=new ProfitSubjectAmountQuery(this,pAdd,pdFrom,pdTo);
		dbItems.putAll((Map)((ProfitSubjectAmountQuery)connection.execute(dbOp)).complete());
		
		for ( Object o : dbItems.entrySet()) {
	        Map.Entry entry = (Map.Entry) o;
	        Object key = entry.getKey();
	        Object value = entry.getValue();
	        items.put(key, value);
	    }
		return items;

	}
	
	/**
	 * Date-range map from CapitalBySubjectQuery, copied entry by entry. A null queue gives an
	 * empty map.
	 */
	public HashMap mapByRangeL(Date  pdFrom,Date  pdTo,SQLiteQueue connection)
	{
		HashMap items = new HashMap();
		HashMap dbItems = new HashMap();

		if (connection==null)
			return items;	

			
		CapitalBySubjectQuery dbOp;
		dbOp=new CapitalBySubjectQuery(this,pdFrom,pdTo);
		dbItems.putAll((Map)((CapitalBySubjectQuery)connection.execute(dbOp)).complete());
		
		for (  Iterator it =dbItems.entrySet().iterator(); it.hasNext();) 
		{
	        Map.Entry entry = (Map.Entry) it.next();
	        Object key = entry.getKey();
	        Object value = entry.getValue();
	        items.put(key, value);
		}

		return items;
	}

	/**
	 * Single-date map from FixedSubjectEndingQuery.
	 */
	public HashMap mapByDateH(Date date,SQLiteQueue connection)
	{
		HashMap items = new HashMap();
		HashMap dbItems = new HashMap();

		if (connection==null)
			return items;
		
		FixedSubjectEndingQuery dbOp;
		dbOp=new FixedSubjectEndingQuery(this,date);
		dbItems.putAll((Map)((FixedSubjectEndingQuery)connection.execute(dbOp)).complete());

		for ( Object o : dbItems.entrySet()) 
		{
	        Map.Entry entry = (Map.Entry) o;
	        Object key = entry.getKey();
	        Object value = entry.getValue();
	        items.put(key, value);

		}
		return items;

	}
	
	/**
	 * Single-date map from AccountSubjectEndingQuery, with the same entry copy and empty-map
	 * fallback as mapByDateH.
	 */
	public HashMap mapByDateG(Date date,SQLiteQueue connection)
	{
		HashMap items = new HashMap();
		HashMap dbItems = new HashMap();

		if (connection==null)
			return items;
		
		AccountSubjectEndingQuery dbOp;
		dbOp=new AccountSubjectEndingQuery(this,date);
		dbItems.putAll((Map)((AccountSubjectEndingQuery)connection.execute(dbOp)).complete());

		for ( Object o : dbItems.entrySet()) 
		{
	        Map.Entry entry = (Map.Entry) o;
	        Object key = entry.getKey();
	        Object value = entry.getValue();
	        items.put(key, value);

		}
		return items;

	}

	/**
	 * The boxed id goes before the dates here, while listByIntegerNameRangeB passes the dates
	 * first. The rows go straight into the returned list.
	 */
	public ArrayList listByIntegerNameRange(Integer id,Date fromDate,Date toDate,String keyword,SQLiteQueue connection)
	{
		ArrayList items = new ArrayList();

		if (connection!=null)
		{
			AccountJournalSearch dbOp;
			dbOp=new AccountJournalSearch(this,id,fromDate,toDate,keyword);
			items.addAll((Collection)((AccountJournalSearch)connection.execute(dbOp)).complete());
		}
		return items;
	}

	/**
	 * AccountSearchQuery receives the date, the id and the keyword in this method's parameter
	 * order.
	 */
	public ArrayList listByDateIntegerName(Date date,Integer id,String keyword,SQLiteQueue connection)
	{
		ArrayList items = new ArrayList();

		if (connection!=null)
		{
			AccountSearchQuery dbOp;
			dbOp=new AccountSearchQuery(this,date,id,keyword);
			items.addAll((Collection)((AccountSearchQuery)connection.execute(dbOp)).complete());
		}
		return items;
	}

	/**
	 * thirdId is passed first, then firstId, then secondId. For example, a call with (1, 2, 3)
	 * builds CircleDayStatQuery(this, 3, 1, 2). The result map is returned directly.
	 */
	public HashMap mapByThreeIds(int firstId,int secondId,int thirdId,SQLiteQueue connection)
	{
		HashMap items = new HashMap();

		if (connection!=null)
		{
			CircleDayStatQuery dbOp;
			dbOp=new CircleDayStatQuery(this,thirdId,firstId,secondId);
			items.putAll((Map)((CircleDayStatQuery)connection.execute(dbOp)).complete());
		}
		return items;
	}

	/**
	 * Mirrors sumByTypeRange, including passing keyId1 before keyId, but runs
	 * OrderActivitySumQuery instead of OrderActivitySumWithStructureQuery.
	 */
	public double sumByTypeRangeB(Date startDate, Date endDate, int keyId, int keyId1, int resultType, SQLiteQueue connection)
	{
		ArrayList dbItems = new ArrayList();

		if (connection !=null)
		{
			OrderActivitySumQuery dbOp;
			dbOp=new OrderActivitySumQuery(this,keyId1,keyId,resultType,startDate,endDate);
			dbItems.addAll((Collection)((OrderActivitySumQuery)connection.execute(dbOp)).complete());
		}
		if (dbItems.size() > 0)
		{
			Object item = dbItems.get(0);
			return ((LSStatItemForUI) item).getOperator01();
		}
		else
			return 0;
	}

	/**
	 * CategoryWithStructureStatQuery takes the dates first, then firstId, secondId and the
	 * keyword. The result is the first row's getOperator01, or 0.
	 */
	public double statValueByIdNameRangeB(Date pdFrom, Date pdTo, int firstId, int secondId, String keyword, SQLiteQueue connection)
	{
		ArrayList dbItems = new ArrayList();

		if (connection==null)
			return 0;
		CategoryWithStructureStatQuery dbOp;
		dbOp=new CategoryWithStructureStatQuery(this,pdFrom,pdTo,firstId,secondId,keyword);
		dbItems.addAll((Collection)((CategoryWithStructureStatQuery)connection.execute(dbOp)).complete());

		if (dbItems.size() > 0)
		{
			LSStatItemForUI item=(LSStatItemForUI)dbItems.get(0);
			return item.getOperator01();
		}
		else
			return 0;
	}

	/**
	 * Unlike listByIntegerNameRange, the dates are passed before the id here.
	 */
	public ArrayList listByIntegerNameRangeB(Integer id,Date fromDate,Date toDate,String keyword,SQLiteQueue connection)
	{
		ArrayList items = new ArrayList();

		if (connection!=null)
		{
			DebitCreditStructureSearch dbOp;
			dbOp=new DebitCreditStructureSearch(this,fromDate,toDate,id,keyword);
			items.addAll((Collection)((DebitCreditStructureSearch)connection.execute(dbOp)).complete());
		}
		return items;
	}

	/**
	 * Applies the same nStID-before-nAccID swap as listByRangeTypeName, but runs
	 * JxcOrderListWithStructureQuery.
	 */
	public ArrayList listByRangeTypeNameB(Date pdStart,Date d,int nAccID,int nStID,int idx,String keyword,SQLiteQueue connection)
	{
		ArrayList items = new ArrayList();

		if (connection!=null)
		{
			JxcOrderListWithStructureQuery dbOp;
			dbOp=new JxcOrderListWithStructureQuery(this,nStID,nAccID,pdStart,d,idx,keyword);
			items.addAll((Collection)((JxcOrderListWithStructureQuery)connection.execute(dbOp)).complete());
		}
		return items;
	}

	/**
	 * type is passed after the dates and ahead of the keyword, the reverse of this method's
	 * keyword-then-type parameters.
	 */
	public ArrayList listByRangeNameIdB(Date fromDate,Date toDate,String keyword,int type,SQLiteQueue connection)
	{
		ArrayList items = new ArrayList();

		if (connection!=null)
		{
			FixedDepreciationWithStructureQuery dbOp;
			dbOp=new FixedDepreciationWithStructureQuery(this,fromDate,toDate,type,keyword);
			items.addAll((Collection)((FixedDepreciationWithStructureQuery)connection.execute(dbOp)).complete());
		}
		return items;
	}

	/**
	 * The argument order becomes firstId, flag, the dates, then secondId. A call with (from, to,
	 * true, 7, 9) builds PurchaseSellPriceQuery(this, 7, true, from, to, 9).
	 */
	public HashMap mapByRangeFlagIdsB(Date pdFrom,Date pdTo,boolean flag,int firstId,int secondId,SQLiteQueue connection)
	{
		HashMap items = new HashMap();

		if (connection!=null)
		{
			PurchaseSellPriceQuery dbOp;
			dbOp=new PurchaseSellPriceQuery(this,firstId,flag,pdFrom,pdTo,secondId);
			items.putAll((Map)((PurchaseSellPriceQuery)connection.execute(dbOp)).complete());
		}
		return items;
	}

	/**
	 * Ids go before the dates to ActivitySumQuery, and the first row's getOperator01 is returned,
	 * or 0 if there is none.
	 */
	public double countByIdRangeC(Date pdFrom,Date pdTo,int firstId,int secondId,SQLiteQueue connection)
	{
		ArrayList dbItems = new ArrayList();

		if (connection != null)
		{
			ActivitySumQuery dbOp;
			dbOp = new ActivitySumQuery(this, firstId, secondId, pdFrom, pdTo);
			dbItems.addAll((Collection)((ActivitySumQuery)connection.execute(dbOp)).complete());
		}
		if (dbItems.size() > 0)
		{
			Object item = dbItems.get(0);
			return ((LSStatItemForUI) item).getOperator01();
		}
		else
			return 0;
	}

	/**
	 * JxcActivitySumQuery takes both ids first, then the dates and the keyword. A null queue
	 * returns 0 before the job is built.
	 */
	public double statValueByIdNameRangeC(Date pdFrom, Date pdTo, int firstId, int secondId, String keyword, SQLiteQueue connection)
	{
		ArrayList dbItems = new ArrayList();

		if (connection==null)
			return 0;
		JxcActivitySumQuery dbOp;
		dbOp=new JxcActivitySumQuery(this,firstId,secondId,pdFrom,pdTo,keyword);
		dbItems.addAll((Collection)((JxcActivitySumQuery)connection.execute(dbOp)).complete());

		if (dbItems.size() > 0)
		{
			LSStatItemForUI item=(LSStatItemForUI)dbItems.get(0);
			return item.getOperator01();
		}
		else
			return 0;
	}

	/**
	 * The dates are passed before nId to CategoryDetailQuery, and the rows go straight into the
	 * returned list.
	 */
	public ArrayList listByIdRangeD(int nId,Date fromDate,Date toDate,SQLiteQueue connection)
	{
		ArrayList items = new ArrayList();

		if (connection!=null)
		{
			CategoryDetailQuery dbOp;
			dbOp=new CategoryDetailQuery(this,fromDate,toDate,nId);
			items.addAll((Collection)((CategoryDetailQuery)connection.execute(dbOp)).complete());
		}
		return items;
	}

	/**
	 * nId goes first, then the dates and the keyword, to FixedActivityStockQuery.
	 */
	public ArrayList listByRangeIdNameCountD(Date fromDate,Date toDate,int nId,String keyword,SQLiteQueue connection)
	{
		ArrayList items = new ArrayList();

		if (connection!=null)
		{
			FixedActivityStockQuery dbOp;
			dbOp=new FixedActivityStockQuery(this,nId,fromDate,toDate,keyword);
			items.addAll((Collection)((FixedActivityStockQuery)connection.execute(dbOp)).complete());
		}
		return items;
	}

	/**
	 * Same layout as listByIdRangeD, with dates before nId, but runs CategoryDirQuery.
	 */
	public ArrayList listByIdRangeE(int nId,Date fromDate,Date toDate,SQLiteQueue connection)
	{
		ArrayList items = new ArrayList();

		if (connection!=null)
		{
			CategoryDirQuery dbOp;
			dbOp=new CategoryDirQuery(this,fromDate,toDate,nId);
			items.addAll((Collection)((CategoryDirQuery)connection.execute(dbOp)).complete());
		}
		return items;
	}

	/**
	 * Unfiltered list from ActivityRegQuery. A null queue returns an empty list.
	 */
	public ArrayList listAllE(SQLiteQueue connection)
	{
		ArrayList items = new ArrayList();

		if (connection!=null)
		{
			ActivityRegQuery dbOp;
			dbOp=new ActivityRegQuery(this);
			items.addAll((Collection)((ActivityRegQuery)connection.execute(dbOp)).complete());
		}
		return items;
	}

	/**
	 * firstId and secondId are placed on either side of the dates:
	 * CommonProfitActivityGoodsQuery(this, firstId, from, to, secondId).
	 */
	public ArrayList listByRangeTwoIdsE(Date fromDate,Date toDate,int firstId,int secondId,SQLiteQueue connection)
	{
		ArrayList items = new ArrayList();

		if (connection!=null)
		{
			CommonProfitActivityGoodsQuery dbOp;
			dbOp=new CommonProfitActivityGoodsQuery(this,firstId,fromDate,toDate,secondId);
			items.addAll((Collection)((CommonProfitActivityGoodsQuery)connection.execute(dbOp)).complete());
		}
		return items;
	}

	/**
	 * StructureTransactionListQuery gets firstId, the dates, secondId and then the keyword.
	 */
	public ArrayList listByRangeTwoIdsNameE(Date fromDate,Date toDate,int firstId,int secondId,String keyword,SQLiteQueue connection)
	{
		ArrayList items = new ArrayList();

		if (connection!=null)
		{
			StructureTransactionListQuery dbOp;
			dbOp=new StructureTransactionListQuery(this,firstId,fromDate,toDate,secondId,keyword);
			items.addAll((Collection)((StructureTransactionListQuery)connection.execute(dbOp)).complete());
		}
		return items;
	}

	/**
	 * nId goes ahead of the dates and the keyword goes last to AllTransactionListQuery.
	 */
	public ArrayList listByRangeIdNameCountE(Date fromDate,Date toDate,int nId,String keyword,SQLiteQueue connection)
	{
		ArrayList items = new ArrayList();

		if (connection!=null)
		{
			AllTransactionListQuery dbOp;
			dbOp=new AllTransactionListQuery(this,nId,fromDate,toDate,keyword);
			items.addAll((Collection)((AllTransactionListQuery)connection.execute(dbOp)).complete());
		}
		return items;
	}

	/**
	 * The boxed id is passed ahead of the dates to ListRefTransJob, and the rows are returned
	 * directly.
	 */
	public ArrayList listByIntegerRangeF(Integer id,Date fromDate,Date toDate,SQLiteQueue connection)
	{
		ArrayList items = new ArrayList();

		if (connection!=null)
		{
			ListRefTransJob dbOp;
			dbOp=new ListRefTransJob(this,id,fromDate,toDate);
			items.addAll((Collection)((ListRefTransJob)connection.execute(dbOp)).complete());
		}
		return items;
	}

	/**
	 * Same argument layout as listByRangeTwoIdsNameE, running CommonProfitListWithTagGoodsQuery.
	 */
	public ArrayList listByRangeTwoIdsNameF(Date fromDate,Date toDate,int firstId,int secondId,String keyword,SQLiteQueue connection)
	{
		ArrayList items = new ArrayList();

		if (connection!=null)
		{
			CommonProfitListWithTagGoodsQuery dbOp;
			dbOp=new CommonProfitListWithTagGoodsQuery(this,firstId,fromDate,toDate,secondId,keyword);
			items.addAll((Collection)((CommonProfitListWithTagGoodsQuery)connection.execute(dbOp)).complete());
		}
		return items;
	}

	/**
	 * The ids are swapped, with secondId first and then firstId. A call with ids (1, 2) builds
	 * OrderActivityGroupStructureQuery(this, 2, 1, from, to).
	 */
	public ArrayList listByRangeTwoIdsG(Date fromDate,Date toDate,int firstId,int secondId,SQLiteQueue connection)
	{
		ArrayList items = new ArrayList();

		if (connection!=null)
		{
			OrderActivityGroupStructureQuery dbOp;
			dbOp=new OrderActivityGroupStructureQuery(this,secondId,firstId,fromDate,toDate);
			items.addAll((Collection)((OrderActivityGroupStructureQuery)connection.execute(dbOp)).complete());
		}
		return items;
	}

	/**
	 * Applies the same id swap as listByRangeTwoIdsG, adding the keyword after the dates.
	 */
	public ArrayList listByRangeTwoIdsNameG(Date fromDate,Date toDate,int firstId,int secondId,String keyword,SQLiteQueue connection)
	{
		ArrayList items = new ArrayList();

		if (connection!=null)
		{
			JxcOrderAllListQuery dbOp;
			dbOp=new JxcOrderAllListQuery(this,secondId,firstId,fromDate,toDate,keyword);
			items.addAll((Collection)((JxcOrderAllListQuery)connection.execute(dbOp)).complete());
		}
		return items;
	}

	/**
	 * Returns the filled dbItems list itself, with no copy, or an empty list when the queue is
	 * null.
	 */
	public ArrayList listByRangeCount(Date fromDate,Date toDate,SQLiteQueue connection)
	{
		ArrayList dbItems = new ArrayList();

		if (connection != null)
		{
			FixedStructureListJob dbOp = new FixedStructureListJob(this, fromDate, toDate);
			dbItems.addAll((Collection)((FixedStructureListJob)connection.execute(dbOp)).complete());
		}
		return dbItems;
	}

	/**
	 * Single-date list from FixedPieItemQuery, with the rows added straight to the returned list.
	 */
	public ArrayList listByDateJ(Date onDate,SQLiteQueue connection)
	{
		ArrayList items = new ArrayList();

		if (connection!=null)
		{
			FixedPieItemQuery dbOp;
			dbOp=new FixedPieItemQuery(this,onDate);
			items.addAll((Collection)((FixedPieItemQuery)connection.execute(dbOp)).complete());
		}
		return items;
	}

	/**
	 * Keyword-filtered list from DiscountTransactionListQuery, with the keyword passed after the
	 * dates.
	 */
	public ArrayList listByRangeNameO(Date fromDate,Date toDate,String keyword,SQLiteQueue connection)
	{
		ArrayList items = new ArrayList();

		if (connection!=null)
		{
			DiscountTransactionListQuery dbOp;
			dbOp=new DiscountTransactionListQuery(this,fromDate,toDate,keyword);
			items.addAll((Collection)((DiscountTransactionListQuery)connection.execute(dbOp)).complete());
		}
		return items;
	}

}
