/*
 * Builds the lists, summaries, statements and chart data behind the transaction reports, reading
 * from the Database singleton with BaseBiz.database and turning the results into UI list items.
 * Many date-range methods return an empty list when a date is null and pass the end date through
 * nextDay, so the whole end day counts. Journal queries return records in runs of one trans ID;
 * the collector methods cut each run into a group, and buildListItem folds each group into one
 * row. toListItems, groupByMonth and groupSmallPieItems then shape the rows, while the statement
 * and chart methods sum subject balances keyed by subject ID.
 */
package com.renmevo.littlestore.biz.activity;

import com.renmevo.littlestore.query.InvoicingStockDao;
import com.renmevo.littlestore.query.InvoicingTransDao;
import com.renmevo.littlestore.query.Database;
import com.renmevo.littlestore.DateRangeUtils;
import com.renmevo.littlestore.bean.LSAccount;
import com.renmevo.littlestore.bean.LSFixedTrans;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.bean.LSInvoicingStock;
import com.renmevo.littlestore.bean.LSJournalRecord;
import com.renmevo.littlestore.bean.LSStorage;
import com.renmevo.littlestore.bean.LSStructure;
import com.renmevo.littlestore.bean.LSTagForPriceItem;
import com.renmevo.littlestore.bean.LSTagGoods;
import com.renmevo.littlestore.bean.LSTransaction;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.enumtype.LSeCapitalListType;
import com.renmevo.littlestore.bean.enumtype.LSeCategorySonType;
import com.renmevo.littlestore.bean.enumtype.LSeGoodsListShowType;
import com.renmevo.littlestore.bean.enumtype.LSeObjectType;
import com.renmevo.littlestore.bean.enumtype.LSeOtherProfitLossItemType;
import com.renmevo.littlestore.bean.excelitem.LSTransRecord;
import com.renmevo.littlestore.bean.excelitem.LSTransRecordWithAssets;
import com.renmevo.littlestore.bean.excelitem.LSTransRecordWithGoods;
import com.renmevo.littlestore.bean.excelitem.LSTransRecordWithTagPrice;
import com.renmevo.littlestore.bean.listitem.LSListTransactionRecordForAdjustingCost;
import com.renmevo.littlestore.bean.listitem.LSListTransactionRecordForCategory;
import com.renmevo.littlestore.bean.listitem.LSListTransactionRecordForFixed;
import com.renmevo.littlestore.bean.listitem.LSListTransactionRecordForGoods;
import com.renmevo.littlestore.bean.listitem.LSListTransactionRecordForTakeStock;
import com.renmevo.littlestore.bean.ui.list.LSUIListRecord;
import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInAccount;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInDC;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInFixed;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInGoods;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInTrans;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemWithBalance;
import com.renmevo.littlestore.bean.ui.stat.LSSubjectStatItem;
import com.renmevo.littlestore.biz.BaseBiz;
import com.renmevo.littlestore.biz.BizManager;
import com.renmevo.littlestore.cache.AccountCache;
import com.renmevo.littlestore.cache.GoodsCache;
import com.renmevo.littlestore.cache.StructureCache;
import com.renmevo.littlestore.cache.TagGoodsCache;
import com.renmevo.littlestore.activity.transaction.AssetTransactionBuilder;
import com.renmevo.littlestore.activity.transaction.CategoryTransactionBuilder;
import com.renmevo.littlestore.activity.transaction.DebitCreditAdjustBuilder;
import com.renmevo.littlestore.activity.transaction.DividendTransactionBuilder;
import com.renmevo.littlestore.activity.transaction.FixedAssetTrans;
import com.renmevo.littlestore.activity.transaction.GoodsTransactionBuilder;
import com.renmevo.littlestore.activity.transaction.ReceiptPaymentTrans;
import com.renmevo.littlestore.activity.transaction.TagPriceTransactionBuilder;
import com.renmevo.littlestore.activity.transaction.TransferTrans;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.common.pinyin.PinyinUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Report service built on StatReportBiz. It declares no instance fields, only static constants, so
 * all state lives in the database and the caches. Several methods change the objects that the
 * queries return before passing them on to the caller.
 */
public class TransactionReport
  extends StatReportBiz
{
  /**
   * Appends one formatted line for a tag price item to an existing memo and returns the combined
   * text. A null memo counts as empty.
   */
  private String formatTagPriceMemo(String paramString, LSTagForPriceItem paramLSTagForPriceItem)
  {
    StringBuilder localStringBuilder = new StringBuilder();
    if (paramString != null) {
      localStringBuilder.append(paramString);
    }
    // Only items with a positive tag goods ID are looked up. A null item, a zero or negative ID,
    // or a tag goods missing from TagGoodsCache leaves the text unchanged, so the result is then
    // just the given memo or an empty string.
    if ((paramLSTagForPriceItem != null) && (paramLSTagForPriceItem.getTagGoodsID() > 0))
    {
      LSTagGoods localLSTagGoods = TagGoodsCache.getInstance().findTagGoods(paramLSTagForPriceItem.getTagGoodsID());
      if (localLSTagGoods != null)
      {
        // The first entry is written bare and each later one starts with a newline, which gives
        // one line per tag item. Example: name X, quantity 2, unit kg and price 3.5 give
        // X/2.0000kg/3.50.
        if (localStringBuilder.length() == 0) {
          localStringBuilder.append(String.format("%s/%.4f%s/%.2f", new Object[] { localLSTagGoods.getName(), Double.valueOf(paramLSTagForPriceItem.getQuantity()), localLSTagGoods.getUnit(), Double.valueOf(paramLSTagForPriceItem.getPrice()) }));
        } else {
          localStringBuilder.append(String.format("\n%s/%.4f%s/%.2f", new Object[] { localLSTagGoods.getName(), Double.valueOf(paramLSTagForPriceItem.getQuantity()), localLSTagGoods.getUnit(), Double.valueOf(paramLSTagForPriceItem.getPrice()) }));
        }
      }
    }
    return localStringBuilder.toString();
  }
  
  /**
   * Splits a flat list into two complex items. The item with ID -100 receives the records whose ID
   * is 0, and the item with ID -99 receives all the others. Only LSUIListRecord elements are
   * placed; anything else in the input is dropped. Both groups are returned even when they are
   * empty.
   */
  private ArrayList groupSmallPieItems(ArrayList paramArrayList)
  {
    ArrayList localArrayList = new ArrayList();
    Object localObject = new LSUITransComplexItem();
    ((LSUITransComplexItem)localObject).setTitle("");
    ((LSUITransComplexItem)localObject).setID(-100);
    localArrayList.add(localObject);
    localObject = new LSUITransComplexItem();
    ((LSUITransComplexItem)localObject).setTitle("");
    ((LSUITransComplexItem)localObject).setID(-99);
    localArrayList.add(localObject);
    // The index i is both the position of the group and the fillRecordsByID mode, so reordering
    // the two groups above would swap which records each one receives.
    for (int i = 0; i < 2; i++) {
      fillRecordsByID(paramArrayList, i, ((LSUITransComplexItem)localArrayList.get(i)).getElements());
    }
    return localArrayList;
  }
  
  /**
   * Returns a new list holding the LSUITransListItemWithBalance items of the input or, when there
   * are none, its LSUITransListItemInFixed items. Elements of any other kind are left out. A null
   * input gives an empty list. The Double is handed to the comparator unchanged.
   */
  private ArrayList sortRecordsByBalance(ArrayList paramArrayList, Double paramDouble)
  {
    ArrayList localArrayList1 = new ArrayList();
    ArrayList localArrayList2 = new ArrayList();
    if (paramArrayList != null)
    {
      Iterator localIterator = paramArrayList.iterator();
      while (localIterator.hasNext())
      {
        Object localObject = localIterator.next();
        if ((localObject instanceof LSUITransListItemWithBalance)) {
          localArrayList1.add((LSUITransListItemWithBalance)localObject);
        } else if ((localObject instanceof LSUITransListItemInFixed)) {
          localArrayList2.add((LSUITransListItemInFixed)localObject);
        }
      }
      // Lists with one item or none are not sorted. The fixed-item list is sorted only when the
      // balance list holds at most one item, and the return below prefers the balance list
      // whenever it is non-empty.
      if (localArrayList1.size() > 1) {
        Collections.sort(localArrayList1, new BalanceSignComparator(this, paramDouble));
      } else if (localArrayList2.size() > 1) {
        Collections.sort(localArrayList2, new FixedBalanceSignComparator(this, paramDouble));
      }
    }
    return localArrayList1.size() > 0 ? localArrayList1 : localArrayList2;
  }
  
  /**
   * Keeps only the LSUITransListItemWithBalance items and sorts them with BalanceOrderComparator,
   * which receives both the flag and the Double. listDebtSummary sets both from its own boolean. A
   * null input gives an empty list.
   */
  private ArrayList sortBalanceItems(ArrayList paramArrayList, boolean paramBoolean, Double paramDouble)
  {
    ArrayList localArrayList = new ArrayList();
    if (paramArrayList != null)
    {
      Iterator localIterator = paramArrayList.iterator();
      while (localIterator.hasNext())
      {
        Object localObject = localIterator.next();
        if ((localObject instanceof LSUITransListItemWithBalance)) {
          localArrayList.add((LSUITransListItemWithBalance)localObject);
        }
      }
      if (localArrayList.size() > 1) {
        Collections.sort(localArrayList, new BalanceOrderComparator(this, paramBoolean, paramDouble));
      }
    }
    return localArrayList;
  }
  
  /**
   * Turns the journal records in the date range, optionally matched by a name keyword, into one
   * summary row per transaction with cell type 6 and no object ID. paramInteger selects an object
   * type and must not be null. kObjNull keeps every built row; any other index keeps a row only
   * when one of its records has that object type.
   */
  private ArrayList collectJournalSummaries(Date paramDate1, Date paramDate2, String paramString, Integer paramInteger)
  {
    ArrayList localArrayList1 = new ArrayList();
    if ((paramDate1 == null) || (paramDate2 == null)) {
      return localArrayList1;
    }
    ArrayList localArrayList2 = new ArrayList();
    ArrayList localArrayList3;
    // A null or empty keyword selects the unfiltered query; otherwise the name query is used. Both
    // queries take nextDay(end) as the upper bound.
    if ((paramString == null) || (paramString.length() <= 0)) {
      localArrayList3 = Database.getInstance().listByRangeU(paramDate1, nextDay(paramDate2), BaseBiz.database);
    } else {
      localArrayList3 = Database.getInstance().listByRangeNameH(paramDate1, nextDay(paramDate2), paramString, BaseBiz.database);
    }
    // i holds the trans ID of the group being collected, and 0 means no group has started yet.
    // Grouping relies on the query returning the records of one transaction next to each other; a
    // trans ID that shows up again later starts a second group and a second row.
    int i = 0;
    Iterator localIterator = localArrayList3.iterator();
    while (localIterator.hasNext())
    {
      Object localObject1 = localIterator.next();
      // The exact class is compared, so instances of LSJournalRecord subclasses are skipped rather
      // than grouped.
      if (LSJournalRecord.class.equals(localObject1.getClass()))
      {
        LSJournalRecord localLSJournalRecord = (LSJournalRecord)localObject1;
        if (i != localLSJournalRecord.getTransID())
        {
          // When the trans ID changes, the previous group is built and filtered before the buffer
          // is cleared. The first record only starts a group, because i is still 0 at that point.
          if (i != 0)
          {
            Object localObject2 = buildListItem(localArrayList2, 6, 0);
            // buildListItem returns null for an empty group. This happens when every record of the
            // transaction was dropped for its midnight time stamp, and such transactions add no
            // row.
            if (paramInteger.intValue() == LSeObjectType.kObjNull.getIndex()) {
              if (localObject2 != null) {
                localArrayList1.add(localObject2);
              }
            } else if ((containsObjType(localArrayList2, paramInteger.intValue())) && (localObject2 != null)) {
              localArrayList1.add(localObject2);
            }
          }
          // One buffer is reused for all groups. This works because buildListItem only reads the
          // list it is given and keeps no reference to it.
          i = localLSJournalRecord.getTransID();
          localArrayList2.clear();
        }
        // records dated exactly at midnight are left out
        String str = DateFormatter.getInstance().formatDateTime(localLSJournalRecord.getTransDate());
        if (!str.contains(" 00:00:00.000")) {
          localArrayList2.add(localLSJournalRecord);
        }
      }
    }
    // The last group has no following record to trigger its flush, so it is built here after the
    // loop and filtered by the same object-type rule.
    if (localArrayList2.size() > 0)
    {
      Object localObject3 = buildListItem(localArrayList2, 6, 0);
      if (paramInteger.intValue() == LSeObjectType.kObjNull.getIndex())
      {
        if (localObject3 != null) {
          localArrayList1.add(localObject3);
        }
      }
      else if ((containsObjType(localArrayList2, paramInteger.intValue())) && (localObject3 != null)) {
        localArrayList1.add(localObject3);
      }
    }
    return localArrayList1;
  }
  
  /**
   * Copies rows from listDebtSummary into one display group, chosen by mode: 0 the rows with ID 0;
   * 1 rows of object type 6; 2 and 3 rows of other types flagged receivable or payable; 4 and 5
   * zero-balance rows with a positive ID, of other types or of type 6. Only exact
   * LSUITransListItemInDC rows are considered. Rows are shared, not copied, so edits made here
   * show wherever the row appears. Any other mode adds nothing.
   */
  private void fillSummaryRows(ArrayList paramArrayList1, int paramInt, ArrayList paramArrayList2)
  {
    Iterator localIterator = paramArrayList1.iterator();
    while (localIterator.hasNext())
    {
      Object localObject = localIterator.next();
      if (LSUITransListItemInDC.class.equals(localObject.getClass()))
      {
        LSUITransListItemInDC localLSUITransListItemInDC = (LSUITransListItemInDC)localObject;
        // Mode 0 picks up the placeholder row that listDebtSummary always puts first with ID 0,
        // plus any query row that also has ID 0.
        if (paramInt == 0)
        {
          if (localLSUITransListItemInDC.getID() == 0) {
            paramArrayList2.add(localLSUITransListItemInDC);
          }
        }
        else if (paramInt == 1)
        {
          // Mode 1 negates the balance in place, so running it twice over the same rows flips the
          // sign back; callers run each mode once. A balance of 0 becomes -0.0, which still
          // compares equal to 0.0, so mode 5 later still treats such rows as zero-balance.
          if (localLSUITransListItemInDC.getObjType() == 6)
          {
            localLSUITransListItemInDC.setBalance(0.0D - localLSUITransListItemInDC.getBalance());
            if (localLSUITransListItemInDC.getBalance() != 0.0D) {
              paramArrayList2.add(localLSUITransListItemInDC);
            }
            // The second title is set even when the row was not added because its balance was
            // zero.
            localLSUITransListItemInDC.setTitle01("储值");
          }
        }
        else if (paramInt == 2)
        {
          // Modes 2 and 3 depend on the receivable and payable flags already on each row. A row
          // with both flags appears in both groups.
          if ((localLSUITransListItemInDC.getObjType() != 6) && (localLSUITransListItemInDC.getShowReceivable()))
          {
            paramArrayList2.add(localLSUITransListItemInDC);
            localLSUITransListItemInDC.setTitle01("应收");
          }
        }
        else if (paramInt == 3)
        {
          if ((localLSUITransListItemInDC.getObjType() != 6) && (localLSUITransListItemInDC.getShowPayable()))
          {
            paramArrayList2.add(localLSUITransListItemInDC);
            localLSUITransListItemInDC.setTitle01("应付");
          }
        }
        else if (paramInt == 4)
        {
          // The zero-balance test is an exact comparison with 0.0, so a tiny rounding remainder
          // keeps a row out of the zero-balance group.
          if ((localLSUITransListItemInDC.getObjType() != 6) && (localLSUITransListItemInDC.getID() > 0) && (localLSUITransListItemInDC.getBalance() == 0.0D)) {
            paramArrayList2.add(localLSUITransListItemInDC);
          }
        }
        else if (paramInt == 5) {
          if ((localLSUITransListItemInDC.getObjType() == 6) && (localLSUITransListItemInDC.getID() > 0) && (localLSUITransListItemInDC.getBalance() == 0.0D)) {
            paramArrayList2.add(localLSUITransListItemInDC);
          }
        }
      }
    }
  }
  
  /**
   * Flattens complex groups and loose goods or fixed items into one list of rows whose ID is not 0
   * and whose title matches the keyword through containsIgnoreCase(keyword, title). A null keyword
   * is treated as empty, and an empty keyword keeps every row with a non-zero ID. Account and DC
   * rows are taken only from inside complex groups; loose ones and all other kinds are dropped. A
   * null or empty input gives an empty list.
   */
  private ArrayList filterItemsByKeyword(String paramString, ArrayList paramArrayList)
  {
    if (paramString == null) {
      paramString = "";
    }
    ArrayList localArrayList = new ArrayList();
    if ((paramArrayList == null) || (paramArrayList.size() <= 0)) {
      return localArrayList;
    }
    Iterator localIterator1 = paramArrayList.iterator();
    while (localIterator1.hasNext())
    {
      Object localObject1 = localIterator1.next();
      if ((localObject1 instanceof LSUITransComplexItem))
      {
        Iterator localIterator2 = ((LSUITransComplexItem)localObject1).getElements().iterator();
        while (localIterator2.hasNext())
        {
          Object localObject2 = localIterator2.next();
          if ((localObject2 instanceof LSUITransListItemInAccount))
          {
            LSUITransListItemInAccount localLSUITransListItemInAccount = (LSUITransListItemInAccount)localObject2;
            // ID 0 marks placeholder rows such as the all-records row, which this filter never
            // returns.
            if ((localLSUITransListItemInAccount.getID() != 0) && ((paramString.length() == 0) || (containsIgnoreCase(paramString, localLSUITransListItemInAccount.getTitle())))) {
              localArrayList.add(localLSUITransListItemInAccount);
            }
          }
          else if ((localObject2 instanceof LSUITransListItemInDC))
          {
            LSUITransListItemInDC localLSUITransListItemInDC = (LSUITransListItemInDC)localObject2;
            if ((localLSUITransListItemInDC.getID() != 0) && ((paramString.length() == 0) || (containsIgnoreCase(paramString, localLSUITransListItemInDC.getTitle())))) {
              localArrayList.add(localLSUITransListItemInDC);
            }
          }
          else if ((localObject2 instanceof LSUITransListItemInGoods))
          {
            LSUITransListItemInGoods localLSUITransListItemInGoods = (LSUITransListItemInGoods)localObject2;
            if ((localLSUITransListItemInGoods.getID() != 0) && ((paramString.length() == 0) || (containsIgnoreCase(paramString, localLSUITransListItemInGoods.getTitle())))) {
              localArrayList.add(localLSUITransListItemInGoods);
            }
          }
          else if ((localObject2 instanceof LSUITransListItemInFixed))
          {
            LSUITransListItemInFixed localLSUITransListItemInFixed = (LSUITransListItemInFixed)localObject2;
            if ((localLSUITransListItemInFixed.getID() != 0) && ((paramString.length() == 0) || (containsIgnoreCase(paramString, localLSUITransListItemInFixed.getTitle())))) {
              localArrayList.add(localLSUITransListItemInFixed);
            }
          }
        }
      }
      else if ((localObject1 instanceof LSUITransListItemInGoods))
      {
        LSUITransListItemInGoods localLSUITransListItemInGoods = (LSUITransListItemInGoods)localObject1;
        if ((localLSUITransListItemInGoods.getID() != 0) && ((paramString.length() == 0) || (containsIgnoreCase(paramString, localLSUITransListItemInGoods.getTitle())))) {
          localArrayList.add(localLSUITransListItemInGoods);
        }
      }
      else if ((localObject1 instanceof LSUITransListItemInFixed))
      {
        LSUITransListItemInFixed localLSUITransListItemInFixed = (LSUITransListItemInFixed)localObject1;
        if ((localLSUITransListItemInFixed.getID() != 0) && ((paramString.length() == 0) || (containsIgnoreCase(paramString, localLSUITransListItemInFixed.getTitle())))) {
          localArrayList.add(localLSUITransListItemInFixed);
        }
      }
    }
    return localArrayList;
  }
  
  /**
   * Appends to paramArrayList2 the LSUIListRecord items whose ID is 0 (mode 0) or not 0 (mode 1).
   * Any other mode adds nothing. Together the two modes split a list into two parts with no
   * overlap, which is how groupSmallPieItems uses them.
   */
  private void fillRecordsByID(ArrayList paramArrayList1, int paramInt, ArrayList paramArrayList2)
  {
    Iterator localIterator = paramArrayList1.iterator();
    while (localIterator.hasNext())
    {
      Object localObject = localIterator.next();
      if ((localObject instanceof LSUIListRecord))
      {
        LSUIListRecord localLSUIListRecord = (LSUIListRecord)localObject;
        if (paramInt == 0)
        {
          if (localLSUIListRecord.getID() == 0) {
            paramArrayList2.add(localLSUIListRecord);
          }
        }
        else if (paramInt == 1) {
          if (localLSUIListRecord.getID() != 0) {
            paramArrayList2.add(localLSUIListRecord);
          }
        }
      }
    }
  }
  
  /**
   * Returns true as soon as any journal record in the group has the given object-type index, and
   * false for an empty group. collectJournalSummaries uses it to keep only the transactions that
   * touch the chosen type.
   */
  private boolean containsObjType(ArrayList paramArrayList, int paramInt)
  {
    Iterator localIterator = paramArrayList.iterator();
    while (localIterator.hasNext())
    {
      Object localObject = localIterator.next();
      if (((localObject instanceof LSJournalRecord)) && (((LSJournalRecord)localObject).getObjType().getIndex() == paramInt)) {
        return true;
      }
    }
    return false;
  }
  
  /**
   * Builds one row per transaction from the journal records of one account in the range, or of all
   * accounts when paramInteger is 0. A null date or a negative ID returns an empty list, and
   * paramInteger must not be null. Each row's amount is the sum of the account records, restricted
   * to the given account when its ID is positive.
   */
  private ArrayList collectAccountJournal(Date paramDate1, Date paramDate2, Integer paramInteger, String paramString)
  {
    ArrayList localArrayList1 = new ArrayList();
    if ((paramDate1 == null) || (paramDate2 == null) || (paramInteger.intValue() < 0)) {
      return localArrayList1;
    }
    ArrayList localArrayList2 = new ArrayList();
    ArrayList localArrayList3;
    if ((paramString == null) || (paramString.length() <= 0)) {
      localArrayList3 = Database.getInstance().listByIntegerRange(paramInteger, paramDate1, nextDay(paramDate2), BaseBiz.database);
    } else {
      localArrayList3 = Database.getInstance().listByIntegerNameRange(paramInteger, paramDate1, nextDay(paramDate2), paramString, BaseBiz.database);
    }
    // i is the cell type handed to buildListItem. It stays 1 for ID 0 and for accounts missing
    // from AccountCache; an account whose type index is above 10, for example 12, gets 7.
    int i = 1;
    if (paramInteger.intValue() > 0)
    {
      LSAccount localLSAccount = AccountCache.getInstance().findAccount(paramInteger.intValue());
      if ((localLSAccount != null) && (localLSAccount.getType().getIndex() > 10)) {
        i = 7;
      }
    }
    // j tracks the current trans ID in the same way as in collectJournalSummaries, with 0 meaning
    // that no group has started yet.
    int j = 0;
    Iterator localIterator = localArrayList3.iterator();
    while (localIterator.hasNext())
    {
      Object localObject1 = localIterator.next();
      if (LSJournalRecord.class.equals(localObject1.getClass()))
      {
        LSJournalRecord localLSJournalRecord = (LSJournalRecord)localObject1;
        if (j != localLSJournalRecord.getTransID())
        {
          if (j != 0)
          {
            Object localObject2 = buildListItem(localArrayList2, i, paramInteger.intValue());
            if (localObject2 != null) {
              localArrayList1.add(localObject2);
            }
          }
          j = localLSJournalRecord.getTransID();
          localArrayList2.clear();
        }
        // Records whose formatted time is exactly 00:00:00.000 are not added to the group, so a
        // transaction made only of such records produces no row.
        String str = DateFormatter.getInstance().formatDateTime(localLSJournalRecord.getTransDate());
        if (!str.contains(" 00:00:00.000")) {
          localArrayList2.add(localLSJournalRecord);
        }
      }
    }
    // Builds the final group, which no later change of trans ID would flush.
    if (localArrayList2.size() > 0)
    {
      Object localObject3 = buildListItem(localArrayList2, i, paramInteger.intValue());
      if (localObject3 != null) {
        localArrayList1.add(localObject3);
      }
    }
    return localArrayList1;
  }
  
  /**
   * Returns the quantity of the row with ID paramInt2 among the per-storage rows that
   * listGoodsStockAtOpening builds for goods paramInt1; the row IDs there come from the stock
   * entries' trans IDs. A goods ID of 0 or less, or no matching row, returns 0.
   */
  public double getGoodsQuantity(int paramInt1, int paramInt2)
  {
    if (paramInt1 > 0)
    {
      ArrayList localArrayList = listGoodsStockAtOpening(paramInt1);
      Iterator localIterator = localArrayList.iterator();
      while (localIterator.hasNext())
      {
        Object localObject = localIterator.next();
        if ((localObject instanceof LSUITransListItemInGoods))
        {
          LSUITransListItemInGoods localLSUITransListItemInGoods = (LSUITransListItemInGoods)localObject;
          if (localLSUITransListItemInGoods.getID() == paramInt2) {
            return localLSUITransListItemInGoods.getQuantity();
          }
        }
      }
    }
    return 0.0D;
  }
  
  /**
   * Wraps the keyword-filtered rows of paramArrayList in a new complex item titled paramString2,
   * or an empty title when it is null. No ID is set on the item here.
   */
  public LSUITransComplexItem buildComplexItem(String paramString1, String paramString2, ArrayList paramArrayList)
  {
    LSUITransComplexItem localLSUITransComplexItem = new LSUITransComplexItem();
    localLSUITransComplexItem.setTitle(paramString2 == null ? "" : paramString2);
    localLSUITransComplexItem.setElements(filterItemsByKeyword(paramString1, paramArrayList));
    return localLSUITransComplexItem;
  }
  
  /**
   * Builds one goods row per goods ID from the stock entries in the range for paramInt, with 0 as
   * the second ID. When the query returns several entries for one goods ID, the last one wins
   * because it overwrites the map entry. A null date returns an empty list.
   */
  public ArrayList listGoodsStockItems(int paramInt, Date paramDate1, Date paramDate2)
  {
    ArrayList localArrayList1 = new ArrayList();
    if ((paramDate1 == null) || (paramDate2 == null)) {
      return localArrayList1;
    }
    HashMap localHashMap = new HashMap();
    ArrayList localArrayList2 = Database.getInstance().listByRangeTwoIdsE(paramDate1, nextDay(paramDate2), paramInt, 0, BaseBiz.database);
    Iterator localIterator = localArrayList2.iterator();
    while (localIterator.hasNext())
    {
      Object localObject1 = localIterator.next();
      if (LSInvoicingStock.class.equals(localObject1.getClass()))
      {
        LSInvoicingStock localLSInvoicingStock = (LSInvoicingStock)localObject1;
        localHashMap.put(Integer.valueOf(localLSInvoicingStock.getGoodsID()), localLSInvoicingStock);
      }
    }
    localIterator = localHashMap.values().iterator();
    while (localIterator.hasNext())
    {
      LSInvoicingStock localLSInvoicingStock = (LSInvoicingStock)localIterator.next();
      // The tag goods is looked up by the goods ID and used without a null check, so every goods
      // ID in the result must exist in TagGoodsCache.
      LSTagGoods localLSTagGoods = TagGoodsCache.getInstance().findTagGoods(localLSInvoicingStock.getGoodsID());
      LSUITransListItemInGoods localLSUITransListItemInGoods = new LSUITransListItemInGoods();
      localLSUITransListItemInGoods.setID(localLSInvoicingStock.getGoodsID());
      localLSUITransListItemInGoods.setTransDate(localLSInvoicingStock.getStockDate());
      localLSUITransListItemInGoods.setTitle(localLSTagGoods.getName());
      localLSUITransListItemInGoods.setUnit(localLSTagGoods.getUnit());
      localLSUITransListItemInGoods.setQuantity(localLSInvoicingStock.getQuantity());
      // A positive quantity shows the entry's price as the row amount; a zero or negative quantity
      // shows its costs instead.
      if (localLSInvoicingStock.getQuantity() > 0.0D) {
        localLSUITransListItemInGoods.setBalance(localLSInvoicingStock.getPrice());
      } else {
        localLSUITransListItemInGoods.setBalance(localLSInvoicingStock.getCosts());
      }
      localLSUITransListItemInGoods.setPrice(localLSInvoicingStock.getCost());
      // With an amount but no quantity there is no unit cost, so the price column repeats the
      // amount. Example: quantity 0 and costs 12 give a balance of 12 and a price of 12.
      if ((localLSUITransListItemInGoods.getBalance() != 0.0D) && (localLSUITransListItemInGoods.getQuantity() == 0.0D)) {
        localLSUITransListItemInGoods.setPrice(localLSUITransListItemInGoods.getBalance());
      }
      localLSUITransListItemInGoods.setVersion("");
      localLSUITransListItemInGoods.setGrossProfit(0.0D);
      localArrayList1.add(localLSUITransListItemInGoods);
    }
    // HashMap iteration has no defined order, so a result with two or more rows is sorted before
    // it is returned. The sort keeps only one of its two item kinds, so rows of other classes drop
    // out here.
    if (localArrayList1.size() > 1)
    {
      ArrayList localArrayList3 = sortRecordsByBalance(localArrayList1, Double.valueOf(1.0D));
      localArrayList1.clear();
      localArrayList1.addAll(localArrayList3);
    }
    return localArrayList1;
  }
  
  /**
   * Lists capital records for one list type, built as capital list items because of KIND_CAPITAL.
   * Each type queries a fixed pair of subject IDs. A type without a case leaves the result null,
   * and the method then returns an empty list.
   */
  public ArrayList listCapitalItems(LSeCapitalListType paramLSeCapitalListType, Date paramDate1, Date paramDate2)
  {
    ArrayList localArrayList1 = new ArrayList();
    if ((paramDate1 == null) || (paramDate2 == null)) {
      return localArrayList1;
    }
    ArrayList localArrayList2 = null;
    switch (paramLSeCapitalListType)
    {
    case kCapListDividend: 
      localArrayList2 = Database.getInstance().listByTwoIdsRange(3010201, 3010201, paramDate1, nextDay(paramDate2), BaseBiz.database);
      break;
    case kCapListChange: 
      localArrayList2 = Database.getInstance().listByTwoIdsRange(3010100, 3010200, paramDate1, nextDay(paramDate2), BaseBiz.database);
      break;
    case kCapListReg: 
      // The registration list ignores paramDate1 and starts at a fixed early date, so it includes
      // every registration up to the end of the end date.
      localArrayList2 = Database.getInstance().listByTwoIdsRange(3010000, 3010000, DateFormatter.getInstance().parseDateTime("1800-01-01 00:00:00.000"), nextDay(paramDate2), BaseBiz.database);
      break;
    default: 
      break;
    }
    if (localArrayList2 != null) {
      localArrayList1.addAll(toListItems(localArrayList2, KIND_CAPITAL.intValue()));
    }
    return localArrayList1;
  }
  
  /**
   * Builds five groups with IDs -100, -96, -99, -98 and -97, fills them from
   * listDebtSummary(start, end, true) with fillSummaryRows modes 0 to 4, collapses the last group,
   * and removes the -96 group. Four groups are returned: -100, -99, -98 and -97.
   */
  public ArrayList loadStockWithCosts(Date paramDate1, Date paramDate2)
  {
    ArrayList localArrayList1 = new ArrayList();
    LSUITransComplexItem localLSUITransComplexItem = new LSUITransComplexItem();
    localLSUITransComplexItem.setTitle("");
    localLSUITransComplexItem.setID(-100);
    localArrayList1.add(localLSUITransComplexItem);
    localLSUITransComplexItem = new LSUITransComplexItem();
    localLSUITransComplexItem.setTitle("");
    localLSUITransComplexItem.setID(-96);
    localArrayList1.add(localLSUITransComplexItem);
    localLSUITransComplexItem = new LSUITransComplexItem();
    localLSUITransComplexItem.setTitle("");
    localLSUITransComplexItem.setID(-99);
    localArrayList1.add(localLSUITransComplexItem);
    localLSUITransComplexItem = new LSUITransComplexItem();
    localLSUITransComplexItem.setTitle("");
    localLSUITransComplexItem.setID(-98);
    localArrayList1.add(localLSUITransComplexItem);
    localLSUITransComplexItem = new LSUITransComplexItem();
    localLSUITransComplexItem.setTitle("");
    localLSUITransComplexItem.setID(-97);
    localArrayList1.add(localLSUITransComplexItem);
    ArrayList localArrayList2 = listDebtSummary(paramDate1, paramDate2, true);
    // The list index is the fillSummaryRows mode, so the IDs -100, -96, -99, -98 and -97 take
    // modes 0 to 4 in that order. Mode 1 still runs and negates type-6 balances in the shared
    // rows, even though its group is removed below.
    for (int i = 0; i < 5; i++)
    {
      localLSUITransComplexItem = (LSUITransComplexItem)localArrayList1.get(i);
      fillSummaryRows(localArrayList2, i, localLSUITransComplexItem.getElements());
    }
    // the zero-balance group collapses into a single placeholder row
    if (localLSUITransComplexItem.getElements().size() > 0)
    {
      // After the loop the variable still holds the last group, ID -97, filled by mode 4. If it
      // has any rows, they are replaced by one placeholder row that carries the group's own ID and
      // a balance of 0.
      localLSUITransComplexItem.getElements().clear();
      LSUITransListItemInDC localLSUITransListItemInDC = new LSUITransListItemInDC();
      localLSUITransListItemInDC.setID(localLSUITransComplexItem.getID());
      localLSUITransListItemInDC.setTitle("余额为零的对方单位");
      localLSUITransListItemInDC.setBalance(0.0D);
      localLSUITransComplexItem.getElements().add(localLSUITransListItemInDC);
    }
    // Index 1 is the -96 group that mode 1 filled. Removing it shifts the later groups down one
    // place.
    localArrayList1.remove(1);
    return localArrayList1;
  }
  
  /**
   * Lists goods transaction records for two IDs and a keyword in the range, with a null keyword
   * treated as empty, and expands each record into one copy per LSGoods in its goods list. Every
   * copy carries the parent's ID, activity type, order key, date, structure ID and total. A record
   * with three goods gives three rows that all show the full total.
   */
  public ArrayList listGoodsRecords(Date paramDate1, Date paramDate2, int paramInt1, int paramInt2, String paramString)
  {
    ArrayList localArrayList = new ArrayList();
    if ((paramDate1 == null) || (paramDate2 == null)) {
      return localArrayList;
    }
    if (paramString == null) {
      paramString = "";
    }
    ArrayList localArrayList1 = Database.getInstance().listByRangeTwoIdsName(paramDate1, nextDay(paramDate2), paramInt1, paramInt2, paramString, BaseBiz.database);
    Iterator localIterator1 = localArrayList1.iterator();
    while (localIterator1.hasNext())
    {
      Object localObject1 = localIterator1.next();
      if ((localObject1 instanceof LSListTransactionRecordForGoods))
      {
        LSListTransactionRecordForGoods localLSListTransactionRecordForGoods1 = (LSListTransactionRecordForGoods)localObject1;
        Iterator localIterator2 = localLSListTransactionRecordForGoods1.getGoodsList().iterator();
        while (localIterator2.hasNext())
        {
          Object localObject2 = localIterator2.next();
          if ((localObject2 instanceof LSGoods))
          {
            LSGoods localLSGoods = (LSGoods)localObject2;
            LSListTransactionRecordForGoods localLSListTransactionRecordForGoods2 = new LSListTransactionRecordForGoods();
            localLSListTransactionRecordForGoods2.setID(localLSListTransactionRecordForGoods1.getID());
            localLSListTransactionRecordForGoods2.setActType(localLSListTransactionRecordForGoods1.getActType());
            localLSListTransactionRecordForGoods2.setOrderKey(localLSListTransactionRecordForGoods1.getOrderKey());
            localLSListTransactionRecordForGoods2.setTransDate(localLSListTransactionRecordForGoods1.getTransDate());
            localLSListTransactionRecordForGoods2.setStructureID(localLSListTransactionRecordForGoods1.getStructureID());
            localLSListTransactionRecordForGoods2.setTotal(localLSListTransactionRecordForGoods1.getTotal());
            localLSListTransactionRecordForGoods2.getGoodsList().add(localLSGoods);
            localArrayList.add(localLSListTransactionRecordForGoods2);
          }
        }
      }
    }
    return localArrayList;
  }
  
  /**
   * Builds month-grouped journal rows for one object type. Structures or members with a positive
   * ID get that object's per-transaction rows, and with ID 0 or less they get the summary of all
   * transactions touching the type. Accounts go through collectAccountJournal, and kObjNull gives
   * every transaction. Any other type returns an empty list. Only the end date is checked here; a
   * null start date reaches the helpers, which return empty lists for it.
   */
  public ArrayList listRecordsByType(Date paramDate1, Date paramDate2, int paramInt, Integer paramInteger, String paramString)
  {
    ArrayList localArrayList1 = new ArrayList();
    if (paramDate2 == null) {
      return localArrayList1;
    }
    ArrayList localArrayList2 = null;
    if (paramInt == LSeObjectType.kObjStructure.getIndex())
    {
      if (paramInteger.intValue() > 0) {
        localArrayList2 = getStructureJournalItems(paramDate1, paramDate2, paramInteger, paramString);
      } else {
        localArrayList2 = collectJournalSummaries(paramDate1, paramDate2, paramString, Integer.valueOf(LSeObjectType.kObjStructure.getIndex()));
      }
    }
    else if (paramInt == LSeObjectType.kObjAccount.getIndex()) {
      localArrayList2 = collectAccountJournal(paramDate1, paramDate2, paramInteger, paramString);
    } else if (paramInt == LSeObjectType.kObjMember.getIndex()) {
      if (paramInteger.intValue() > 0) {
        localArrayList2 = getStructureJournalItems(paramDate1, paramDate2, paramInteger, paramString);
      } else {
        localArrayList2 = collectJournalSummaries(paramDate1, paramDate2, paramString, Integer.valueOf(LSeObjectType.kObjMember.getIndex()));
      }
    } else if (paramInt == LSeObjectType.kObjNull.getIndex()) {
      localArrayList2 = collectJournalSummaries(paramDate1, paramDate2, paramString, Integer.valueOf(LSeObjectType.kObjNull.getIndex()));
    }
    if (localArrayList2 != null) {
      // KIND_DAILY only fills cell types that are still 0, so rows from buildListItem keep their
      // 1, 6 or 7. groupByMonth then opens a new group whenever the month changes between
      // neighbouring rows.
      localArrayList1.addAll(groupByMonth(toListItems(localArrayList2, KIND_DAILY.intValue())));
    }
    return localArrayList1;
  }
  
  /**
   * Lists rows for one ID in the range, using the keyword query only for a non-empty keyword.
   * Transactions are converted, and rows whose cell type is still 0 are marked KIND_GOODS_SALE.
   */
  public ArrayList listActivityRecords(Date paramDate1, Date paramDate2, int paramInt, String paramString)
  {
    ArrayList localArrayList1 = new ArrayList();
    if ((paramDate1 == null) || (paramDate2 == null)) {
      return localArrayList1;
    }
    ArrayList localArrayList2 = new ArrayList();
    if ((paramString == null) || (paramString.length() <= 0)) {
      localArrayList2 = Database.getInstance().listByRangeIdL(paramDate1, nextDay(paramDate2), paramInt, BaseBiz.database);
    } else {
      localArrayList2 = Database.getInstance().listByRangeIdNameCount(paramDate1, nextDay(paramDate2), paramInt, paramString, BaseBiz.database);
    }
    localArrayList1.addAll(toListItems(localArrayList2, KIND_GOODS_SALE.intValue()));
    return localArrayList1;
  }
  
  /**
   * Returns the per-category amounts of one category type in the range, sorted when there are two
   * or more. A null date returns an empty list.
   */
  public ArrayList listCategoryItems(Date paramDate1, Date paramDate2, LSeCategorySonType paramLSeCategorySonType)
  {
    ArrayList localArrayList1 = new ArrayList();
    if ((paramDate1 == null) || (paramDate2 == null)) {
      return localArrayList1;
    }
    ArrayList localArrayList2 = Database.getInstance().listByRangeIdCount(paramDate1, nextDay(paramDate2), paramLSeCategorySonType.getIndex(), BaseBiz.database);
    // A null query result is accepted and adds nothing.
    if ((localArrayList2 != null) && (localArrayList2.size() > 1)) {
      localArrayList2 = sortRecordsByBalance(localArrayList2, Double.valueOf(1.0D));
    }
    if (localArrayList2 != null) {
      localArrayList1.addAll(localArrayList2);
    }
    // Only for the expense type, and only while DateRangeUtils.debugMode is set, a row with ID -1
    // carrying getSubjectAmount for ID -1 is appended. It is added after sorting, so it always
    // ends the list.
    if ((paramLSeCategorySonType.getIndex() == LSeCategorySonType.eCategorySonZhichu.getIndex()) && (DateRangeUtils.debugMode))
    {
      LSUITransListItemInDC localLSUITransListItemInDC = new LSUITransListItemInDC();
      localLSUITransListItemInDC.setID(-1);
      localLSUITransListItemInDC.setTitle("折旧");
      localLSUITransListItemInDC.setBalance(getSubjectAmount(paramDate1, paramDate2, null, -1));
      localArrayList1.add(localLSUITransListItemInDC);
    }
    return localArrayList1;
  }
  
  /**
   * Groups the category journal records of one type and one ID into per-transaction records with
   * CategoryTransactionBuilder. For the expense type, fixed-asset transactions from a second query
   * are grouped with FixedAssetTrans and appended, and the merged list is re-sorted with
   * TransRecordComparator. Other types keep the order the builder produced.
   */
  public ArrayList listCategoryRecords(Date paramDate1, Date paramDate2, LSeCategorySonType paramLSeCategorySonType, int paramInt, String paramString)
  {
    ArrayList localArrayList = new ArrayList();
    if ((paramDate1 == null) || (paramDate2 == null)) {
      return localArrayList;
    }
    if (paramString == null) {
      paramString = "";
    }
    ArrayList localArrayList1 = Database.getInstance().listByTwoIdsNameRange(paramLSeCategorySonType.getIndex(), paramInt, paramDate1, nextDay(paramDate2), paramString, BaseBiz.database);
    CategoryTransactionBuilder localCategoryTransactionBuilder = new CategoryTransactionBuilder();
    // Each builder gets trans ID 0 and the raw records before groupByTrans is called. Only results
    // of the expected record class are kept.
    localCategoryTransactionBuilder.setTransId(0);
    localCategoryTransactionBuilder.setRecords(localArrayList1);
    Iterator localIterator = localCategoryTransactionBuilder.groupByTrans().iterator();
    while (localIterator.hasNext())
    {
      Object localObject1 = localIterator.next();
      if ((localObject1 instanceof LSListTransactionRecordForCategory)) {
        localArrayList.add((LSListTransactionRecordForCategory)localObject1);
      }
    }
    if (paramLSeCategorySonType == LSeCategorySonType.eCategorySonZhichu)
    {
      ArrayList localArrayList2 = Database.getInstance().listByRangeNameIdB(paramDate1, nextDay(paramDate2), paramString, paramInt, BaseBiz.database);
      FixedAssetTrans localFixedAssetTrans = new FixedAssetTrans();
      localFixedAssetTrans.setTransId(0);
      localFixedAssetTrans.setRecords(localArrayList2);
      localIterator = localFixedAssetTrans.groupByTrans().iterator();
      while (localIterator.hasNext())
      {
        Object localObject2 = localIterator.next();
        if ((localObject2 instanceof LSListTransactionRecordForFixed)) {
          localArrayList.add((LSListTransactionRecordForFixed)localObject2);
        }
      }
      Collections.sort(localArrayList, new TransRecordComparator(this));
    }
    return localArrayList;
  }
  
  /**
   * Works like listCategoryRecords but without the ID filter. The query is chosen by whether the
   * keyword is empty, and for the expense type the merged list is sorted with
   * TransRecordComparator2.
   */
  public ArrayList listFixedCategoryRecords(Date paramDate1, Date paramDate2, LSeCategorySonType paramLSeCategorySonType, String paramString)
  {
    ArrayList localArrayList = new ArrayList();
    if ((paramDate1 == null) || (paramDate2 == null)) {
      return localArrayList;
    }
    ArrayList localArrayList1;
    if ((paramString == null) || (paramString.length() <= 0)) {
      localArrayList1 = Database.getInstance().listByIdRangeE(paramLSeCategorySonType.getIndex(), paramDate1, nextDay(paramDate2), BaseBiz.database);
    } else {
      localArrayList1 = Database.getInstance().listByIdNameInRange(paramLSeCategorySonType.getIndex(), paramDate1, nextDay(paramDate2), paramString, BaseBiz.database);
    }
    CategoryTransactionBuilder localCategoryTransactionBuilder = new CategoryTransactionBuilder();
    localCategoryTransactionBuilder.setTransId(0);
    localCategoryTransactionBuilder.setRecords(localArrayList1);
    Iterator localIterator = localCategoryTransactionBuilder.groupByTrans().iterator();
    while (localIterator.hasNext())
    {
      Object localObject1 = localIterator.next();
      if ((localObject1 instanceof LSListTransactionRecordForCategory)) {
        localArrayList.add((LSListTransactionRecordForCategory)localObject1);
      }
    }
    if (paramLSeCategorySonType == LSeCategorySonType.eCategorySonZhichu)
    {
      ArrayList localArrayList2;
      if ((paramString == null) || (paramString.length() <= 0)) {
        localArrayList2 = Database.getInstance().listByRangeV(paramDate1, nextDay(paramDate2), BaseBiz.database);
      } else {
        localArrayList2 = Database.getInstance().listByRangeNameM(paramDate1, nextDay(paramDate2), paramString, BaseBiz.database);
      }
      FixedAssetTrans localFixedAssetTrans = new FixedAssetTrans();
      localFixedAssetTrans.setTransId(0);
      localFixedAssetTrans.setRecords(localArrayList2);
      localIterator = localFixedAssetTrans.groupByTrans().iterator();
      while (localIterator.hasNext())
      {
        Object localObject2 = localIterator.next();
        if ((localObject2 instanceof LSListTransactionRecordForFixed)) {
          localArrayList.add((LSListTransactionRecordForFixed)localObject2);
        }
      }
      Collections.sort(localArrayList, new TransRecordComparator2(this));
    }
    return localArrayList;
  }
  
  /**
   * Lists the transactions in the range, optionally matched by keyword, as rows marked
   * KIND_DEBIT_CREDIT_ADJUST. Receipts (eActShouKuan) pass only when the flag is set and their
   * amount is non-zero; every other activity passes. Only LSTransaction results are kept.
   */
  public ArrayList listTransactions(Date paramDate1, Date paramDate2, String paramString, boolean paramBoolean)
  {
    ArrayList localArrayList1 = new ArrayList();
    if ((paramDate1 == null) || (paramDate2 == null)) {
      return localArrayList1;
    }
    ArrayList localArrayList2;
    if ((paramString != null) && (paramString.length() > 0)) {
      localArrayList2 = Database.getInstance().listByRangeNameL(paramDate1, nextDay(paramDate2), paramString, BaseBiz.database);
    } else {
      localArrayList2 = Database.getInstance().listByRangeY(paramDate1, nextDay(paramDate2), BaseBiz.database);
    }
    ArrayList localArrayList3 = new ArrayList();
    Iterator localIterator = localArrayList2.iterator();
    while (localIterator.hasNext())
    {
      Object localObject1 = localIterator.next();
      if ((localObject1 instanceof LSTransaction))
      {
        LSTransaction localLSTransaction = (LSTransaction)localObject1;
        // receipts are kept only when requested and non-zero
        if ((localLSTransaction.getActivityID() != LSeActivityType.eActShouKuan.getIndex()) || ((paramBoolean) && (localLSTransaction.getAmount() != 0.0D))) {
          localArrayList3.add(localLSTransaction);
        }
      }
    }
    // The filtered transactions replace the query result in place before the conversion to rows.
    localArrayList2.clear();
    localArrayList2.addAll(localArrayList3);
    localArrayList1.addAll(toListItems(localArrayList2, KIND_DEBIT_CREDIT_ADJUST.intValue()));
    return localArrayList1;
  }
  
  /**
   * Lists pre-sell order records in the range for a keyword, with null treated as empty. The flag
   * becomes the second ID passed to the query: -1 when set, 0 otherwise. Only
   * LSListTransactionRecordForGoods results are returned.
   */
  public ArrayList listPreSellOrders(Date paramDate1, Date paramDate2, boolean paramBoolean, String paramString)
  {
    ArrayList localArrayList = new ArrayList();
    if ((paramDate1 == null) || (paramDate2 == null)) {
      return localArrayList;
    }
    if (paramString == null) {
      paramString = "";
    }
    int i = LSeActivityType.eActPreSellOrder.getIndex();
    int j = paramBoolean ? -1 : 0;
    ArrayList localArrayList1 = Database.getInstance().listByRangeTwoIdsNameG(paramDate1, nextDay(paramDate2), i, j, paramString, BaseBiz.database);
    Iterator localIterator = localArrayList1.iterator();
    while (localIterator.hasNext())
    {
      Object localObject = localIterator.next();
      if ((localObject instanceof LSListTransactionRecordForGoods)) {
        localArrayList.add((LSListTransactionRecordForGoods)localObject);
      }
    }
    return localArrayList;
  }
  
  /**
   * Returns the LSTransRecordWithGoods rows for one positive ID in the range. An ID of 0 or less,
   * or a null date, returns an empty list without querying.
   */
  public ArrayList listTransRecordsWithGoods(int paramInt, Date paramDate1, Date paramDate2)
  {
    ArrayList localArrayList = new ArrayList();
    if ((paramInt <= 0) || (paramDate1 == null) || (paramDate2 == null)) {
      return localArrayList;
    }
    ArrayList localArrayList1 = Database.getInstance().listByIntegerRangeE(Integer.valueOf(paramInt), paramDate1, nextDay(paramDate2), BaseBiz.database);
    Iterator localIterator = localArrayList1.iterator();
    while (localIterator.hasNext())
    {
      Object localObject = localIterator.next();
      if ((localObject instanceof LSTransRecordWithGoods)) {
        localArrayList.add((LSTransRecordWithGoods)localObject);
      }
    }
    return localArrayList;
  }
  
  /**
   * Capital records of the chosen type, split by groupSmallPieItems into a group of ID-0 records
   * (ID -100) and a group of the rest (ID -99).
   */
  public ArrayList listCapitalComplexItems(LSeCapitalListType paramLSeCapitalListType, Date paramDate1, Date paramDate2)
  {
    ArrayList localArrayList = listCapitalItems(paramLSeCapitalListType, paramDate1, paramDate2);
    localArrayList = groupSmallPieItems(localArrayList);
    return localArrayList;
  }
  
  /**
   * Lists, for one goods, a row per storage with its stock quantity up to and including the given
   * date. toListItems with KIND_STORAGE turns the stock entries into storage rows. Each row's
   * balance is then set to its quantity, so the sort below orders storages by quantity. Storages
   * with no entry are added with quantity 0. A null date returns an empty list.
   */
  public ArrayList listStockByGoods(Date paramDate, int paramInt)
  {
    ArrayList localArrayList1 = new ArrayList();
    if (paramDate == null) {
      return localArrayList1;
    }
    ArrayList localArrayList2 = new ArrayList();
    localArrayList2.addAll(InvoicingTransDao.getInstance().listTransIdsByDateAndId(nextDay(paramDate), Integer.valueOf(paramInt), BaseBiz.database));
    localArrayList1.addAll(toListItems(localArrayList2, KIND_STORAGE.intValue()));
    // The map is keyed by row ID, which for KIND_STORAGE rows is the trans ID of the stock entry.
    // The padding step below uses it to find storages without a row.
    HashMap localHashMap = new HashMap();
    localArrayList2.clear();
    localArrayList2.addAll(localArrayList1);
    localArrayList1.clear();
    Iterator localIterator = localArrayList2.iterator();
    while (localIterator.hasNext())
    {
      Object localObject = localIterator.next();
      if ((localObject instanceof LSUITransListItemInGoods))
      {
        LSUITransListItemInGoods localLSUITransListItemInGoods1 = (LSUITransListItemInGoods)localObject;
        localLSUITransListItemInGoods1.setBalance(localLSUITransListItemInGoods1.getQuantity());
        localArrayList1.add(localLSUITransListItemInGoods1);
        localHashMap.put(Integer.valueOf(localLSUITransListItemInGoods1.getID()), localLSUITransListItemInGoods1);
      }
    }
    // storages without any stock of the goods are listed with zero quantity
    if (BizManager.getInstance().getStorageBiz().getSortedStorages().size() > localArrayList1.size())
    {
      // Padding runs only when there are fewer rows than storages. The goods is looked up for its
      // unit and used without a null check, so paramInt must be a known goods ID whenever padding
      // happens.
      LSGoods localLSGoods = BizManager.getInstance().getGoodsBiz().getGoods(paramInt);
      localIterator = BizManager.getInstance().getStorageBiz().getSortedStorages().iterator();
      while (localIterator.hasNext())
      {
        LSStorage localLSStorage = (LSStorage)localIterator.next();
        if (!localHashMap.containsKey(Integer.valueOf(localLSStorage.getID())))
        {
          LSUITransListItemInGoods localLSUITransListItemInGoods2 = new LSUITransListItemInGoods();
          localLSUITransListItemInGoods2.setID(localLSStorage.getID());
          localLSUITransListItemInGoods2.setTitle(localLSStorage.getName());
          localLSUITransListItemInGoods2.setQuantity(0.0D);
          localLSUITransListItemInGoods2.setUnit(localLSGoods.getUnit());
          localArrayList1.add(localLSUITransListItemInGoods2);
        }
      }
    }
    // The rows are copied back into the working list and sorted when there are two or more, and
    // the sorted result replaces the output.
    localArrayList2.clear();
    localArrayList2.addAll(localArrayList1);
    if ((localArrayList2 != null) && (localArrayList2.size() > 1))
    {
      ArrayList localArrayList3 = sortRecordsByBalance(localArrayList2, Double.valueOf(1.0D));
      localArrayList1.clear();
      localArrayList1.addAll(localArrayList3);
    }
    return localArrayList1;
  }
  
  /**
   * Builds six groups, fills them from listDebtSummary(start, end, false) with fillSummaryRows
   * modes 0 to 5, collapses the mode 5 group into one placeholder row, and removes the groups at
   * indices 2, 3 and 4. The result holds the groups -100 (mode 0), -96 (mode 1) and -98 (mode 5).
   */
  public ArrayList loadStockWithCostsByDate(Date paramDate1, Date paramDate2)
  {
    ArrayList localArrayList1 = new ArrayList();
    LSUITransComplexItem localLSUITransComplexItem = new LSUITransComplexItem();
    localLSUITransComplexItem.setTitle("");
    localLSUITransComplexItem.setID(-100);
    localArrayList1.add(localLSUITransComplexItem);
    localLSUITransComplexItem = new LSUITransComplexItem();
    localLSUITransComplexItem.setTitle("");
    localLSUITransComplexItem.setID(-96);
    localArrayList1.add(localLSUITransComplexItem);
    localLSUITransComplexItem = new LSUITransComplexItem();
    localLSUITransComplexItem.setTitle("");
    localLSUITransComplexItem.setID(-99);
    localArrayList1.add(localLSUITransComplexItem);
    localLSUITransComplexItem = new LSUITransComplexItem();
    localLSUITransComplexItem.setTitle("");
    localLSUITransComplexItem.setID(-98);
    localArrayList1.add(localLSUITransComplexItem);
    localLSUITransComplexItem = new LSUITransComplexItem();
    localLSUITransComplexItem.setTitle("");
    localLSUITransComplexItem.setID(-97);
    localArrayList1.add(localLSUITransComplexItem);
    // The sixth group reuses ID -98, which the mode 3 group also has. That group is removed below,
    // so the IDs returned stay distinct.
    localLSUITransComplexItem = new LSUITransComplexItem();
    localLSUITransComplexItem.setTitle("");
    localLSUITransComplexItem.setID(-98);
    localArrayList1.add(localLSUITransComplexItem);
    ArrayList localArrayList2 = listDebtSummary(paramDate1, paramDate2, false);
    for (int i = 0; i < 6; i++)
    {
      localLSUITransComplexItem = (LSUITransComplexItem)localArrayList1.get(i);
      // Mode 1 negates type-6 balances in place before mode 5 runs. -0.0 still equals 0.0, so
      // zero-balance type-6 rows still reach the mode 5 group.
      fillSummaryRows(localArrayList2, i, localLSUITransComplexItem.getElements());
    }
    // After the loop the variable holds the mode 5 group. If it has any rows, they are replaced by
    // one placeholder row with the group's ID and a balance of 0.
    if (localLSUITransComplexItem.getElements().size() > 0)
    {
      localLSUITransComplexItem.getElements().clear();
      LSUITransListItemInDC localLSUITransListItemInDC = new LSUITransListItemInDC();
      localLSUITransListItemInDC.setID(localLSUITransComplexItem.getID());
      localLSUITransListItemInDC.setTitle("余额为零的储值会员");
      localLSUITransListItemInDC.setBalance(0.0D);
      localLSUITransComplexItem.getElements().add(localLSUITransListItemInDC);
    }
    // Removal runs from the highest index down. Removing index 2 first would shift the later
    // groups and drop the wrong ones; this order leaves -100, -96 and the last -98.
    localArrayList1.remove(4);
    localArrayList1.remove(3);
    localArrayList1.remove(2);
    return localArrayList1;
  }
  
  /**
   * Lists goods transaction records in the range for two IDs and a keyword, with null treated as
   * empty. Records are returned whole, without splitting by goods.
   */
  public ArrayList listGoodsRecordsByStatus(Date paramDate1, Date paramDate2, int paramInt1, int paramInt2, String paramString)
  {
    ArrayList localArrayList = new ArrayList();
    if ((paramDate1 == null) || (paramDate2 == null)) {
      return localArrayList;
    }
    if (paramString == null) {
      paramString = "";
    }
    ArrayList localArrayList1 = Database.getInstance().listByRangeTwoIdsNameE(paramDate1, nextDay(paramDate2), paramInt1, paramInt2, paramString, BaseBiz.database);
    Iterator localIterator = localArrayList1.iterator();
    while (localIterator.hasNext())
    {
      Object localObject = localIterator.next();
      if ((localObject instanceof LSListTransactionRecordForGoods)) {
        localArrayList.add((LSListTransactionRecordForGoods)localObject);
      }
    }
    return localArrayList;
  }
  
  /**
   * Lists rows for one ID in the range, using the keyword query only for a non-empty keyword. Rows
   * whose cell type is still 0 get KIND_FIXED_RECORD.
   */
  public ArrayList listAccountRecords(Date paramDate1, Date paramDate2, int paramInt, String paramString)
  {
    ArrayList localArrayList1 = new ArrayList();
    if ((paramDate1 == null) || (paramDate2 == null)) {
      return localArrayList1;
    }
    ArrayList localArrayList2;
    if ((paramString == null) || (paramString.length() <= 0)) {
      localArrayList2 = Database.getInstance().listByRangeIdM(paramDate1, nextDay(paramDate2), paramInt, BaseBiz.database);
    } else {
      localArrayList2 = Database.getInstance().listByRangeIdNameCountD(paramDate1, nextDay(paramDate2), paramInt, paramString, BaseBiz.database);
    }
    localArrayList1.addAll(toListItems(localArrayList2, KIND_FIXED_RECORD.intValue()));
    return localArrayList1;
  }
  
  /**
   * Lists the per-structure amounts of one category type in the range. Rows with an ID are sorted
   * by balance when there are two or more, and the row with ID 0 is held back and appended last.
   * In debug mode, for the expense type, rows from a second query are merged in by ID.
   */
  public ArrayList listDebtItems(Date paramDate1, Date paramDate2, LSeCategorySonType paramLSeCategorySonType)
  {
    ArrayList localArrayList1 = new ArrayList();
    if ((paramDate1 == null) || (paramDate2 == null)) {
      return localArrayList1;
    }
    ArrayList localArrayList2 = new ArrayList();
    HashMap localHashMap = new HashMap();
    ArrayList localArrayList3 = Database.getInstance().listByRangeOneId(paramDate1, nextDay(paramDate2), paramLSeCategorySonType.getIndex(), BaseBiz.database);
    // the row without a counterparty is kept apart and appended last
    LSUITransListItemInDC localLSUITransListItemInDC1 = null;
    if (localArrayList3 != null)
    {
      Iterator localIterator = localArrayList3.iterator();
      while (localIterator.hasNext())
      {
        // Every query row is cast to LSUITransListItemInDC, so the query must return only such
        // rows. If several rows have ID 0, the last one seen becomes the held-back row.
        LSUITransListItemInDC localLSUITransListItemInDC2 = (LSUITransListItemInDC)localIterator.next();
        if (localLSUITransListItemInDC2.getID() == 0)
        {
          localLSUITransListItemInDC2.setTitle("未指定对方");
          localLSUITransListItemInDC1 = localLSUITransListItemInDC2;
        }
        else
        {
          localHashMap.put(Integer.valueOf(localLSUITransListItemInDC2.getID()), localLSUITransListItemInDC2);
          localArrayList2.add(localLSUITransListItemInDC2);
        }
      }
    }
    // Merge rule by ID: an ID already present adds its balance to that row; a new positive ID
    // becomes its own row; a zero or negative ID adds to the held-back row, or becomes it when
    // there is none. Example: query rows 0 (50) and 3 (20) with debug rows 3 (5), -1 (7) and 8 (2)
    // give row 3 = 25, row 8 = 2 and the held-back row = 57.
    if ((paramLSeCategorySonType.getIndex() == LSeCategorySonType.eCategorySonZhichu.getIndex()) && (DateRangeUtils.debugMode))
    {
      ArrayList localArrayList4 = Database.getInstance().listByRangeCount(paramDate1, nextDay(paramDate2), BaseBiz.database);
      if (localArrayList4 != null)
      {
        Iterator localIterator = localArrayList4.iterator();
        while (localIterator.hasNext())
        {
          LSUITransListItemInDC localLSUITransListItemInDC2 = (LSUITransListItemInDC)localIterator.next();
          if (localHashMap.containsKey(Integer.valueOf(localLSUITransListItemInDC2.getID())))
          {
            LSUITransListItemInDC localLSUITransListItemInDC3 = (LSUITransListItemInDC)localHashMap.get(Integer.valueOf(localLSUITransListItemInDC2.getID()));
            localLSUITransListItemInDC3.setBalance(localLSUITransListItemInDC3.getBalance() + localLSUITransListItemInDC2.getBalance());
          }
          else if (localLSUITransListItemInDC2.getID() > 0)
          {
            localHashMap.put(Integer.valueOf(localLSUITransListItemInDC2.getID()), localLSUITransListItemInDC2);
            localArrayList2.add(localLSUITransListItemInDC2);
          }
          else if (localLSUITransListItemInDC1 != null)
          {
            double d = localLSUITransListItemInDC1.getBalance();
            localLSUITransListItemInDC1.setBalance(localLSUITransListItemInDC2.getBalance() + d);
          }
          else
          {
            localLSUITransListItemInDC2.setTitle("未指定对方");
            localLSUITransListItemInDC1 = localLSUITransListItemInDC2;
          }
        }
      }
    }
    // Each map entry has a matching list row, so the map size counts the rows with an ID. A single
    // row is added unsorted, and no rows add nothing.
    if (localHashMap.size() > 1) {
      localArrayList1.addAll(sortRecordsByBalance(localArrayList2, Double.valueOf(1.0D)));
    } else if (localHashMap.size() == 1) {
      localArrayList1.addAll(localArrayList2);
    }
    if (localLSUITransListItemInDC1 != null) {
      localArrayList1.add(localLSUITransListItemInDC1);
    }
    return localArrayList1;
  }
  
  /**
   * Per-goods amounts from getGoodsListItems for the chosen show type, sorted when there are two
   * or more, then split by ID into the ID-0 group (-100) and the rest (-99).
   */
  public ArrayList listGoodsSummary(Date paramDate1, Date paramDate2, LSeGoodsListShowType paramLSeGoodsListShowType)
  {
    ArrayList localArrayList = getGoodsListItems(paramDate1, paramDate2, paramLSeGoodsListShowType);
    if ((localArrayList != null) && (localArrayList.size() > 1)) {
      localArrayList = sortRecordsByBalance(localArrayList, Double.valueOf(1.0D));
    }
    localArrayList = groupSmallPieItems(localArrayList);
    return localArrayList;
  }
  
  /**
   * Builds month-grouped per-transaction rows for one account, or for all accounts when the ID is
   * 0; paramInteger must not be null. Only in the all-accounts view are transfer rows
   * (eActZhuanZhang) flagged to show their special code.
   */
  public ArrayList listTransWithSpecialCode(Date paramDate1, Date paramDate2, Integer paramInteger, String paramString)
  {
    ArrayList localArrayList1 = new ArrayList();
    if (paramDate2 == null) {
      return localArrayList1;
    }
    ArrayList localArrayList2 = collectAccountJournal(paramDate1, paramDate2, paramInteger, paramString);
    localArrayList1.addAll(groupByMonth(toListItems(localArrayList2, KIND_DAILY.intValue())));
    if (paramInteger.intValue() == 0)
    {
      Iterator localIterator1 = localArrayList1.iterator();
      while (localIterator1.hasNext())
      {
        Object localObject1 = localIterator1.next();
        // Exact classes are compared, so only plain complex items and plain trans rows are
        // inspected.
        if (LSUITransComplexItem.class.equals(localObject1.getClass()))
        {
          LSUITransComplexItem localLSUITransComplexItem = (LSUITransComplexItem)localObject1;
          Iterator localIterator2 = localLSUITransComplexItem.getElements().iterator();
          while (localIterator2.hasNext())
          {
            Object localObject2 = localIterator2.next();
            if (LSUITransListItemInTrans.class.equals(localObject2.getClass()))
            {
              LSUITransListItemInTrans localLSUITransListItemInTrans = (LSUITransListItemInTrans)localObject2;
              if (localLSUITransListItemInTrans.getActivityID() == LSeActivityType.eActZhuanZhang.getIndex()) {
                localLSUITransListItemInTrans.setShowSpecialCode(true);
              }
            }
          }
        }
      }
    }
    return localArrayList1;
  }
  
  /**
   * Per-transaction account totals from collectTransSummary, split into the ID-0 group (-100) and
   * the rest (-99). After collectTransSummary each row's ID is the account ID of its last account
   * record.
   */
  public ArrayList listJournalSummary(int paramInt)
  {
    ArrayList localArrayList = collectTransSummary(paramInt);
    localArrayList = groupSmallPieItems(localArrayList);
    return localArrayList;
  }
  
  /**
   * Returns the LSTransRecordWithGoods rows for one positive ID in the range. An ID of 0 or less,
   * or a null date, returns an empty list without querying.
   */
  public ArrayList listRecordsWithGoodsByObj(int paramInt, Date paramDate1, Date paramDate2)
  {
    ArrayList localArrayList = new ArrayList();
    if ((paramInt <= 0) || (paramDate1 == null) || (paramDate2 == null)) {
      return localArrayList;
    }
    ArrayList localArrayList1 = Database.getInstance().listByIntegerRangeF(Integer.valueOf(paramInt), paramDate1, nextDay(paramDate2), BaseBiz.database);
    for (Iterator localIterator = localArrayList1.iterator(); localIterator.hasNext();)
    {
      Object localObject = localIterator.next();
      if ((localObject instanceof LSTransRecordWithGoods)) {
        localArrayList.add((LSTransRecordWithGoods)localObject);
      }
    }
    return localArrayList;
  }
  
  /**
   * Takes from listDebtSummary the rows with a positive ID, a balance of exactly 0 and an object
   * type other than 6. They are sorted with DCTitlePinyinComparator and grouped under the first
   * letter of the pinyin initials of their title. Rows whose initials come back null or empty are
   * left out entirely.
   */
  public ArrayList listZeroBalanceCustomers(Date paramDate1, Date paramDate2)
  {
    ArrayList localArrayList1 = new ArrayList();
    ArrayList localArrayList2 = listDebtSummary(paramDate1, paramDate2, true);
    Iterator localIterator = localArrayList2.iterator();
    while (localIterator.hasNext())
    {
      Object localObject = localIterator.next();
      if (LSUITransListItemInDC.class.equals(localObject.getClass()))
      {
        LSUITransListItemInDC localLSUITransListItemInDC = (LSUITransListItemInDC)localObject;
        if ((localLSUITransListItemInDC.getObjType() != 6) && (localLSUITransListItemInDC.getID() > 0) && (localLSUITransListItemInDC.getBalance() == 0.0D)) {
          localArrayList1.add(localLSUITransListItemInDC);
        }
      }
    }
    if (localArrayList1.size() > 1) {
      Collections.sort(localArrayList1, new DCTitlePinyinComparator(this));
    }
    ArrayList localArrayList3 = new ArrayList();
    HashMap localHashMap = new HashMap();
    // entries are grouped by the first letter of the title's pinyin initials
    localIterator = localArrayList1.iterator();
    while (localIterator.hasNext())
    {
      LSUITransListItemInDC localLSUITransListItemInDC = (LSUITransListItemInDC)localIterator.next();
      // Only uppercase A to Z count as letters; any other first character, lowercase included,
      // puts the row in the # group. Example: initials ZS give group Z, and 3K gives #.
      String str = PinyinUtil.toFirstLetters(localLSUITransListItemInDC.getTitle());
      if ((str != null) && (str.length() != 0))
      {
        if (str.length() > 0)
        {
          if (str.length() > 1) {
            str = str.substring(0, 1);
          }
          if ((str.charAt(0) < 'A') || (str.charAt(0) > 'Z')) {
            str = "#";
          }
        }
        // The map is keyed by group title, so rows with the same letter join one group even when
        // the sort did not place them side by side. Groups appear in the order their first row was
        // met.
        LSUITransComplexItem localLSUITransComplexItem1 = (localHashMap.containsKey(str)) ? (LSUITransComplexItem)localHashMap.get(str) : null;
        if (localLSUITransComplexItem1 == null)
        {
          LSUITransComplexItem localLSUITransComplexItem2 = new LSUITransComplexItem();
          localLSUITransComplexItem2.setTitle(str);
          localLSUITransComplexItem2.getElements().add(localLSUITransListItemInDC);
          localArrayList3.add(localLSUITransComplexItem2);
          localHashMap.put(str, localLSUITransComplexItem2);
        }
        else if (localLSUITransComplexItem1.getTitle().equalsIgnoreCase(str))
        {
          localLSUITransComplexItem1.getElements().add(localLSUITransListItemInDC);
        }
        else
        {
          LSUITransComplexItem localLSUITransComplexItem2 = new LSUITransComplexItem();
          localLSUITransComplexItem2.setTitle(str);
          localLSUITransComplexItem2.getElements().add(localLSUITransListItemInDC);
          localArrayList3.add(localLSUITransComplexItem2);
          localHashMap.put(str, localLSUITransComplexItem2);
        }
      }
    }
    // a leading "#" group is moved to the end
    if (localArrayList3.size() > 1)
    {
      LSUITransComplexItem localLSUITransComplexItem3 = (LSUITransComplexItem)localArrayList3.get(0);
      if (localLSUITransComplexItem3.getTitle().equalsIgnoreCase("#"))
      {
        LSUITransComplexItem localLSUITransComplexItem4 = null;
        // The last group is checked only when there are three or more groups. If it is also titled
        // #, the first group's rows are inserted at its front; otherwise the first group is
        // appended at the end. With exactly two groups a leading # group simply moves to the back.
        if (localArrayList3.size() > 2) {
          localLSUITransComplexItem4 = (LSUITransComplexItem)localArrayList3.get(localArrayList3.size() - 1);
        }
        localArrayList3.remove(0);
        if ((localLSUITransComplexItem4 != null) && (localLSUITransComplexItem4.getTitle().equalsIgnoreCase("#"))) {
          localLSUITransComplexItem4.getElements().addAll(0, localLSUITransComplexItem3.getElements());
        } else {
          localArrayList3.add(localLSUITransComplexItem3);
        }
      }
    }
    return localArrayList3;
  }
  
  /**
   * Groups the category journal records for one ID in the range into per-transaction records with
   * CategoryTransactionBuilder. The keyword query is used only for a non-empty keyword.
   */
  public ArrayList listCategoryRecordsByName(Date paramDate1, Date paramDate2, int paramInt, String paramString)
  {
    ArrayList localArrayList1 = new ArrayList();
    if ((paramDate1 == null) || (paramDate2 == null)) {
      return localArrayList1;
    }
    ArrayList localArrayList2;
    if ((paramString == null) || (paramString.length() <= 0)) {
      localArrayList2 = Database.getInstance().listByIdRangeD(paramInt, paramDate1, nextDay(paramDate2), BaseBiz.database);
    } else {
      localArrayList2 = Database.getInstance().listByIdNameRange(paramInt, paramDate1, nextDay(paramDate2), paramString, BaseBiz.database);
    }
    CategoryTransactionBuilder localCategoryTransactionBuilder = new CategoryTransactionBuilder();
    localCategoryTransactionBuilder.setTransId(0);
    localCategoryTransactionBuilder.setRecords(localArrayList2);
    Iterator localIterator = localCategoryTransactionBuilder.groupByTrans().iterator();
    while (localIterator.hasNext())
    {
      Object localObject = localIterator.next();
      if ((localObject instanceof LSListTransactionRecordForCategory)) {
        localArrayList1.add((LSListTransactionRecordForCategory)localObject);
      }
    }
    return localArrayList1;
  }
  
  /**
   * Lists goods records for two IDs and a keyword in the range, with null treated as empty, and
   * expands each into one copy per LSGoods carrying the parent's header fields and its full total,
   * as listGoodsRecords does.
   */
  public ArrayList listGoodsRecordsByType(Date paramDate1, Date paramDate2, int paramInt1, int paramInt2, String paramString)
  {
    ArrayList localArrayList = new ArrayList();
    if ((paramDate1 == null) || (paramDate2 == null)) {
      return localArrayList;
    }
    if (paramString == null) {
      paramString = "";
    }
    ArrayList localArrayList1 = Database.getInstance().listByRangeTwoIdsNameF(paramDate1, nextDay(paramDate2), paramInt1, paramInt2, paramString, BaseBiz.database);
    Iterator localIterator1 = localArrayList1.iterator();
    while (localIterator1.hasNext())
    {
      Object localObject1 = localIterator1.next();
      if ((localObject1 instanceof LSListTransactionRecordForGoods))
      {
        LSListTransactionRecordForGoods localLSListTransactionRecordForGoods1 = (LSListTransactionRecordForGoods)localObject1;
        Iterator localIterator2 = localLSListTransactionRecordForGoods1.getGoodsList().iterator();
        while (localIterator2.hasNext())
        {
          Object localObject2 = localIterator2.next();
          if ((localObject2 instanceof LSGoods))
          {
            LSGoods localLSGoods = (LSGoods)localObject2;
            LSListTransactionRecordForGoods localLSListTransactionRecordForGoods2 = new LSListTransactionRecordForGoods();
            localLSListTransactionRecordForGoods2.setID(localLSListTransactionRecordForGoods1.getID());
            localLSListTransactionRecordForGoods2.setActType(localLSListTransactionRecordForGoods1.getActType());
            localLSListTransactionRecordForGoods2.setOrderKey(localLSListTransactionRecordForGoods1.getOrderKey());
            localLSListTransactionRecordForGoods2.setTransDate(localLSListTransactionRecordForGoods1.getTransDate());
            localLSListTransactionRecordForGoods2.setStructureID(localLSListTransactionRecordForGoods1.getStructureID());
            localLSListTransactionRecordForGoods2.setTotal(localLSListTransactionRecordForGoods1.getTotal());
            localLSListTransactionRecordForGoods2.getGoodsList().add(localLSGoods);
            localArrayList.add(localLSListTransactionRecordForGoods2);
          }
        }
      }
    }
    return localArrayList;
  }
  
  /**
   * Returns the balance of every object as of the end of the end date, led by an all-records
   * placeholder row with ID 0. That row is present even when a date is null. Titles come from
   * AccountCache or StructureCache by object type and are blank when the object is unknown. The
   * start date is only null-checked; the balances are cumulative up to nextDay(end).
   */
  public ArrayList listDebtSummary(Date paramDate1, Date paramDate2, boolean paramBoolean)
  {
    ArrayList localArrayList1 = new ArrayList();
    LSUITransListItemInDC localLSUITransListItemInDC = new LSUITransListItemInDC();
    localLSUITransListItemInDC.setTitle("所有记录");
    localLSUITransListItemInDC.setID(0);
    localArrayList1.add(localLSUITransListItemInDC);
    if ((paramDate1 == null) || (paramDate2 == null)) {
      return localArrayList1;
    }
    ArrayList localArrayList2 = Database.getInstance().listByDate(nextDay(paramDate2), BaseBiz.database);
    Iterator localIterator = localArrayList2.iterator();
    while (localIterator.hasNext())
    {
      Object localObject = localIterator.next();
      if (LSUITransListItemInDC.class.equals(localObject.getClass()))
      {
        localLSUITransListItemInDC = (LSUITransListItemInDC)localObject;
        // Titles are written into the query's own row objects, and these are the rows the caller
        // receives.
        if (localLSUITransListItemInDC.getObjType() == LSeObjectType.kObjAccount.getIndex())
        {
          LSAccount localLSAccount = AccountCache.getInstance().findAccount(localLSUITransListItemInDC.getID());
          if (localLSAccount != null) {
            localLSUITransListItemInDC.setTitle(localLSAccount.getName());
          } else {
            localLSUITransListItemInDC.setTitle("");
          }
        }
        else if (localLSUITransListItemInDC.getObjType() == LSeObjectType.kObjStructure.getIndex())
        {
          LSStructure localLSStructure = StructureCache.getInstance().findStructure(localLSUITransListItemInDC.getID());
          if (localLSStructure != null) {
            localLSUITransListItemInDC.setTitle(localLSStructure.getName());
          } else {
            localLSUITransListItemInDC.setTitle("");
          }
        }
        else if (localLSUITransListItemInDC.getObjType() == LSeObjectType.kObjMember.getIndex())
        {
          LSStructure localLSStructure = StructureCache.getInstance().findStructure(localLSUITransListItemInDC.getID());
          if (localLSStructure != null) {
            localLSUITransListItemInDC.setTitle(localLSStructure.getName());
          } else {
            localLSUITransListItemInDC.setTitle("");
          }
        }
        else
        {
          localLSUITransListItemInDC.setTitle("");
        }
      }
    }
    // When sorting happens, only LSUITransListItemWithBalance rows survive. The boolean sets both
    // the order flag and the sign: -1 for true, 1 for false.
    if ((localArrayList2 != null) && (localArrayList2.size() > 1)) {
      localArrayList2 = sortBalanceItems(localArrayList2, paramBoolean, Double.valueOf(paramBoolean ? -1.0D : 1.0D));
    }
    // KIND_RAW is 0, so toListItems leaves cell types unchanged; only LSTransaction results would
    // be converted.
    localArrayList1.addAll(toListItems(localArrayList2, KIND_RAW.intValue()));
    return localArrayList1;
  }
  
  /**
   * Sums, per transaction, the journal amounts posted to accounts, for all data when paramInt is 0
   * or for one ID otherwise. Rows whose account total is 0 are dropped, and each remaining row is
   * re-keyed by its account ID. For a single ID with two or more rows, the result is sorted with
   * TransAmountComparator; the all-data result keeps the query order.
   */
  protected ArrayList collectTransSummary(int paramInt)
  {
    ArrayList localArrayList1 = new ArrayList();
    ArrayList localArrayList2 = new ArrayList();
    ArrayList localArrayList3;
    if (paramInt == 0) {
      localArrayList3 = Database.getInstance().listAllF(BaseBiz.database);
    } else {
      localArrayList3 = Database.getInstance().listById(paramInt, BaseBiz.database);
    }
    int i = 0;
    Iterator localIterator = localArrayList3.iterator();
    while (localIterator.hasNext())
    {
      Object localObject1 = localIterator.next();
      if (LSJournalRecord.class.equals(localObject1.getClass()))
      {
        LSJournalRecord localLSJournalRecord = (LSJournalRecord)localObject1;
        if (i != localLSJournalRecord.getTransID())
        {
          if (i != 0)
          {
            // Cell type 0 and object ID 0 make buildListItem count every account-type record of
            // the transaction. Example: account records of +100 and -40 and a structure record of
            // +60 give an amount of 60.
            Object localObject2 = buildListItem(localArrayList2, 0, 0);
            if ((localObject2 != null) && (LSUITransListItemInTrans.class.equals(localObject2.getClass())))
            {
              LSUITransListItemInTrans localLSUITransListItemInTrans = (LSUITransListItemInTrans)localObject2;
              if (localLSUITransListItemInTrans.getAmount() != 0.0D) {
                localArrayList1.add(localLSUITransListItemInTrans);
              }
            }
          }
          i = localLSJournalRecord.getTransID();
          localArrayList2.clear();
        }
        String str = DateFormatter.getInstance().formatDateTime(localLSJournalRecord.getTransDate());
        // Midnight-stamped records are left out before the group is built, so a transaction made
        // only of them produces no row.
        if (!str.contains(" 00:00:00.000")) {
          localArrayList2.add(localLSJournalRecord);
        }
      }
    }
    if (localArrayList2.size() > 0)
    {
      Object localObject3 = buildListItem(localArrayList2, 0, 0);
      if ((localObject3 != null) && (LSUITransListItemInTrans.class.equals(localObject3.getClass())))
      {
        LSUITransListItemInTrans localLSUITransListItemInTrans = (LSUITransListItemInTrans)localObject3;
        if (localLSUITransListItemInTrans.getAmount() != 0.0D) {
          localArrayList1.add(localLSUITransListItemInTrans);
        }
      }
    }
    // Rows are re-keyed by the account ID that buildListItem stored from the last counted record,
    // so later ID splits and lookups see account IDs rather than trans IDs.
    localIterator = localArrayList1.iterator();
    while (localIterator.hasNext())
    {
      Object localObject4 = localIterator.next();
      if (LSUITransListItemInTrans.class.equals(localObject4.getClass()))
      {
        LSUITransListItemInTrans localLSUITransListItemInTrans = (LSUITransListItemInTrans)localObject4;
        localLSUITransListItemInTrans.setID(localLSUITransListItemInTrans.getObjID());
      }
    }
    if ((paramInt > 0) && (localArrayList1.size() > 1)) {
      Collections.sort(localArrayList1, new TransAmountComparator(this));
    }
    return localArrayList1;
  }
  
  /**
   * Groups zero-balance rows like listZeroBalanceCustomers, but picks rows of object type 6 with a
   * positive ID and a balance of exactly 0, sorted first with DCTitleAltComparator.
   */
  public ArrayList listZeroBalanceMembers(Date paramDate1, Date paramDate2)
  {
    ArrayList localArrayList1 = new ArrayList();
    ArrayList localArrayList2 = listDebtSummary(paramDate1, paramDate2, true);
    Iterator localIterator = localArrayList2.iterator();
    while (localIterator.hasNext())
    {
      Object localObject = localIterator.next();
      if (LSUITransListItemInDC.class.equals(localObject.getClass()))
      {
        LSUITransListItemInDC localLSUITransListItemInDC = (LSUITransListItemInDC)localObject;
        if ((localLSUITransListItemInDC.getObjType() == 6) && (localLSUITransListItemInDC.getID() > 0) && (localLSUITransListItemInDC.getBalance() == 0.0D)) {
          localArrayList1.add(localLSUITransListItemInDC);
        }
      }
    }
    if (localArrayList1.size() > 1) {
      Collections.sort(localArrayList1, new DCTitleAltComparator(this));
    }
    ArrayList localArrayList3 = new ArrayList();
    HashMap localHashMap = new HashMap();
    localIterator = localArrayList1.iterator();
    while (localIterator.hasNext())
    {
      LSUITransListItemInDC localLSUITransListItemInDC = (LSUITransListItemInDC)localIterator.next();
      // The first letter of the pinyin initials picks the group. Null or empty initials drop the
      // row, and characters outside uppercase A to Z go to the # group.
      String str = PinyinUtil.toFirstLetters(localLSUITransListItemInDC.getTitle());
      if ((str != null) && (str.length() != 0))
      {
        if (str.length() > 0)
        {
          if (str.length() > 1) {
            str = str.substring(0, 1);
          }
          if ((str.charAt(0) < 'A') || (str.charAt(0) > 'Z')) {
            str = "#";
          }
        }
        LSUITransComplexItem localLSUITransComplexItem1 = (localHashMap.containsKey(str)) ? (LSUITransComplexItem)localHashMap.get(str) : null;
        if (localLSUITransComplexItem1 == null)
        {
          LSUITransComplexItem localLSUITransComplexItem2 = new LSUITransComplexItem();
          localLSUITransComplexItem2.setTitle(str);
          localLSUITransComplexItem2.getElements().add(localLSUITransListItemInDC);
          localArrayList3.add(localLSUITransComplexItem2);
          localHashMap.put(str, localLSUITransComplexItem2);
        }
        else if (localLSUITransComplexItem1.getTitle().equalsIgnoreCase(str))
        {
          localLSUITransComplexItem1.getElements().add(localLSUITransListItemInDC);
        }
        else
        {
          LSUITransComplexItem localLSUITransComplexItem2 = new LSUITransComplexItem();
          localLSUITransComplexItem2.setTitle(str);
          localLSUITransComplexItem2.getElements().add(localLSUITransListItemInDC);
          localArrayList3.add(localLSUITransComplexItem2);
          localHashMap.put(str, localLSUITransComplexItem2);
        }
      }
    }
    if (localArrayList3.size() > 1)
    {
      // A leading # group is moved to the end, or merged in front of a trailing # group when there
      // are three or more groups.
      LSUITransComplexItem localLSUITransComplexItem3 = (LSUITransComplexItem)localArrayList3.get(0);
      if (localLSUITransComplexItem3.getTitle().equalsIgnoreCase("#"))
      {
        LSUITransComplexItem localLSUITransComplexItem4 = null;
        if (localArrayList3.size() > 2) {
          localLSUITransComplexItem4 = (LSUITransComplexItem)localArrayList3.get(localArrayList3.size() - 1);
        }
        localArrayList3.remove(0);
        if ((localLSUITransComplexItem4 != null) && (localLSUITransComplexItem4.getTitle().equalsIgnoreCase("#"))) {
          localLSUITransComplexItem4.getElements().addAll(0, localLSUITransComplexItem3.getElements());
        } else {
          localArrayList3.add(localLSUITransComplexItem3);
        }
      }
    }
    return localArrayList3;
  }
  
  /**
   * Lists goods records for one ID and a keyword in the range, with null treated as empty. Only
   * LSListTransactionRecordForGoods results are returned.
   */
  public ArrayList listGoodsRecordsByOrder(Date paramDate1, Date paramDate2, int paramInt, String paramString)
  {
    ArrayList localArrayList = new ArrayList();
    if ((paramDate1 == null) || (paramDate2 == null)) {
      return localArrayList;
    }
    if (paramString == null) {
      paramString = "";
    }
    ArrayList localArrayList1 = Database.getInstance().listByRangeIdNameCountE(paramDate1, nextDay(paramDate2), paramInt, paramString, BaseBiz.database);
    Iterator localIterator = localArrayList1.iterator();
    while (localIterator.hasNext())
    {
      Object localObject = localIterator.next();
      if ((localObject instanceof LSListTransactionRecordForGoods)) {
        localArrayList.add((LSListTransactionRecordForGoods)localObject);
      }
    }
    return localArrayList;
  }
  
  /**
   * Maps flow ID to the goods transaction record of one activity in the range; when two records
   * share a flow ID, the later one replaces the earlier. Every result is cast to
   * LSTransRecordWithGoods. Dates are not null-checked; nextDay(null) passes null on to the query.
   */
  public HashMap mapRecordsByFlowId(int paramInt, Date paramDate1, Date paramDate2)
  {
    HashMap localHashMap = new HashMap();
    ArrayList localArrayList = Database.getInstance().listByIntegerRangeD(Integer.valueOf(paramInt), paramDate1, nextDay(paramDate2), BaseBiz.database);
    Iterator localIterator = localArrayList.iterator();
    while (localIterator.hasNext())
    {
      LSTransRecordWithGoods localLSTransRecordWithGoods = (LSTransRecordWithGoods)localIterator.next();
      localHashMap.put(Integer.valueOf(localLSTransRecordWithGoods.getFlowId()), localLSTransRecordWithGoods);
    }
    return localHashMap;
  }
  
  /**
   * Passes a fixed Date, built with the deprecated year/month/day constructor, to listStockByGoods
   * and returns its per-storage rows, with quantity as the balance.
   */
  public ArrayList listGoodsStockAtOpening(int paramInt)
  {
    Date localDate = new Date(1210, 12, 31);
    ArrayList localArrayList = listStockByGoods(localDate, paramInt);
    return localArrayList;
  }
  
  /**
   * Builds five profit and loss rows whose IDs are LSeOtherProfitLossItemType ordinals. Each
   * starts at 0 and subtracts the balances of its subjects from the range map. A missing subject
   * leaves the row at 0. Example: a subject balance of -30 gives a row of 30. A null date returns
   * an empty list.
   */
  public ArrayList listProfitLossItems(Date paramDate1, Date paramDate2)
  {
    ArrayList localArrayList = new ArrayList();
    if ((paramDate1 == null) || (paramDate2 == null)) {
      return localArrayList;
    }
    // The map is keyed by Integer subject ID and holds LSSubjectStatItem values.
    HashMap localHashMap = Database.getInstance().mapByRangeO(paramDate1, nextDay(paramDate2), BaseBiz.database);
    LSUITransListItemInDC localLSUITransListItemInDC = new LSUITransListItemInDC();
    localLSUITransListItemInDC.setID(LSeOtherProfitLossItemType.kAdjustQuantityOPL.ordinal());
    localLSUITransListItemInDC.setTitle("盘点盈亏");
    localLSUITransListItemInDC.setBalance(0.0D);
    if (localHashMap.containsKey(Integer.valueOf(11100)))
    {
      LSSubjectStatItem localLSSubjectStatItem = (LSSubjectStatItem)localHashMap.get(Integer.valueOf(11100));
      localLSUITransListItemInDC.setBalance(localLSUITransListItemInDC.getBalance() - localLSSubjectStatItem.getBalance());
    }
    localArrayList.add(localLSUITransListItemInDC);
    localLSUITransListItemInDC = new LSUITransListItemInDC();
    localLSUITransListItemInDC.setID(LSeOtherProfitLossItemType.kAdjustCostOPL.ordinal());
    localLSUITransListItemInDC.setTitle("库存调价盈亏");
    localLSUITransListItemInDC.setBalance(0.0D);
    if (localHashMap.containsKey(Integer.valueOf(11000)))
    {
      LSSubjectStatItem localLSSubjectStatItem = (LSSubjectStatItem)localHashMap.get(Integer.valueOf(11000));
      localLSUITransListItemInDC.setBalance(localLSUITransListItemInDC.getBalance() - localLSSubjectStatItem.getBalance());
    }
    localArrayList.add(localLSUITransListItemInDC);
    localLSUITransListItemInDC = new LSUITransListItemInDC();
    localLSUITransListItemInDC.setID(LSeOtherProfitLossItemType.kAdjustDCOPL.ordinal());
    localLSUITransListItemInDC.setTitle("借贷盈亏");
    localLSUITransListItemInDC.setBalance(0.0D);
    if (localHashMap.containsKey(Integer.valueOf(11200)))
    {
      LSSubjectStatItem localLSSubjectStatItem = (LSSubjectStatItem)localHashMap.get(Integer.valueOf(11200));
      localLSUITransListItemInDC.setBalance(localLSUITransListItemInDC.getBalance() - localLSSubjectStatItem.getBalance());
    }
    localArrayList.add(localLSUITransListItemInDC);
    localLSUITransListItemInDC = new LSUITransListItemInDC();
    localLSUITransListItemInDC.setID(LSeOtherProfitLossItemType.kFixedOPL.ordinal());
    localLSUITransListItemInDC.setTitle("固定资产盈亏");
    localLSUITransListItemInDC.setBalance(0.0D);
    // The fourth row subtracts three subjects, 10600, 10700 and 10800, so it nets all three.
    if (localHashMap.containsKey(Integer.valueOf(10600)))
    {
      LSSubjectStatItem localLSSubjectStatItem = (LSSubjectStatItem)localHashMap.get(Integer.valueOf(10600));
      localLSUITransListItemInDC.setBalance(localLSUITransListItemInDC.getBalance() - localLSSubjectStatItem.getBalance());
    }
    if (localHashMap.containsKey(Integer.valueOf(10700)))
    {
      LSSubjectStatItem localLSSubjectStatItem = (LSSubjectStatItem)localHashMap.get(Integer.valueOf(10700));
      localLSUITransListItemInDC.setBalance(localLSUITransListItemInDC.getBalance() - localLSSubjectStatItem.getBalance());
    }
    if (localHashMap.containsKey(Integer.valueOf(10800)))
    {
      LSSubjectStatItem localLSSubjectStatItem = (LSSubjectStatItem)localHashMap.get(Integer.valueOf(10800));
      localLSUITransListItemInDC.setBalance(localLSUITransListItemInDC.getBalance() - localLSSubjectStatItem.getBalance());
    }
    localArrayList.add(localLSUITransListItemInDC);
    localLSUITransListItemInDC = new LSUITransListItemInDC();
    localLSUITransListItemInDC.setID(LSeOtherProfitLossItemType.kGoodsDiscountOPL.ordinal());
    localLSUITransListItemInDC.setTitle("购销折扣");
    localLSUITransListItemInDC.setBalance(0.0D);
    if (localHashMap.containsKey(Integer.valueOf(11300)))
    {
      LSSubjectStatItem localLSSubjectStatItem = (LSSubjectStatItem)localHashMap.get(Integer.valueOf(11300));
      localLSUITransListItemInDC.setBalance(localLSUITransListItemInDC.getBalance() - localLSSubjectStatItem.getBalance());
    }
    localArrayList.add(localLSUITransListItemInDC);
    return localArrayList;
  }
  
  /**
   * Pre-sell order goods records for one ID, with status 0, and a keyword, expanded into one copy
   * per LSGoods as in listGoodsRecords.
   */
  public ArrayList listPreSellGoods(Date paramDate1, Date paramDate2, int paramInt, String paramString)
  {
    ArrayList localArrayList = new ArrayList();
    if ((paramDate1 == null) || (paramDate2 == null)) {
      return localArrayList;
    }
    if (paramString == null) {
      paramString = "";
    }
    int i = LSeActivityType.eActPreSellOrder.getIndex();
    ArrayList localArrayList1 = Database.getInstance().listByRangeTypeName(paramDate1, nextDay(paramDate2), i, 0, paramInt, paramString, BaseBiz.database);
    Iterator localIterator1 = localArrayList1.iterator();
    while (localIterator1.hasNext())
    {
      Object localObject1 = localIterator1.next();
      if ((localObject1 instanceof LSListTransactionRecordForGoods))
      {
        LSListTransactionRecordForGoods localLSListTransactionRecordForGoods1 = (LSListTransactionRecordForGoods)localObject1;
        Iterator localIterator2 = localLSListTransactionRecordForGoods1.getGoodsList().iterator();
        while (localIterator2.hasNext())
        {
          Object localObject2 = localIterator2.next();
          if ((localObject2 instanceof LSGoods))
          {
            LSGoods localLSGoods = (LSGoods)localObject2;
            LSListTransactionRecordForGoods localLSListTransactionRecordForGoods2 = new LSListTransactionRecordForGoods();
            localLSListTransactionRecordForGoods2.setID(localLSListTransactionRecordForGoods1.getID());
            localLSListTransactionRecordForGoods2.setActType(localLSListTransactionRecordForGoods1.getActType());
            localLSListTransactionRecordForGoods2.setOrderKey(localLSListTransactionRecordForGoods1.getOrderKey());
            localLSListTransactionRecordForGoods2.setTransDate(localLSListTransactionRecordForGoods1.getTransDate());
            localLSListTransactionRecordForGoods2.setStructureID(localLSListTransactionRecordForGoods1.getStructureID());
            localLSListTransactionRecordForGoods2.setTotal(localLSListTransactionRecordForGoods1.getTotal());
            localLSListTransactionRecordForGoods2.getGoodsList().add(localLSGoods);
            localArrayList.add(localLSListTransactionRecordForGoods2);
          }
        }
      }
    }
    return localArrayList;
  }
  
  /**
   * Lists rows in the range, using the keyword query only for a non-empty keyword, and marks
   * unconverted rows KIND_FIXED_PROFIT.
   */
  public ArrayList listStructureRecords(Date paramDate1, Date paramDate2, String paramString)
  {
    ArrayList localArrayList1 = new ArrayList();
    if ((paramDate1 == null) || (paramDate2 == null)) {
      return localArrayList1;
    }
    ArrayList localArrayList2;
    if ((paramString == null) || (paramString.length() <= 0)) {
      localArrayList2 = Database.getInstance().listByRangeX(paramDate1, nextDay(paramDate2), BaseBiz.database);
    } else {
      localArrayList2 = Database.getInstance().listByRangeNameI(paramDate1, nextDay(paramDate2), paramString, BaseBiz.database);
    }
    localArrayList1.addAll(toListItems(localArrayList2, KIND_FIXED_PROFIT.intValue()));
    return localArrayList1;
  }
  
  /**
   * Returns only the goods rows from listGoodsStockAtOpening for a positive goods ID, or an empty
   * list otherwise.
   */
  public ArrayList listStockGoods(int paramInt)
  {
    ArrayList localArrayList1 = new ArrayList();
    if (paramInt <= 0) {
      return localArrayList1;
    }
    ArrayList localArrayList2 = listGoodsStockAtOpening(paramInt);
    Iterator localIterator = localArrayList2.iterator();
    while (localIterator.hasNext())
    {
      Object localObject = localIterator.next();
      if ((localObject instanceof LSUITransListItemInGoods)) {
        localArrayList1.add((LSUITransListItemInGoods)localObject);
      }
    }
    return localArrayList1;
  }
  
  /**
   * Builds per-goods purchase rows for the range with purchase returns netted out. Stock entries
   * from both queries are changed in place: each purchase entry subtracts the quantity and amount
   * of the first return of the same goods, and a return whose goods has no purchase entry is
   * negated. The map ends with one entry per goods ID, which is turned into rows and sorted.
   */
  public ArrayList listPurchaseStock(Date paramDate1, Date paramDate2)
  {
    ArrayList localArrayList1 = new ArrayList();
    if ((paramDate1 == null) || (paramDate2 == null)) {
      return localArrayList1;
    }
    HashMap localHashMap = new HashMap();
    ArrayList localArrayList2 = Database.getInstance().listByRangeAndId(paramDate1, nextDay(paramDate2), LSeActivityType.eActCaiGou.getIndex(), BaseBiz.database);
    ArrayList localArrayList3 = Database.getInstance().listByRangeAndId(paramDate1, nextDay(paramDate2), LSeActivityType.eActCaiGouTuiHuo.getIndex(), BaseBiz.database);
    // purchases are netted against the returns of the same goods
    Iterator localIterator1 = localArrayList2.iterator();
    while (localIterator1.hasNext())
    {
      Object localObject1 = localIterator1.next();
      if (LSInvoicingStock.class.equals(localObject1.getClass()))
      {
        LSInvoicingStock localLSInvoicingStock1 = (LSInvoicingStock)localObject1;
        Iterator localIterator2 = localArrayList3.iterator();
        while (localIterator2.hasNext())
        {
          Object localObject2 = localIterator2.next();
          if (LSInvoicingStock.class.equals(localObject2.getClass()))
          {
            LSInvoicingStock localLSInvoicingStock2 = (LSInvoicingStock)localObject2;
            // Example: a purchase of quantity 10 for 100 and a return of quantity 2 for 20 leave
            // quantity 8, amount 80 and unit cost 10. A net quantity of 0 sets the cost to 0
            // rather than dividing. Costs are added together, not subtracted.
            if (localLSInvoicingStock1.getGoodsID() == localLSInvoicingStock2.getGoodsID())
            {
              localLSInvoicingStock1.setQuantity(localLSInvoicingStock1.getQuantity() - localLSInvoicingStock2.getQuantity());
              localLSInvoicingStock1.setPrice(localLSInvoicingStock1.getPrice() - localLSInvoicingStock2.getPrice());
              if (localLSInvoicingStock1.getQuantity() == 0.0D) {
                localLSInvoicingStock1.setCost(0.0D);
              } else {
                localLSInvoicingStock1.setCost(localLSInvoicingStock1.getPrice() / localLSInvoicingStock1.getQuantity());
              }
              localLSInvoicingStock1.setCosts(localLSInvoicingStock1.getCosts() + localLSInvoicingStock2.getCosts());
              break;
            }
          }
        }
        // Several purchase entries for one goods overwrite each other here, so only the last one
        // stays in the map.
        localHashMap.put(Integer.valueOf(localLSInvoicingStock1.getGoodsID()), localLSInvoicingStock1);
      }
    }
    // returns without a matching purchase are counted negative
    localIterator1 = localArrayList3.iterator();
    while (localIterator1.hasNext())
    {
      Object localObject1 = localIterator1.next();
      if (LSInvoicingStock.class.equals(localObject1.getClass()))
      {
        LSInvoicingStock localLSInvoicingStock1 = (LSInvoicingStock)localObject1;
        // A return whose goods already has a purchase entry is skipped here, because netting
        // happened above.
        if (!localHashMap.containsKey(Integer.valueOf(localLSInvoicingStock1.getGoodsID())))
        {
          localLSInvoicingStock1.setQuantity(0.0D - localLSInvoicingStock1.getQuantity());
          localLSInvoicingStock1.setPrice(0.0D - localLSInvoicingStock1.getPrice());
          if (localLSInvoicingStock1.getQuantity() == 0.0D) {
            localLSInvoicingStock1.setCost(0.0D);
          } else {
            localLSInvoicingStock1.setCost(localLSInvoicingStock1.getPrice() / localLSInvoicingStock1.getQuantity());
          }
          localHashMap.put(Integer.valueOf(localLSInvoicingStock1.getGoodsID()), localLSInvoicingStock1);
        }
      }
    }
    localIterator1 = localHashMap.values().iterator();
    while (localIterator1.hasNext())
    {
      LSInvoicingStock localLSInvoicingStock1 = (LSInvoicingStock)localIterator1.next();
      // The goods must exist in GoodsCache; its name, unit and version label the row.
      LSGoods localLSGoods = GoodsCache.getInstance().findGoods(localLSInvoicingStock1.getGoodsID());
      LSUITransListItemInGoods localLSUITransListItemInGoods = new LSUITransListItemInGoods();
      localLSUITransListItemInGoods.setID(localLSInvoicingStock1.getGoodsID());
      localLSUITransListItemInGoods.setTransDate(localLSInvoicingStock1.getStockDate());
      localLSUITransListItemInGoods.setTitle(localLSGoods.getName());
      localLSUITransListItemInGoods.setUnit(localLSGoods.getUnit());
      localLSUITransListItemInGoods.setQuantity(localLSInvoicingStock1.getQuantity());
      // A positive quantity shows the net amount, and a zero or negative one shows the accumulated
      // costs. Gross profit is amount plus costs, following the stored sign of costs.
      if (localLSInvoicingStock1.getQuantity() > 0.0D) {
        localLSUITransListItemInGoods.setBalance(localLSInvoicingStock1.getPrice());
      } else {
        localLSUITransListItemInGoods.setBalance(localLSInvoicingStock1.getCosts());
      }
      localLSUITransListItemInGoods.setPrice(localLSInvoicingStock1.getCost());
      if ((localLSUITransListItemInGoods.getBalance() != 0.0D) && (localLSUITransListItemInGoods.getQuantity() == 0.0D)) {
        localLSUITransListItemInGoods.setPrice(localLSUITransListItemInGoods.getBalance());
      }
      localLSUITransListItemInGoods.setVersion(localLSGoods.getVersion());
      localLSUITransListItemInGoods.setGrossProfit(localLSInvoicingStock1.getPrice() + localLSInvoicingStock1.getCosts());
      localArrayList1.add(localLSUITransListItemInGoods);
    }
    if (localArrayList1.size() > 1)
    {
      ArrayList localArrayList4 = sortRecordsByBalance(localArrayList1, Double.valueOf(1.0D));
      localArrayList1.clear();
      localArrayList1.addAll(localArrayList4);
    }
    return localArrayList1;
  }
  
  /**
   * Lists pre-sell order records for one ID, with status 0, and a keyword in the range. Records
   * are returned whole.
   */
  public ArrayList listPreSellRecords(Date paramDate1, Date paramDate2, int paramInt, String paramString)
  {
    ArrayList localArrayList = new ArrayList();
    if ((paramDate1 == null) || (paramDate2 == null)) {
      return localArrayList;
    }
    if (paramString == null) {
      paramString = "";
    }
    int i = LSeActivityType.eActPreSellOrder.getIndex();
    ArrayList localArrayList1 = Database.getInstance().listByRangeTypeNameB(paramDate1, nextDay(paramDate2), i, 0, paramInt, paramString, BaseBiz.database);
    Iterator localIterator = localArrayList1.iterator();
    while (localIterator.hasNext())
    {
      Object localObject = localIterator.next();
      if ((localObject instanceof LSListTransactionRecordForGoods)) {
        localArrayList.add((LSListTransactionRecordForGoods)localObject);
      }
    }
    return localArrayList;
  }
  
  /**
   * Lists stock-taking records in the range for a keyword, with null treated as empty.
   */
  public ArrayList listTakeStockRecords(Date paramDate1, Date paramDate2, String paramString)
  {
    ArrayList localArrayList = new ArrayList();
    if ((paramDate1 == null) || (paramDate2 == null)) {
      return localArrayList;
    }
    if (paramString == null) {
      paramString = "";
    }
    ArrayList localArrayList1 = Database.getInstance().listByRangeJ(paramDate1, nextDay(paramDate2), paramString, BaseBiz.database);
    Iterator localIterator = localArrayList1.iterator();
    while (localIterator.hasNext())
    {
      Object localObject = localIterator.next();
      if ((localObject instanceof LSListTransactionRecordForTakeStock)) {
        localArrayList.add((LSListTransactionRecordForTakeStock)localObject);
      }
    }
    return localArrayList;
  }
  
  /**
   * Finds the opening-registration transaction of an account by scanning its rows between MIN_DATE
   * and EPOCH_DATE for activity eActChuShiDengJiZhangHu. It then replaces that row's amount with
   * the account balance up to and including its date. Returns null for an ID of 0 or less or when
   * no such row exists.
   */
  public LSUITransListItemInTrans findOpeningAccountTrans(int paramInt)
  {
    LSUITransListItemInTrans localLSUITransListItemInTrans1 = null;
    if (paramInt > 0)
    {
      ArrayList localArrayList = collectAccountJournal(MIN_DATE, EPOCH_DATE, Integer.valueOf(paramInt), null);
      Iterator localIterator = localArrayList.iterator();
      while (localIterator.hasNext())
      {
        Object localObject = localIterator.next();
        if (LSUITransListItemInTrans.class.equals(localObject.getClass()))
        {
          LSUITransListItemInTrans localLSUITransListItemInTrans2 = (LSUITransListItemInTrans)localObject;
          if (localLSUITransListItemInTrans2.getActivityID() == LSeActivityType.eActChuShiDengJiZhangHu.getIndex())
          {
            localLSUITransListItemInTrans1 = localLSUITransListItemInTrans2;
            break;
          }
        }
      }
    }
    if (localLSUITransListItemInTrans1 != null)
    {
      LSAccount localLSAccount = AccountCache.getInstance().findAccount(paramInt);
      if (localLSAccount != null)
      {
        // Both branches reach getObjectBalance with kObjAccount, because getAccountBalance
        // delegates to it with that type.
        if (localLSAccount.getType().getIndex() < 10) {
          localLSUITransListItemInTrans1.setAmount(getAccountBalance(localLSUITransListItemInTrans1.getTransDate(), Integer.valueOf(paramInt), null));
        } else {
          localLSUITransListItemInTrans1.setAmount(getObjectBalance(localLSUITransListItemInTrans1.getTransDate(), LSeObjectType.kObjAccount, Integer.valueOf(paramInt), null));
        }
      }
    }
    return localLSUITransListItemInTrans1;
  }
  
  /**
   * Nets sales against sales returns per goods in the same way as listPurchaseStock, then builds,
   * labels and sorts the rows the same way.
   */
  public ArrayList listSalesStock(Date paramDate1, Date paramDate2)
  {
    ArrayList localArrayList1 = new ArrayList();
    if ((paramDate1 == null) || (paramDate2 == null)) {
      return localArrayList1;
    }
    HashMap localHashMap = new HashMap();
    ArrayList localArrayList2 = Database.getInstance().listByRangeAndId(paramDate1, nextDay(paramDate2), LSeActivityType.eActXiaoShou.getIndex(), BaseBiz.database);
    ArrayList localArrayList3 = Database.getInstance().listByRangeAndId(paramDate1, nextDay(paramDate2), LSeActivityType.eActXiaoShouTuiHuo.getIndex(), BaseBiz.database);
    Iterator localIterator1 = localArrayList2.iterator();
    while (localIterator1.hasNext())
    {
      Object localObject1 = localIterator1.next();
      if (LSInvoicingStock.class.equals(localObject1.getClass()))
      {
        LSInvoicingStock localLSInvoicingStock1 = (LSInvoicingStock)localObject1;
        Iterator localIterator2 = localArrayList3.iterator();
        while (localIterator2.hasNext())
        {
          Object localObject2 = localIterator2.next();
          if (LSInvoicingStock.class.equals(localObject2.getClass()))
          {
            LSInvoicingStock localLSInvoicingStock2 = (LSInvoicingStock)localObject2;
            if (localLSInvoicingStock1.getGoodsID() == localLSInvoicingStock2.getGoodsID())
            {
              localLSInvoicingStock1.setQuantity(localLSInvoicingStock1.getQuantity() - localLSInvoicingStock2.getQuantity());
              localLSInvoicingStock1.setPrice(localLSInvoicingStock1.getPrice() - localLSInvoicingStock2.getPrice());
              if (localLSInvoicingStock1.getQuantity() == 0.0D) {
                localLSInvoicingStock1.setCost(0.0D);
              } else {
                localLSInvoicingStock1.setCost(localLSInvoicingStock1.getPrice() / localLSInvoicingStock1.getQuantity());
              }
              // When a return matches, costs are set to the netted amount instead of being
              // increased by the return's costs.
              localLSInvoicingStock1.setCosts(localLSInvoicingStock1.getPrice());
              break;
            }
          }
        }
        localHashMap.put(Integer.valueOf(localLSInvoicingStock1.getGoodsID()), localLSInvoicingStock1);
      }
    }
    localIterator1 = localArrayList3.iterator();
    while (localIterator1.hasNext())
    {
      Object localObject1 = localIterator1.next();
      if (LSInvoicingStock.class.equals(localObject1.getClass()))
      {
        LSInvoicingStock localLSInvoicingStock1 = (LSInvoicingStock)localObject1;
        if (!localHashMap.containsKey(Integer.valueOf(localLSInvoicingStock1.getGoodsID())))
        {
          localLSInvoicingStock1.setQuantity(0.0D - localLSInvoicingStock1.getQuantity());
          localLSInvoicingStock1.setPrice(0.0D - localLSInvoicingStock1.getPrice());
          if (localLSInvoicingStock1.getQuantity() == 0.0D) {
            localLSInvoicingStock1.setCost(0.0D);
          } else {
            localLSInvoicingStock1.setCost(localLSInvoicingStock1.getPrice() / localLSInvoicingStock1.getQuantity());
          }
          localHashMap.put(Integer.valueOf(localLSInvoicingStock1.getGoodsID()), localLSInvoicingStock1);
        }
      }
    }
    localIterator1 = localHashMap.values().iterator();
    while (localIterator1.hasNext())
    {
      LSInvoicingStock localLSInvoicingStock1 = (LSInvoicingStock)localIterator1.next();
      LSGoods localLSGoods = GoodsCache.getInstance().findGoods(localLSInvoicingStock1.getGoodsID());
      LSUITransListItemInGoods localLSUITransListItemInGoods = new LSUITransListItemInGoods();
      localLSUITransListItemInGoods.setID(localLSInvoicingStock1.getGoodsID());
      localLSUITransListItemInGoods.setTransDate(localLSInvoicingStock1.getStockDate());
      localLSUITransListItemInGoods.setTitle(localLSGoods.getName());
      localLSUITransListItemInGoods.setUnit(localLSGoods.getUnit());
      localLSUITransListItemInGoods.setQuantity(localLSInvoicingStock1.getQuantity());
      if (localLSInvoicingStock1.getQuantity() > 0.0D) {
        localLSUITransListItemInGoods.setBalance(localLSInvoicingStock1.getPrice());
      } else {
        localLSUITransListItemInGoods.setBalance(localLSInvoicingStock1.getCosts());
      }
      localLSUITransListItemInGoods.setPrice(localLSInvoicingStock1.getCost());
      if ((localLSUITransListItemInGoods.getBalance() != 0.0D) && (localLSUITransListItemInGoods.getQuantity() == 0.0D)) {
        localLSUITransListItemInGoods.setPrice(localLSUITransListItemInGoods.getBalance());
      }
      localLSUITransListItemInGoods.setVersion(localLSGoods.getVersion());
      localLSUITransListItemInGoods.setGrossProfit(localLSInvoicingStock1.getPrice() + localLSInvoicingStock1.getCosts());
      localArrayList1.add(localLSUITransListItemInGoods);
    }
    if (localArrayList1.size() > 1)
    {
      ArrayList localArrayList4 = sortRecordsByBalance(localArrayList1, Double.valueOf(1.0D));
      localArrayList1.clear();
      localArrayList1.addAll(localArrayList4);
    }
    return localArrayList1;
  }
  
  /**
   * Lists cost-adjustment records in the range, with a null keyword treated as empty, and fills in
   * the cost and quantity each goods had before the adjustment. With average costing enabled, they
   * come from the first stock entry of the same goods at the record's date; otherwise from the
   * goods state InvoicingStockDao returns for that date.
   */
  public ArrayList listAdjustCostRecords(Date paramDate1, Date paramDate2, String paramString)
  {
    ArrayList localArrayList = new ArrayList();
    if ((paramDate1 == null) || (paramDate2 == null)) {
      return localArrayList;
    }
    if (paramString == null) {
      paramString = "";
    }
    ArrayList localArrayList1 = Database.getInstance().listByRangeNameK(paramDate1, nextDay(paramDate2), paramString, BaseBiz.database);
    Iterator localIterator1 = localArrayList1.iterator();
    while (localIterator1.hasNext())
    {
      Object localObject1 = localIterator1.next();
      if ((localObject1 instanceof LSListTransactionRecordForAdjustingCost)) {
        localArrayList.add((LSListTransactionRecordForAdjustingCost)localObject1);
      }
    }
    if (isAverageCostEnabled())
    {
      localIterator1 = localArrayList.iterator();
      while (localIterator1.hasNext())
      {
        LSListTransactionRecordForAdjustingCost localLSListTransactionRecordForAdjustingCost = (LSListTransactionRecordForAdjustingCost)localIterator1.next();
        // One stock query runs per record. A record whose goods has no entry keeps its previous
        // values.
        ArrayList localArrayList2 = InvoicingTransDao.getInstance().listTransByDateAndId(localLSListTransactionRecordForAdjustingCost.getTransDate(), Integer.valueOf(0), BaseBiz.database);
        Iterator localIterator2 = localArrayList2.iterator();
        while (localIterator2.hasNext())
        {
          Object localObject2 = localIterator2.next();
          if ((localObject2 instanceof LSInvoicingStock))
          {
            LSInvoicingStock localLSInvoicingStock = (LSInvoicingStock)localObject2;
            if (localLSListTransactionRecordForAdjustingCost.getGoodsID() == localLSInvoicingStock.getGoodsID())
            {
              localLSListTransactionRecordForAdjustingCost.setPreCost(localLSInvoicingStock.getCost());
              localLSListTransactionRecordForAdjustingCost.setPreQuantity(localLSInvoicingStock.getQuantity());
              break;
            }
          }
        }
      }
    }
    else
    {
      localIterator1 = localArrayList.iterator();
      while (localIterator1.hasNext())
      {
        LSListTransactionRecordForAdjustingCost localLSListTransactionRecordForAdjustingCost = (LSListTransactionRecordForAdjustingCost)localIterator1.next();
        // The goods returned here is used without a null check, so each record's goods must exist
        // at its date.
        LSGoods localLSGoods = InvoicingStockDao.getInstance().getGoods(localLSListTransactionRecordForAdjustingCost.getTransDate(), localLSListTransactionRecordForAdjustingCost.getGoodsID(), BaseBiz.database);
        localLSListTransactionRecordForAdjustingCost.setPreCost(localLSGoods.getCost());
        localLSListTransactionRecordForAdjustingCost.setPreQuantity(localLSGoods.getStockCount());
      }
    }
    return localArrayList;
  }
  
  /**
   * Scans the structure's rows between MIN_DATE and EPOCH_DATE for the first opening transaction:
   * the debit/credit opening sets the structure type, and the member stored-value opening sets the
   * member type. The found row's amount becomes that object's balance up to and including its
   * date. Returns null for a non-positive ID or no match.
   */
  public LSUITransListItemInTrans findOpeningTrans(int paramInt)
  {
    LSUITransListItemInTrans localLSUITransListItemInTrans1 = null;
    LSeObjectType localLSeObjectType = LSeObjectType.kObjNull;
    if (paramInt > 0)
    {
      ArrayList localArrayList = getStructureJournalItems(MIN_DATE, EPOCH_DATE, Integer.valueOf(paramInt), null);
      Iterator localIterator = localArrayList.iterator();
      while (localIterator.hasNext())
      {
        Object localObject = localIterator.next();
        if (LSUITransListItemInTrans.class.equals(localObject.getClass()))
        {
          LSUITransListItemInTrans localLSUITransListItemInTrans2 = (LSUITransListItemInTrans)localObject;
          if (localLSUITransListItemInTrans2.getActivityID() == LSeActivityType.eActChuShiDengJiJieDai.getIndex())
          {
            localLSeObjectType = LSeObjectType.kObjStructure;
            localLSUITransListItemInTrans1 = localLSUITransListItemInTrans2;
            break;
          }
          if (localLSUITransListItemInTrans2.getActivityID() == LSeActivityType.eActHuiYuanChuZhiChuShiZengJian.getIndex())
          {
            localLSeObjectType = LSeObjectType.kObjMember;
            localLSUITransListItemInTrans1 = localLSUITransListItemInTrans2;
            break;
          }
        }
      }
    }
    if (localLSUITransListItemInTrans1 != null) {
      localLSUITransListItemInTrans1.setAmount(getObjectBalance(localLSUITransListItemInTrans1.getTransDate(), localLSeObjectType, Integer.valueOf(paramInt), null));
    }
    return localLSUITransListItemInTrans1;
  }
  
  /**
   * Returns every row of the opening query, with each exact LSUITransListItemInDC titled by which
   * opening activity its ID matches; other IDs get an empty title. An empty query returns an empty
   * list.
   */
  protected ArrayList collectOpeningTitles()
  {
    ArrayList localArrayList1 = new ArrayList();
    ArrayList localArrayList2 = Database.getInstance().listAllE(BaseBiz.database);
    if (localArrayList2.size() > 0)
    {
      Iterator localIterator = localArrayList2.iterator();
      while (localIterator.hasNext())
      {
        Object localObject = localIterator.next();
        if (LSUITransListItemInDC.class.equals(localObject.getClass()))
        {
          LSUITransListItemInDC localLSUITransListItemInDC = (LSUITransListItemInDC)localObject;
          if (localLSUITransListItemInDC.getID() == LSeActivityType.eActChuShiDengJiZhangHu.getIndex()) {
            localLSUITransListItemInDC.setTitle("账户");
          } else if (localLSUITransListItemInDC.getID() == LSeActivityType.eActChuShiDengJiShangPin.getIndex()) {
            localLSUITransListItemInDC.setTitle("货品");
          } else if (localLSUITransListItemInDC.getID() == LSeActivityType.eActChuShiDengJiJieDai.getIndex()) {
            localLSUITransListItemInDC.setTitle("对方单位");
          } else if (localLSUITransListItemInDC.getID() == LSeActivityType.eActChuShiDengJiGuDingZiChan.getIndex()) {
            localLSUITransListItemInDC.setTitle("固定资产");
          } else if (localLSUITransListItemInDC.getID() == LSeActivityType.eActHuiYuanChuZhiChuShiZengJian.getIndex()) {
            localLSUITransListItemInDC.setTitle("储值会员");
          } else {
            localLSUITransListItemInDC.setTitle("");
          }
        }
      }
      localArrayList1.addAll(localArrayList2);
    }
    return localArrayList1;
  }
  
  /**
   * Nets purchases against purchase returns per structure ID: a purchase row subtracts the balance
   * of the first return row with the same ID, and a return row without a purchase is negated. ID 0
   * gets the unassigned title. Other IDs take the structure name, and a second title that is blank
   * for apply type 1 and a member label otherwise; the structure must exist.
   */
  public ArrayList listPurchaseDebt(Date paramDate1, Date paramDate2)
  {
    ArrayList localArrayList1 = new ArrayList();
    if ((paramDate1 == null) || (paramDate2 == null)) {
      return localArrayList1;
    }
    HashMap localHashMap = new HashMap();
    ArrayList localArrayList2 = Database.getInstance().listByRangeIdN(paramDate1, nextDay(paramDate2), LSeActivityType.eActCaiGou.getIndex(), BaseBiz.database);
    ArrayList localArrayList3 = Database.getInstance().listByRangeIdN(paramDate1, nextDay(paramDate2), LSeActivityType.eActCaiGouTuiHuo.getIndex(), BaseBiz.database);
    Iterator localIterator1 = localArrayList2.iterator();
    while (localIterator1.hasNext())
    {
      Object localObject1 = localIterator1.next();
      if ((localObject1 instanceof LSUITransListItemInDC))
      {
        LSUITransListItemInDC localLSUITransListItemInDC1 = (LSUITransListItemInDC)localObject1;
        Iterator localIterator2 = localArrayList3.iterator();
        while (localIterator2.hasNext())
        {
          Object localObject2 = localIterator2.next();
          if ((localObject2 instanceof LSUITransListItemInDC))
          {
            LSUITransListItemInDC localLSUITransListItemInDC2 = (LSUITransListItemInDC)localObject2;
            if (localLSUITransListItemInDC1.getID() == localLSUITransListItemInDC2.getID())
            {
              // Example: purchases of 500 and returns of 120 for one structure leave 380, and a
              // structure with only returns of 60 shows -60.
              localLSUITransListItemInDC1.setBalance(localLSUITransListItemInDC1.getBalance() - localLSUITransListItemInDC2.getBalance());
              break;
            }
          }
        }
        localHashMap.put(Integer.valueOf(localLSUITransListItemInDC1.getID()), localLSUITransListItemInDC1);
      }
    }
    localIterator1 = localArrayList3.iterator();
    while (localIterator1.hasNext())
    {
      Object localObject1 = localIterator1.next();
      if ((localObject1 instanceof LSUITransListItemInDC))
      {
        LSUITransListItemInDC localLSUITransListItemInDC1 = (LSUITransListItemInDC)localObject1;
        if (!localHashMap.containsKey(Integer.valueOf(localLSUITransListItemInDC1.getID())))
        {
          localLSUITransListItemInDC1.setBalance(0.0D - localLSUITransListItemInDC1.getBalance());
          localHashMap.put(Integer.valueOf(localLSUITransListItemInDC1.getID()), localLSUITransListItemInDC1);
        }
      }
    }
    localIterator1 = localHashMap.values().iterator();
    while (localIterator1.hasNext())
    {
      LSUITransListItemInDC localLSUITransListItemInDC1 = (LSUITransListItemInDC)localIterator1.next();
      if (localLSUITransListItemInDC1.getID() == 0)
      {
        localLSUITransListItemInDC1.setTitle("未指定对方");
        localLSUITransListItemInDC1.setTitle01("");
        localArrayList1.add(localLSUITransListItemInDC1);
      }
      else
      {
        LSStructure localLSStructure = StructureCache.getInstance().findStructure(localLSUITransListItemInDC1.getID());
        localLSUITransListItemInDC1.setTitle(localLSStructure.getName());
        localLSUITransListItemInDC1.setTitle01((localLSStructure.getApplyType() == 1) ? "" : "储值会员");
        localArrayList1.add(localLSUITransListItemInDC1);
      }
    }
    if (localArrayList1.size() > 1)
    {
      ArrayList localArrayList4 = sortRecordsByBalance(localArrayList1, Double.valueOf(1.0D));
      localArrayList1.clear();
      localArrayList1.addAll(localArrayList4);
    }
    return localArrayList1;
  }
  
  /**
   * Groups the fixed-asset transaction rows in the range with FixedAssetTrans and keeps the
   * LSListTransactionRecordForFixed results. The keyword query is used only for a non-empty
   * keyword.
   */
  public ArrayList listFixedRecords(Date paramDate1, Date paramDate2, String paramString)
  {
    ArrayList localArrayList1 = new ArrayList();
    if ((paramDate1 == null) || (paramDate2 == null)) {
      return localArrayList1;
    }
    ArrayList localArrayList2;
    if ((paramString == null) || (paramString.length() <= 0)) {
      localArrayList2 = Database.getInstance().listByRangeV(paramDate1, nextDay(paramDate2), BaseBiz.database);
    } else {
      localArrayList2 = Database.getInstance().listByRangeNameM(paramDate1, nextDay(paramDate2), paramString, BaseBiz.database);
    }
    FixedAssetTrans localFixedAssetTrans = new FixedAssetTrans();
    localFixedAssetTrans.setTransId(0);
    localFixedAssetTrans.setRecords(localArrayList2);
    localArrayList2 = localFixedAssetTrans.groupByTrans();
    Iterator localIterator = localArrayList2.iterator();
    while (localIterator.hasNext())
    {
      Object localObject = localIterator.next();
      if ((localObject instanceof LSListTransactionRecordForFixed)) {
        localArrayList1.add((LSListTransactionRecordForFixed)localObject);
      }
    }
    return localArrayList1;
  }
  
  /**
   * Returns the first stock entry of the goods whose own ID equals the opening-goods activity
   * index, or null for a non-positive goods ID or no match.
   */
  public LSInvoicingStock findOpeningStock(int paramInt)
  {
    if (paramInt > 0)
    {
      ArrayList localArrayList = InvoicingStockDao.getInstance().getStocksByForeignKey(Integer.valueOf(paramInt), BaseBiz.database);
      Iterator localIterator = localArrayList.iterator();
      while (localIterator.hasNext())
      {
        Object localObject = localIterator.next();
        if (LSInvoicingStock.class.equals(localObject.getClass()))
        {
          LSInvoicingStock localLSInvoicingStock = (LSInvoicingStock)localObject;
          if ((localLSInvoicingStock.getGoodsID() == paramInt) && (localLSInvoicingStock.getID() == LSeActivityType.eActChuShiDengJiShangPin.getIndex())) {
            return localLSInvoicingStock;
          }
        }
      }
    }
    return null;
  }
  
  /**
   * Opening rows from collectOpeningTitles, split by ID into group -100 (ID 0) and group -99 (the
   * rest).
   */
  public ArrayList listOpeningItems()
  {
    ArrayList localArrayList = collectOpeningTitles();
    localArrayList = groupSmallPieItems(localArrayList);
    return localArrayList;
  }
  
  /**
   * Day amounts from computeDayAmounts split by ID: the all-records row and any other ID-0 rows go
   * to group -100, the rest to -99.
   */
  public ArrayList checkMonthStock(Date paramDate)
  {
    ArrayList localArrayList = computeDayAmounts(paramDate);
    localArrayList = groupSmallPieItems(localArrayList);
    return localArrayList;
  }
  
  /**
   * Per-structure netting of sales against sales returns, with the same rules, titles and sorting
   * as listPurchaseDebt.
   */
  public ArrayList listSalesDebt(Date paramDate1, Date paramDate2)
  {
    ArrayList localArrayList1 = new ArrayList();
    if ((paramDate1 == null) || (paramDate2 == null)) {
      return localArrayList1;
    }
    HashMap localHashMap = new HashMap();
    ArrayList localArrayList2 = Database.getInstance().listByRangeIdN(paramDate1, nextDay(paramDate2), LSeActivityType.eActXiaoShou.getIndex(), BaseBiz.database);
    ArrayList localArrayList3 = Database.getInstance().listByRangeIdN(paramDate1, nextDay(paramDate2), LSeActivityType.eActXiaoShouTuiHuo.getIndex(), BaseBiz.database);
    Iterator localIterator1 = localArrayList2.iterator();
    while (localIterator1.hasNext())
    {
      Object localObject1 = localIterator1.next();
      if ((localObject1 instanceof LSUITransListItemInDC))
      {
        LSUITransListItemInDC localLSUITransListItemInDC1 = (LSUITransListItemInDC)localObject1;
        Iterator localIterator2 = localArrayList3.iterator();
        while (localIterator2.hasNext())
        {
          Object localObject2 = localIterator2.next();
          if ((localObject2 instanceof LSUITransListItemInDC))
          {
            LSUITransListItemInDC localLSUITransListItemInDC2 = (LSUITransListItemInDC)localObject2;
            if (localLSUITransListItemInDC1.getID() == localLSUITransListItemInDC2.getID())
            {
              localLSUITransListItemInDC1.setBalance(localLSUITransListItemInDC1.getBalance() - localLSUITransListItemInDC2.getBalance());
              break;
            }
          }
        }
        localHashMap.put(Integer.valueOf(localLSUITransListItemInDC1.getID()), localLSUITransListItemInDC1);
      }
    }
    localIterator1 = localArrayList3.iterator();
    while (localIterator1.hasNext())
    {
      Object localObject1 = localIterator1.next();
      if ((localObject1 instanceof LSUITransListItemInDC))
      {
        LSUITransListItemInDC localLSUITransListItemInDC1 = (LSUITransListItemInDC)localObject1;
        if (!localHashMap.containsKey(Integer.valueOf(localLSUITransListItemInDC1.getID())))
        {
          localLSUITransListItemInDC1.setBalance(0.0D - localLSUITransListItemInDC1.getBalance());
          localHashMap.put(Integer.valueOf(localLSUITransListItemInDC1.getID()), localLSUITransListItemInDC1);
        }
      }
    }
    localIterator1 = localHashMap.values().iterator();
    while (localIterator1.hasNext())
    {
      LSUITransListItemInDC localLSUITransListItemInDC1 = (LSUITransListItemInDC)localIterator1.next();
      if (localLSUITransListItemInDC1.getID() == 0)
      {
        localLSUITransListItemInDC1.setTitle("未指定对方");
        localLSUITransListItemInDC1.setTitle01("");
        localArrayList1.add(localLSUITransListItemInDC1);
      }
      else
      {
        LSStructure localLSStructure = StructureCache.getInstance().findStructure(localLSUITransListItemInDC1.getID());
        localLSUITransListItemInDC1.setTitle(localLSStructure.getName());
        localLSUITransListItemInDC1.setTitle01((localLSStructure.getApplyType() == 1) ? "" : "储值会员");
        localArrayList1.add(localLSUITransListItemInDC1);
      }
    }
    if (localArrayList1.size() > 1)
    {
      ArrayList localArrayList4 = sortRecordsByBalance(localArrayList1, Double.valueOf(1.0D));
      localArrayList1.clear();
      localArrayList1.addAll(localArrayList4);
    }
    return localArrayList1;
  }
  
  /**
   * Lists goods records in the range for a keyword, with null treated as empty, returned whole.
   */
  public ArrayList listGoodsRecordsByKeyword(Date paramDate1, Date paramDate2, String paramString)
  {
    ArrayList localArrayList = new ArrayList();
    if ((paramDate1 == null) || (paramDate2 == null)) {
      return localArrayList;
    }
    if (paramString == null) {
      paramString = "";
    }
    ArrayList localArrayList1 = Database.getInstance().listByRangeNameO(paramDate1, nextDay(paramDate2), paramString, BaseBiz.database);
    Iterator localIterator = localArrayList1.iterator();
    while (localIterator.hasNext())
    {
      Object localObject = localIterator.next();
      if ((localObject instanceof LSListTransactionRecordForGoods)) {
        localArrayList.add((LSListTransactionRecordForGoods)localObject);
      }
    }
    return localArrayList;
  }
  
  /**
   * Returns balances as of the end of the given day from the date query with second ID 0, led by
   * an all-records account row with ID 0. A null date returns only that row. The lead row is added
   * before the sorted results and is not part of the sort.
   */
  public ArrayList computeDayAmounts(Date paramDate)
  {
    ArrayList localArrayList1 = new ArrayList();
    LSUITransListItemInAccount localLSUITransListItemInAccount = new LSUITransListItemInAccount();
    localLSUITransListItemInAccount.setTitle("所有记录");
    localLSUITransListItemInAccount.setID(0);
    localArrayList1.add(localLSUITransListItemInAccount);
    if (paramDate == null) {
      return localArrayList1;
    }
    ArrayList localArrayList2 = Database.getInstance().listByDateAndInteger(nextDay(paramDate), Integer.valueOf(0), BaseBiz.database);
    if ((localArrayList2 != null) && (localArrayList2.size() > 1)) {
      localArrayList2 = sortRecordsByBalance(localArrayList2, Double.valueOf(1.0D));
    }
    localArrayList1.addAll(toListItems(localArrayList2, KIND_RAW.intValue()));
    return localArrayList1;
  }
  
  /**
   * Builds per-goods rows from the pre-sell stock entries in the range, where the last entry per
   * goods wins. Amount or costs by the sign of the quantity, price from cost, and amount plus
   * costs as gross profit, as in listPurchaseStock.
   */
  public ArrayList listPreSellStock(Date paramDate1, Date paramDate2)
  {
    ArrayList localArrayList1 = new ArrayList();
    if ((paramDate1 == null) || (paramDate2 == null)) {
      return localArrayList1;
    }
    int i = LSeActivityType.eActPreSellOrder.getIndex();
    HashMap localHashMap = new HashMap();
    ArrayList localArrayList2 = Database.getInstance().listByRangeTwoIdsF(paramDate1, nextDay(paramDate2), i, 0, BaseBiz.database);
    Iterator localIterator = localArrayList2.iterator();
    while (localIterator.hasNext())
    {
      Object localObject = localIterator.next();
      if (LSInvoicingStock.class.equals(localObject.getClass()))
      {
        LSInvoicingStock localLSInvoicingStock = (LSInvoicingStock)localObject;
        localHashMap.put(Integer.valueOf(localLSInvoicingStock.getGoodsID()), localLSInvoicingStock);
      }
    }
    localIterator = localHashMap.values().iterator();
    while (localIterator.hasNext())
    {
      LSInvoicingStock localLSInvoicingStock = (LSInvoicingStock)localIterator.next();
      LSGoods localLSGoods = GoodsCache.getInstance().findGoods(localLSInvoicingStock.getGoodsID());
      LSUITransListItemInGoods localLSUITransListItemInGoods = new LSUITransListItemInGoods();
      localLSUITransListItemInGoods.setID(localLSInvoicingStock.getGoodsID());
      localLSUITransListItemInGoods.setTransDate(localLSInvoicingStock.getStockDate());
      localLSUITransListItemInGoods.setTitle(localLSGoods.getName());
      localLSUITransListItemInGoods.setUnit(localLSGoods.getUnit());
      localLSUITransListItemInGoods.setQuantity(localLSInvoicingStock.getQuantity());
      if (localLSInvoicingStock.getQuantity() > 0.0D) {
        localLSUITransListItemInGoods.setBalance(localLSInvoicingStock.getPrice());
      } else {
        localLSUITransListItemInGoods.setBalance(localLSInvoicingStock.getCosts());
      }
      localLSUITransListItemInGoods.setPrice(localLSInvoicingStock.getCost());
      if ((localLSUITransListItemInGoods.getBalance() != 0.0D) && (localLSUITransListItemInGoods.getQuantity() == 0.0D)) {
        localLSUITransListItemInGoods.setPrice(localLSUITransListItemInGoods.getBalance());
      }
      localLSUITransListItemInGoods.setVersion(localLSGoods.getVersion());
      localLSUITransListItemInGoods.setGrossProfit(localLSInvoicingStock.getPrice() + localLSInvoicingStock.getCosts());
      localArrayList1.add(localLSUITransListItemInGoods);
    }
    if (localArrayList1.size() > 1)
    {
      ArrayList localArrayList3 = sortRecordsByBalance(localArrayList1, Double.valueOf(1.0D));
      localArrayList1.clear();
      localArrayList1.addAll(localArrayList3);
    }
    return localArrayList1;
  }
  
  /**
   * Rows of valuesByDate as of the end of the given day, sorted when there are two or more;
   * getFixedAssetsLineChartDatas reads rows from the same query as LSUITransListItemInFixed.
   * Unconverted rows get KIND_FIXED_ASSETS.
   */
  public ArrayList listStructureBalances(Date paramDate)
  {
    ArrayList localArrayList = new ArrayList();
    if (paramDate == null) {
      return localArrayList;
    }
    ArrayList localArrayList1 = new ArrayList();
    localArrayList1.addAll(Database.getInstance().valuesByDate(nextDay(paramDate), BaseBiz.database));
    if ((localArrayList1 != null) && (localArrayList1.size() > 1)) {
      localArrayList1 = sortRecordsByBalance(localArrayList1, Double.valueOf(1.0D));
    }
    localArrayList.addAll(toListItems(localArrayList1, KIND_FIXED_ASSETS.intValue()));
    return localArrayList;
  }
  
  /**
   * Per-structure pre-sell rows in the range, where the last row per ID wins. ID 0 gets the
   * unassigned title, and other IDs get the structure name and member label as in
   * listPurchaseDebt.
   */
  public ArrayList listPreSellStructures(Date paramDate1, Date paramDate2)
  {
    ArrayList localArrayList1 = new ArrayList();
    if ((paramDate1 == null) || (paramDate2 == null)) {
      return localArrayList1;
    }
    int i = LSeActivityType.eActPreSellOrder.getIndex();
    HashMap localHashMap = new HashMap();
    ArrayList localArrayList2 = Database.getInstance().listByRangeTwoIdsG(paramDate1, nextDay(paramDate2), i, 0, BaseBiz.database);
    Iterator localIterator = localArrayList2.iterator();
    while (localIterator.hasNext())
    {
      Object localObject = localIterator.next();
      if ((localObject instanceof LSUITransListItemInDC))
      {
        LSUITransListItemInDC localLSUITransListItemInDC = (LSUITransListItemInDC)localObject;
        localHashMap.put(Integer.valueOf(localLSUITransListItemInDC.getID()), localLSUITransListItemInDC);
      }
    }
    localIterator = localHashMap.values().iterator();
    while (localIterator.hasNext())
    {
      LSUITransListItemInDC localLSUITransListItemInDC = (LSUITransListItemInDC)localIterator.next();
      if (localLSUITransListItemInDC.getID() == 0)
      {
        localLSUITransListItemInDC.setTitle("未指定对方");
        localLSUITransListItemInDC.setTitle01("");
        localArrayList1.add(localLSUITransListItemInDC);
      }
      else
      {
        LSStructure localLSStructure = StructureCache.getInstance().findStructure(localLSUITransListItemInDC.getID());
        localLSUITransListItemInDC.setTitle(localLSStructure.getName());
        localLSUITransListItemInDC.setTitle01((localLSStructure.getApplyType() == 1) ? "" : "储值会员");
        localArrayList1.add(localLSUITransListItemInDC);
      }
    }
    if (localArrayList1.size() > 1)
    {
      ArrayList localArrayList3 = sortRecordsByBalance(localArrayList1, Double.valueOf(1.0D));
      localArrayList1.clear();
      localArrayList1.addAll(localArrayList3);
    }
    return localArrayList1;
  }
  
  /**
   * Rows from listStructureBalances split by ID into group -100 (ID 0) and group -99 (the rest).
   */
  public ArrayList listStructureItems(Date paramDate)
  {
    ArrayList localArrayList = listStructureBalances(paramDate);
    localArrayList = groupSmallPieItems(localArrayList);
    return localArrayList;
  }
  
  /**
   * Groups the transfer journal rows in the range into LSTransRecord rows with TransferTrans. No
   * trans ID is set on this builder.
   */
  public ArrayList listTransferRecords(Date paramDate1, Date paramDate2)
  {
    ArrayList localArrayList1 = new ArrayList();
    if ((paramDate1 == null) || (paramDate2 == null)) {
      return localArrayList1;
    }
    ArrayList localArrayList2 = Database.getInstance().listByIntegerCount(Integer.valueOf(LSeActivityType.eActZhuanZhang.getIndex()), paramDate1, nextDay(paramDate2), BaseBiz.database);
    TransferTrans localTransferTrans = new TransferTrans();
    localTransferTrans.setRecords(localArrayList2);
    localArrayList2 = localTransferTrans.groupByTrans();
    Iterator localIterator = localArrayList2.iterator();
    while (localIterator.hasNext())
    {
      Object localObject = localIterator.next();
      if ((localObject instanceof LSTransRecord)) {
        localArrayList1.add((LSTransRecord)localObject);
      }
    }
    return localArrayList1;
  }
  
  /**
   * Builds one row per storage with the value of its stock at the end of the given day. Each entry
   * is revalued at its goods' unit cost, entries sharing a trans ID are summed into the first one,
   * the survivors become storage rows through KIND_STORAGE, and storages without an entry are
   * added with balance 0 before sorting.
   */
  public ArrayList listStockSummary(Date paramDate)
  {
    ArrayList localArrayList1 = new ArrayList();
    if (paramDate == null) {
      return localArrayList1;
    }
    ArrayList localArrayList2 = new ArrayList();
    localArrayList2.addAll(InvoicingTransDao.getInstance().listTransByDate(nextDay(paramDate), BaseBiz.database));
    // The entries with ID 0 supply the unit cost per goods. Only the first entry per goods is
    // kept, so the query order decides which cost is used.
    ArrayList localArrayList3 = InvoicingTransDao.getInstance().listTransByDateAndId(nextDay(paramDate), Integer.valueOf(0), BaseBiz.database);
    HashMap localHashMap = new HashMap();
    Iterator localIterator = localArrayList3.iterator();
    while (localIterator.hasNext())
    {
      Object localObject = localIterator.next();
      if ((localObject instanceof LSInvoicingStock))
      {
        LSInvoicingStock localLSInvoicingStock1 = (LSInvoicingStock)localObject;
        if (!localHashMap.containsKey(Integer.valueOf(localLSInvoicingStock1.getGoodsID()))) {
          localHashMap.put(Integer.valueOf(localLSInvoicingStock1.getGoodsID()), localLSInvoicingStock1);
        }
      }
    }
    // each entry is valued at the current cost of its goods
    localIterator = localArrayList2.iterator();
    while (localIterator.hasNext())
    {
      Object localObject = localIterator.next();
      if ((localObject instanceof LSInvoicingStock))
      {
        LSInvoicingStock localLSInvoicingStock1 = (LSInvoicingStock)localObject;
        if (localHashMap.containsKey(Integer.valueOf(localLSInvoicingStock1.getGoodsID())))
        {
          LSInvoicingStock localLSInvoicingStock2 = (LSInvoicingStock)localHashMap.get(Integer.valueOf(localLSInvoicingStock1.getGoodsID()));
          // Example: goods at cost 5 with quantity 3 are valued at 15. An entry whose goods has no
          // cost entry keeps its stored amount.
          localLSInvoicingStock1.setPrice(localLSInvoicingStock2.getCost() * localLSInvoicingStock1.getQuantity());
          localLSInvoicingStock1.setCost(localLSInvoicingStock2.getCost());
        }
      }
    }
    localHashMap.clear();
    // values of entries sharing a trans ID are summed into the first one
    localIterator = localArrayList2.iterator();
    while (localIterator.hasNext())
    {
      Object localObject = localIterator.next();
      if ((localObject instanceof LSInvoicingStock))
      {
        LSInvoicingStock localLSInvoicingStock1 = (LSInvoicingStock)localObject;
        if (localHashMap.containsKey(Integer.valueOf(localLSInvoicingStock1.getTransID())))
        {
          LSInvoicingStock localLSInvoicingStock2 = (LSInvoicingStock)localHashMap.get(Integer.valueOf(localLSInvoicingStock1.getTransID()));
          localLSInvoicingStock2.setPrice(localLSInvoicingStock2.getPrice() + localLSInvoicingStock1.getPrice());
          // The merged entry is zeroed and only the first entry per trans ID stays in the map.
          // Example: entries worth 15 and 10 leave one entry of 25, whose quantity is still that
          // of the first entry alone.
          localLSInvoicingStock1.setPrice(0.0D);
        }
        else
        {
          localHashMap.put(Integer.valueOf(localLSInvoicingStock1.getTransID()), localLSInvoicingStock1);
        }
      }
    }
    localArrayList2.clear();
    localArrayList2.addAll(localHashMap.values());
    localArrayList1.addAll(toListItems(localArrayList2, KIND_STORAGE.intValue()));
    // After merging, the map is keyed by trans ID, and the padding check below compares storage
    // IDs against those keys.
    if (BizManager.getInstance().getStorageBiz().getSortedStorages().size() > localArrayList1.size())
    {
      localIterator = BizManager.getInstance().getStorageBiz().getSortedStorages().iterator();
      while (localIterator.hasNext())
      {
        LSStorage localLSStorage = (LSStorage)localIterator.next();
        if (!localHashMap.containsKey(Integer.valueOf(localLSStorage.getID())))
        {
          LSUITransListItemInGoods localLSUITransListItemInGoods = new LSUITransListItemInGoods();
          localLSUITransListItemInGoods.setID(localLSStorage.getID());
          localLSUITransListItemInGoods.setTitle(localLSStorage.getName());
          localLSUITransListItemInGoods.setBalance(0.0D);
          localArrayList1.add(localLSUITransListItemInGoods);
        }
      }
    }
    localArrayList2.clear();
    localArrayList2.addAll(localArrayList1);
    if ((localArrayList2 != null) && (localArrayList2.size() > 1))
    {
      ArrayList localArrayList4 = sortRecordsByBalance(localArrayList2, Double.valueOf(1.0D));
      localArrayList1.clear();
      localArrayList1.addAll(localArrayList4);
    }
    return localArrayList1;
  }
  
  /**
   * Collects the dividend, capital decrease and capital increase journal rows in the range, sorts
   * the combined list with JournalRecordOrderComparator2 so the builder gets one ordered list
   * instead of three query results, and groups them with DividendTransactionBuilder.
   */
  public ArrayList listFundRecords(Date paramDate1, Date paramDate2)
  {
    ArrayList localArrayList1 = new ArrayList();
    if ((paramDate1 == null) || (paramDate2 == null)) {
      return localArrayList1;
    }
    ArrayList localArrayList2 = new ArrayList();
    localArrayList2.addAll(Database.getInstance().listByIntegerCount(Integer.valueOf(LSeActivityType.eActFenHong.getIndex()), paramDate1, nextDay(paramDate2), BaseBiz.database));
    localArrayList2.addAll(Database.getInstance().listByIntegerCount(Integer.valueOf(LSeActivityType.eActGuBenJianShao.getIndex()), paramDate1, nextDay(paramDate2), BaseBiz.database));
    localArrayList2.addAll(Database.getInstance().listByIntegerCount(Integer.valueOf(LSeActivityType.eActGuBenZengJia.getIndex()), paramDate1, nextDay(paramDate2), BaseBiz.database));
    Collections.sort(localArrayList2, new JournalRecordOrderComparator2(this));
    DividendTransactionBuilder localDividendTransactionBuilder = new DividendTransactionBuilder();
    localDividendTransactionBuilder.setRecords(localArrayList2);
    localArrayList2 = localDividendTransactionBuilder.groupByTrans();
    Iterator localIterator = localArrayList2.iterator();
    while (localIterator.hasNext())
    {
      Object localObject = localIterator.next();
      if ((localObject instanceof LSTransRecord)) {
        localArrayList1.add((LSTransRecord)localObject);
      }
    }
    return localArrayList1;
  }
  
  /**
   * Collects both debit/credit adjustment activities in the range, sorts them with
   * JournalRecordOrderComparator2, and groups them with DebitCreditAdjustBuilder.
   */
  public ArrayList listAdjustRecords(Date paramDate1, Date paramDate2)
  {
    ArrayList localArrayList1 = new ArrayList();
    if ((paramDate1 == null) || (paramDate2 == null)) {
      return localArrayList1;
    }
    ArrayList localArrayList2 = new ArrayList();
    localArrayList2.addAll(Database.getInstance().listByIntegerCount(Integer.valueOf(LSeActivityType.eActAdjustDebitCreditUp.getIndex()), paramDate1, nextDay(paramDate2), BaseBiz.database));
    localArrayList2.addAll(Database.getInstance().listByIntegerCount(Integer.valueOf(LSeActivityType.eActAdjustDebitCreditDown.getIndex()), paramDate1, nextDay(paramDate2), BaseBiz.database));
    Collections.sort(localArrayList2, new JournalRecordOrderComparator2(this));
    DebitCreditAdjustBuilder localDebitCreditAdjustBuilder = new DebitCreditAdjustBuilder();
    localDebitCreditAdjustBuilder.setRecords(localArrayList2);
    localArrayList2 = localDebitCreditAdjustBuilder.groupByTrans();
    Iterator localIterator = localArrayList2.iterator();
    while (localIterator.hasNext())
    {
      Object localObject = localIterator.next();
      if ((localObject instanceof LSTransRecord)) {
        localArrayList1.add((LSTransRecord)localObject);
      }
    }
    return localArrayList1;
  }
  
  /**
   * Groups receipts and payments (eActShouKuan and eActZhiKuan) in the range with
   * ReceiptPaymentTrans, after sorting with JournalRecordComparator, and keeps records whose
   * structure is unknown or has an apply type other than 2.
   */
  public ArrayList listReceiptRecords(Date paramDate1, Date paramDate2)
  {
    ArrayList localArrayList1 = new ArrayList();
    if ((paramDate1 == null) || (paramDate2 == null)) {
      return localArrayList1;
    }
    ArrayList localArrayList2 = new ArrayList();
    localArrayList2.addAll(Database.getInstance().listByIntegerCount(Integer.valueOf(LSeActivityType.eActShouKuan.getIndex()), paramDate1, nextDay(paramDate2), BaseBiz.database));
    localArrayList2.addAll(Database.getInstance().listByIntegerCount(Integer.valueOf(LSeActivityType.eActZhiKuan.getIndex()), paramDate1, nextDay(paramDate2), BaseBiz.database));
    Collections.sort(localArrayList2, new JournalRecordComparator(this));
    ReceiptPaymentTrans localReceiptPaymentTrans = new ReceiptPaymentTrans();
    localReceiptPaymentTrans.setRecords(localArrayList2);
    localArrayList2 = localReceiptPaymentTrans.groupByTrans();
    Iterator localIterator = localArrayList2.iterator();
    while (localIterator.hasNext())
    {
      Object localObject = localIterator.next();
      if ((localObject instanceof LSTransRecord))
      {
        LSTransRecord localLSTransRecord = (LSTransRecord)localObject;
        LSStructure localLSStructure = StructureCache.getInstance().findStructure(localLSTransRecord.getStructureId());
        // This filter is the reverse of the one in listPaymentRecords, which keeps only records
        // whose structure exists with apply type 2.
        if ((localLSStructure == null) || (localLSStructure.getApplyType() != 2)) {
          localArrayList1.add(localLSTransRecord);
        }
      }
    }
    return localArrayList1;
  }
  
  /**
   * Groups only the eActShouKuan rows in the range with ReceiptPaymentTrans and keeps records
   * whose structure exists with apply type 2.
   */
  public ArrayList listPaymentRecords(Date paramDate1, Date paramDate2)
  {
    ArrayList localArrayList1 = new ArrayList();
    if ((paramDate1 == null) || (paramDate2 == null)) {
      return localArrayList1;
    }
    ArrayList localArrayList2 = new ArrayList();
    localArrayList2.addAll(Database.getInstance().listByIntegerCount(Integer.valueOf(LSeActivityType.eActShouKuan.getIndex()), paramDate1, nextDay(paramDate2), BaseBiz.database));
    ReceiptPaymentTrans localReceiptPaymentTrans = new ReceiptPaymentTrans();
    localReceiptPaymentTrans.setRecords(localArrayList2);
    localArrayList2 = localReceiptPaymentTrans.groupByTrans();
    Iterator localIterator = localArrayList2.iterator();
    while (localIterator.hasNext())
    {
      Object localObject = localIterator.next();
      if ((localObject instanceof LSTransRecord))
      {
        LSTransRecord localLSTransRecord = (LSTransRecord)localObject;
        LSStructure localLSStructure = StructureCache.getInstance().findStructure(localLSTransRecord.getStructureId());
        if ((localLSStructure != null) && (localLSStructure.getApplyType() == 2)) {
          localArrayList1.add(localLSTransRecord);
        }
      }
    }
    return localArrayList1;
  }
  
  /**
   * Groups the income journal rows with TagPriceTransactionBuilder and adds to each record the tag
   * memo that mapTagPriceMemos built for its flow ID. A record without a positive structure ID
   * takes the activity ID of the memo transaction, which mapTagPriceMemos set from the first tag
   * item's ID. Records without a memo are kept unchanged.
   */
  public ArrayList listIncomeRecords(Date paramDate1, Date paramDate2)
  {
    ArrayList localArrayList1 = new ArrayList();
    if ((paramDate1 == null) || (paramDate2 == null)) {
      return localArrayList1;
    }
    HashMap localHashMap = mapTagPriceMemos(paramDate1, paramDate2);
    ArrayList localArrayList2 = new ArrayList();
    localArrayList2.addAll(Database.getInstance().listByIntegerCount(Integer.valueOf(LSeActivityType.eActShouRu.getIndex()), paramDate1, nextDay(paramDate2), BaseBiz.database));
    TagPriceTransactionBuilder localTagPriceTransactionBuilder = new TagPriceTransactionBuilder();
    localTagPriceTransactionBuilder.setRecords(localArrayList2);
    localArrayList2 = localTagPriceTransactionBuilder.groupByTrans();
    Iterator localIterator = localArrayList2.iterator();
    while (localIterator.hasNext())
    {
      Object localObject = localIterator.next();
      if ((localObject instanceof LSTransRecordWithTagPrice))
      {
        LSTransRecordWithTagPrice localLSTransRecordWithTagPrice = (LSTransRecordWithTagPrice)localObject;
        if (localHashMap.containsKey(Integer.valueOf(localLSTransRecordWithTagPrice.getFlowId())))
        {
          LSTransaction localLSTransaction = (LSTransaction)localHashMap.get(Integer.valueOf(localLSTransRecordWithTagPrice.getFlowId()));
          if (localLSTransRecordWithTagPrice.getStructureId() <= 0) {
            localLSTransRecordWithTagPrice.setStructureId(localLSTransaction.getActivityID());
          }
          localLSTransRecordWithTagPrice.setTagsFormat(localLSTransaction.getMemo());
        }
        localArrayList1.add(localLSTransRecordWithTagPrice);
      }
    }
    return localArrayList1;
  }
  
  /**
   * Does the same as listIncomeRecords for expense (eActZhiChu) rows.
   */
  public ArrayList listExpenseRecords(Date paramDate1, Date paramDate2)
  {
    ArrayList localArrayList1 = new ArrayList();
    if ((paramDate1 == null) || (paramDate2 == null)) {
      return localArrayList1;
    }
    HashMap localHashMap = mapTagPriceMemos(paramDate1, paramDate2);
    ArrayList localArrayList2 = new ArrayList();
    localArrayList2.addAll(Database.getInstance().listByIntegerCount(Integer.valueOf(LSeActivityType.eActZhiChu.getIndex()), paramDate1, nextDay(paramDate2), BaseBiz.database));
    TagPriceTransactionBuilder localTagPriceTransactionBuilder = new TagPriceTransactionBuilder();
    localTagPriceTransactionBuilder.setRecords(localArrayList2);
    localArrayList2 = localTagPriceTransactionBuilder.groupByTrans();
    Iterator localIterator = localArrayList2.iterator();
    while (localIterator.hasNext())
    {
      Object localObject = localIterator.next();
      if ((localObject instanceof LSTransRecordWithTagPrice))
      {
        LSTransRecordWithTagPrice localLSTransRecordWithTagPrice = (LSTransRecordWithTagPrice)localObject;
        if (localHashMap.containsKey(Integer.valueOf(localLSTransRecordWithTagPrice.getFlowId())))
        {
          LSTransaction localLSTransaction = (LSTransaction)localHashMap.get(Integer.valueOf(localLSTransRecordWithTagPrice.getFlowId()));
          if (localLSTransRecordWithTagPrice.getStructureId() <= 0) {
            localLSTransRecordWithTagPrice.setStructureId(localLSTransaction.getActivityID());
          }
          localLSTransRecordWithTagPrice.setTagsFormat(localLSTransaction.getMemo());
        }
        localArrayList1.add(localLSTransRecordWithTagPrice);
      }
    }
    return localArrayList1;
  }
  
  /**
   * Groups the purchase journal rows with GoodsTransactionBuilder, then merges in the detail
   * record with the same flow ID from mapRecordsByFlowId: its order key and goods elements are
   * copied, and its structure ID fills in when the grouped record has none. Records without a
   * match are returned as grouped.
   */
  public ArrayList listPurchaseGoodsRecords(Date paramDate1, Date paramDate2)
  {
    ArrayList localArrayList1 = new ArrayList();
    if ((paramDate1 == null) || (paramDate2 == null)) {
      return localArrayList1;
    }
    HashMap localHashMap = mapRecordsByFlowId(LSeActivityType.eActCaiGou.getIndex(), paramDate1, paramDate2);
    ArrayList localArrayList2 = new ArrayList();
    localArrayList2.addAll(Database.getInstance().listByIntegerCount(Integer.valueOf(LSeActivityType.eActCaiGou.getIndex()), paramDate1, nextDay(paramDate2), BaseBiz.database));
    GoodsTransactionBuilder localGoodsTransactionBuilder = new GoodsTransactionBuilder();
    localGoodsTransactionBuilder.setRecords(localArrayList2);
    localArrayList2 = localGoodsTransactionBuilder.groupByTrans();
    Iterator localIterator = localArrayList2.iterator();
    while (localIterator.hasNext())
    {
      Object localObject = localIterator.next();
      if ((localObject instanceof LSTransRecordWithGoods))
      {
        LSTransRecordWithGoods localLSTransRecordWithGoods1 = (LSTransRecordWithGoods)localObject;
        if (localHashMap.containsKey(Integer.valueOf(localLSTransRecordWithGoods1.getFlowId())))
        {
          LSTransRecordWithGoods localLSTransRecordWithGoods2 = (LSTransRecordWithGoods)localHashMap.get(Integer.valueOf(localLSTransRecordWithGoods1.getFlowId()));
          if (localLSTransRecordWithGoods1.getStructureId() <= 0) {
            localLSTransRecordWithGoods1.setStructureId(localLSTransRecordWithGoods2.getStructureId());
          }
          localLSTransRecordWithGoods1.setOrderKey(localLSTransRecordWithGoods2.getOrderKey());
          // Elements are appended, so a grouped record that already had elements ends up with both
          // sets.
          localLSTransRecordWithGoods1.getElements().addAll(localLSTransRecordWithGoods2.getElements());
        }
        localArrayList1.add(localLSTransRecordWithGoods1);
      }
    }
    return localArrayList1;
  }
  
  /**
   * Does the same flow-ID merge as listPurchaseGoodsRecords for purchase returns.
   */
  public ArrayList listPurchaseReturnRecords(Date paramDate1, Date paramDate2)
  {
    ArrayList localArrayList1 = new ArrayList();
    if ((paramDate1 == null) || (paramDate2 == null)) {
      return localArrayList1;
    }
    HashMap localHashMap = mapRecordsByFlowId(LSeActivityType.eActCaiGouTuiHuo.getIndex(), paramDate1, paramDate2);
    ArrayList localArrayList2 = new ArrayList();
    localArrayList2.addAll(Database.getInstance().listByIntegerCount(Integer.valueOf(LSeActivityType.eActCaiGouTuiHuo.getIndex()), paramDate1, nextDay(paramDate2), BaseBiz.database));
    GoodsTransactionBuilder localGoodsTransactionBuilder = new GoodsTransactionBuilder();
    localGoodsTransactionBuilder.setRecords(localArrayList2);
    localArrayList2 = localGoodsTransactionBuilder.groupByTrans();
    Iterator localIterator = localArrayList2.iterator();
    while (localIterator.hasNext())
    {
      Object localObject = localIterator.next();
      if ((localObject instanceof LSTransRecordWithGoods))
      {
        LSTransRecordWithGoods localLSTransRecordWithGoods1 = (LSTransRecordWithGoods)localObject;
        if (localHashMap.containsKey(Integer.valueOf(localLSTransRecordWithGoods1.getFlowId())))
        {
          LSTransRecordWithGoods localLSTransRecordWithGoods2 = (LSTransRecordWithGoods)localHashMap.get(Integer.valueOf(localLSTransRecordWithGoods1.getFlowId()));
          if (localLSTransRecordWithGoods1.getStructureId() <= 0) {
            localLSTransRecordWithGoods1.setStructureId(localLSTransRecordWithGoods2.getStructureId());
          }
          localLSTransRecordWithGoods1.setOrderKey(localLSTransRecordWithGoods2.getOrderKey());
          localLSTransRecordWithGoods1.getElements().addAll(localLSTransRecordWithGoods2.getElements());
        }
        localArrayList1.add(localLSTransRecordWithGoods1);
      }
    }
    return localArrayList1;
  }
  
  /**
   * Does the same flow-ID merge as listPurchaseGoodsRecords for sales.
   */
  public ArrayList listSalesGoodsRecords(Date paramDate1, Date paramDate2)
  {
    ArrayList localArrayList1 = new ArrayList();
    if ((paramDate1 == null) || (paramDate2 == null)) {
      return localArrayList1;
    }
    HashMap localHashMap = mapRecordsByFlowId(LSeActivityType.eActXiaoShou.getIndex(), paramDate1, paramDate2);
    ArrayList localArrayList2 = new ArrayList();
    localArrayList2.addAll(Database.getInstance().listByIntegerCount(Integer.valueOf(LSeActivityType.eActXiaoShou.getIndex()), paramDate1, nextDay(paramDate2), BaseBiz.database));
    GoodsTransactionBuilder localGoodsTransactionBuilder = new GoodsTransactionBuilder();
    localGoodsTransactionBuilder.setRecords(localArrayList2);
    localArrayList2 = localGoodsTransactionBuilder.groupByTrans();
    Iterator localIterator = localArrayList2.iterator();
    while (localIterator.hasNext())
    {
      Object localObject = localIterator.next();
      if ((localObject instanceof LSTransRecordWithGoods))
      {
        LSTransRecordWithGoods localLSTransRecordWithGoods1 = (LSTransRecordWithGoods)localObject;
        if (localHashMap.containsKey(Integer.valueOf(localLSTransRecordWithGoods1.getFlowId())))
        {
          LSTransRecordWithGoods localLSTransRecordWithGoods2 = (LSTransRecordWithGoods)localHashMap.get(Integer.valueOf(localLSTransRecordWithGoods1.getFlowId()));
          if (localLSTransRecordWithGoods1.getStructureId() <= 0) {
            localLSTransRecordWithGoods1.setStructureId(localLSTransRecordWithGoods2.getStructureId());
          }
          localLSTransRecordWithGoods1.setOrderKey(localLSTransRecordWithGoods2.getOrderKey());
          localLSTransRecordWithGoods1.getElements().addAll(localLSTransRecordWithGoods2.getElements());
        }
        localArrayList1.add(localLSTransRecordWithGoods1);
      }
    }
    return localArrayList1;
  }
  
  /**
   * Does the same flow-ID merge as listPurchaseGoodsRecords for sales returns.
   */
  public ArrayList listSalesReturnRecords(Date paramDate1, Date paramDate2)
  {
    ArrayList localArrayList1 = new ArrayList();
    if ((paramDate1 == null) || (paramDate2 == null)) {
      return localArrayList1;
    }
    HashMap localHashMap = mapRecordsByFlowId(LSeActivityType.eActXiaoShouTuiHuo.getIndex(), paramDate1, paramDate2);
    ArrayList localArrayList2 = new ArrayList();
    localArrayList2.addAll(Database.getInstance().listByIntegerCount(Integer.valueOf(LSeActivityType.eActXiaoShouTuiHuo.getIndex()), paramDate1, nextDay(paramDate2), BaseBiz.database));
    GoodsTransactionBuilder localGoodsTransactionBuilder = new GoodsTransactionBuilder();
    localGoodsTransactionBuilder.setRecords(localArrayList2);
    localArrayList2 = localGoodsTransactionBuilder.groupByTrans();
    Iterator localIterator = localArrayList2.iterator();
    while (localIterator.hasNext())
    {
      Object localObject = localIterator.next();
      if ((localObject instanceof LSTransRecordWithGoods))
      {
        LSTransRecordWithGoods localLSTransRecordWithGoods1 = (LSTransRecordWithGoods)localObject;
        if (localHashMap.containsKey(Integer.valueOf(localLSTransRecordWithGoods1.getFlowId())))
        {
          LSTransRecordWithGoods localLSTransRecordWithGoods2 = (LSTransRecordWithGoods)localHashMap.get(Integer.valueOf(localLSTransRecordWithGoods1.getFlowId()));
          if (localLSTransRecordWithGoods1.getStructureId() <= 0) {
            localLSTransRecordWithGoods1.setStructureId(localLSTransRecordWithGoods2.getStructureId());
          }
          localLSTransRecordWithGoods1.setOrderKey(localLSTransRecordWithGoods2.getOrderKey());
          localLSTransRecordWithGoods1.getElements().addAll(localLSTransRecordWithGoods2.getElements());
        }
        localArrayList1.add(localLSTransRecordWithGoods1);
      }
    }
    return localArrayList1;
  }
  
  /**
   * Returns all cost-adjustment records in the range, with their previous cost and quantity filled
   * in by listAdjustCostRecords, sorted with AdjustingCostComparator.
   */
  public ArrayList listSortedGoods(Date paramDate1, Date paramDate2)
  {
    ArrayList localArrayList = new ArrayList();
    if ((paramDate1 == null) || (paramDate2 == null)) {
      return localArrayList;
    }
    ArrayList localArrayList1 = listAdjustCostRecords(paramDate1, paramDate2, "");
    localArrayList.addAll(localArrayList1);
    Collections.sort(localArrayList, new AdjustingCostComparator(this));
    return localArrayList;
  }
  
  /**
   * Returns the LSTransRecordWithGoods rows of listObjectsBetween for the range; other result
   * kinds are dropped.
   */
  public ArrayList listGoodsTrans(Date paramDate1, Date paramDate2)
  {
    ArrayList localArrayList = new ArrayList();
    if ((paramDate1 == null) || (paramDate2 == null)) {
      return localArrayList;
    }
    ArrayList localArrayList1 = Database.getInstance().listObjectsBetween(paramDate1, nextDay(paramDate2), BaseBiz.database);
    Iterator localIterator = localArrayList1.iterator();
    while (localIterator.hasNext())
    {
      Object localObject = localIterator.next();
      if ((localObject instanceof LSTransRecordWithGoods)) {
        localArrayList.add((LSTransRecordWithGoods)localObject);
      }
    }
    return localArrayList;
  }
  
  /**
   * Groups the fixed-asset purchase and sale journal rows with AssetTransactionBuilder and
   * attaches to each record the fixed-asset transaction whose ID equals its flow ID. The asset map
   * is filled from purchases first and adds a sale only for IDs not yet present, so a shared ID
   * keeps the purchase entry.
   */
  public ArrayList listFixedAssetRecords(Date paramDate1, Date paramDate2)
  {
    ArrayList localArrayList1 = new ArrayList();
    if ((paramDate1 == null) || (paramDate2 == null)) {
      return localArrayList1;
    }
    HashMap localHashMap = new HashMap();
    ArrayList localArrayList2 = Database.getInstance().listByRangeIdM(paramDate1, nextDay(paramDate2), LSeActivityType.eActGuDingZiChanGouZhi.getIndex(), BaseBiz.database);
    Iterator localIterator = localArrayList2.iterator();
    while (localIterator.hasNext())
    {
      Object localObject = localIterator.next();
      if ((localObject instanceof LSFixedTrans))
      {
        LSFixedTrans localLSFixedTrans = (LSFixedTrans)localObject;
        if (!localHashMap.containsKey(Integer.valueOf(localLSFixedTrans.getID()))) {
          localHashMap.put(Integer.valueOf(localLSFixedTrans.getID()), localLSFixedTrans);
        }
      }
    }
    localArrayList2 = Database.getInstance().listByRangeIdM(paramDate1, nextDay(paramDate2), LSeActivityType.eActGuDingZiChanChuShou.getIndex(), BaseBiz.database);
    localIterator = localArrayList2.iterator();
    while (localIterator.hasNext())
    {
      Object localObject = localIterator.next();
      if ((localObject instanceof LSFixedTrans))
      {
        LSFixedTrans localLSFixedTrans = (LSFixedTrans)localObject;
        if (!localHashMap.containsKey(Integer.valueOf(localLSFixedTrans.getID()))) {
          localHashMap.put(Integer.valueOf(localLSFixedTrans.getID()), localLSFixedTrans);
        }
      }
    }
    ArrayList localArrayList3 = new ArrayList();
    localArrayList3.addAll(Database.getInstance().listByIntegerCount(Integer.valueOf(LSeActivityType.eActGuDingZiChanGouZhi.getIndex()), paramDate1, nextDay(paramDate2), BaseBiz.database));
    localArrayList3.addAll(Database.getInstance().listByIntegerCount(Integer.valueOf(LSeActivityType.eActGuDingZiChanChuShou.getIndex()), paramDate1, nextDay(paramDate2), BaseBiz.database));
    // The two journal queries are joined and sorted with JournalRecordOrderComparator before
    // grouping.
    Collections.sort(localArrayList3, new JournalRecordOrderComparator(this));
    AssetTransactionBuilder localAssetTransactionBuilder = new AssetTransactionBuilder();
    localAssetTransactionBuilder.setRecords(localArrayList3);
    localIterator = localAssetTransactionBuilder.groupByTrans().iterator();
    while (localIterator.hasNext())
    {
      Object localObject = localIterator.next();
      if ((localObject instanceof LSTransRecordWithAssets))
      {
        LSTransRecordWithAssets localLSTransRecordWithAssets = (LSTransRecordWithAssets)localObject;
        if (localHashMap.containsKey(Integer.valueOf(localLSTransRecordWithAssets.getFlowId()))) {
          localLSTransRecordWithAssets.setAssetsInfo((LSFixedTrans)localHashMap.get(Integer.valueOf(localLSTransRecordWithAssets.getFlowId())));
        }
        localArrayList1.add(localLSTransRecordWithAssets);
      }
    }
    return localArrayList1;
  }
  
  /**
   * Folds tag price items into one LSTransaction per trans ID. The first item of a run creates it
   * with the item's ID as activity ID and a one-line memo, and each following item with the same
   * trans ID adds a line. A trans ID that returns after a different one starts a new transaction,
   * which replaces the earlier map entry.
   */
  public HashMap mapTagPriceMemos(Date paramDate1, Date paramDate2)
  {
    HashMap localHashMap = new HashMap();
    int i = 0;
    ArrayList localArrayList = Database.getInstance().listByRangeZ(paramDate1, nextDay(paramDate2), BaseBiz.database);
    Iterator localIterator = localArrayList.iterator();
    while (localIterator.hasNext())
    {
      LSTagForPriceItem localLSTagForPriceItem = (LSTagForPriceItem)localIterator.next();
      if (i != localLSTagForPriceItem.getTransID())
      {
        LSTransaction localLSTransaction = new LSTransaction();
        localLSTransaction.setID(localLSTagForPriceItem.getTransID());
        localLSTransaction.setActivityID(localLSTagForPriceItem.getID());
        localLSTransaction.setMemo(formatTagPriceMemo("", localLSTagForPriceItem));
        i = localLSTagForPriceItem.getTransID();
        localHashMap.put(Integer.valueOf(i), localLSTransaction);
      }
      else
      {
        LSTransaction localLSTransaction = (LSTransaction)localHashMap.get(Integer.valueOf(i));
        localLSTransaction.setMemo(formatTagPriceMemo(localLSTransaction.getMemo(), localLSTagForPriceItem));
      }
    }
    return localHashMap;
  }

  /*
   * 商品列表（按金额）：库存为截至结束日的库存金额，采购/销售/销售订单为期间内按商品合计的金额
   * */
  public ArrayList getGoodsListItems(Date paramDate1, Date paramDate2, LSeGoodsListShowType paramLSeGoodsListShowType)
  {
    // A null date returns an empty list; otherwise every result becomes one row titled by its
    // goods.
    ArrayList localArrayList1 = new ArrayList();
    if ((paramDate1 == null) || (paramDate2 == null)) {
      return localArrayList1;
    }
    ArrayList localArrayList2 = new ArrayList();
    // The stock view takes every goods stock value up to the end of the end date. Purchase,
    // pre-sell order and any other type, which is treated as sales, query the entries in the range
    // by activity.
    if (paramLSeGoodsListShowType == LSeGoodsListShowType.kGoodsListStock) {
      localArrayList2.addAll(InvoicingStockDao.getInstance().getGoodsStockMap(nextDay(paramDate2), BaseBiz.database).values());
    } else if (paramLSeGoodsListShowType == LSeGoodsListShowType.kGoodsListPurchase) {
      localArrayList2 = Database.getInstance().listByRangeAndId(paramDate1, nextDay(paramDate2), LSeActivityType.eActCaiGou.getIndex(), BaseBiz.database);
    } else if (paramLSeGoodsListShowType == LSeGoodsListShowType.kGoodsListOrderSell) {
      localArrayList2 = Database.getInstance().listByRangeTwoIdsF(paramDate1, nextDay(paramDate2), LSeActivityType.eActPreSellOrder.getIndex(), 0, BaseBiz.database);
    } else {
      localArrayList2 = Database.getInstance().listByRangeAndId(paramDate1, nextDay(paramDate2), LSeActivityType.eActXiaoShou.getIndex(), BaseBiz.database);
    }
    Iterator localIterator = localArrayList2.iterator();
    while (localIterator.hasNext())
    {
      // Every entry is cast to LSInvoicingStock. A goods missing from GoodsCache gets an empty
      // title. Rows are marked with the goods object type.
      LSInvoicingStock localLSInvoicingStock = (LSInvoicingStock)localIterator.next();
      LSGoods localLSGoods = GoodsCache.getInstance().findGoods(localLSInvoicingStock.getGoodsID());
      LSUITransListItemInDC localLSUITransListItemInDC = new LSUITransListItemInDC();
      localLSUITransListItemInDC.setID(localLSInvoicingStock.getGoodsID());
      localLSUITransListItemInDC.setTitle(localLSGoods == null ? "" : localLSGoods.getName());
      localLSUITransListItemInDC.setObjType(LSeObjectType.kObjGoods.getIndex());
      // Stock rows use costs as the amount; the other views use price.
      if (paramLSeGoodsListShowType == LSeGoodsListShowType.kGoodsListStock) {
        localLSUITransListItemInDC.setBalance(localLSInvoicingStock.getCosts());
      } else {
        localLSUITransListItemInDC.setBalance(localLSInvoicingStock.getPrice());
      }
      localArrayList1.add(localLSUITransListItemInDC);
    }
    return localArrayList1;
  }

  // ---------- 报表：利润表、资产负债表、商品销售、收支、库存、往来、储值会员 ----------

  private static Date makeDate(int paramInt1, int paramInt2)
  {
    // Returns midnight on the first day of the given year and 1-based month. clear() wipes the
    // current time, and the lenient Calendar rolls month 13 into January of the next year, which
    // queryProfit and queryBalanceSheet rely on for the month after December.
    java.util.Calendar localCalendar = java.util.Calendar.getInstance();
    localCalendar.clear();
    localCalendar.set(paramInt1, paramInt2 - 1, 1);
    return localCalendar.getTime();
  }

  /**
   * Adds the balances of the listed subject IDs from a subject map. Missing IDs count as 0, so an
   * empty map gives 0.
   */
  private static double subjectSum(HashMap paramHashMap, int[] paramArrayOfInt)
  {
    double d = 0.0D;
    for (int i = 0; i < paramArrayOfInt.length; i++)
    {
      LSSubjectStatItem localLSSubjectStatItem = (LSSubjectStatItem)paramHashMap.get(Integer.valueOf(paramArrayOfInt[i]));
      if (localLSSubjectStatItem != null) {
        d += localLSSubjectStatItem.getBalance();
      }
    }
    return d;
  }

  /**
   * Creates a year/month stat row with label, title, indentation flag and sum-row flag. Callers
   * add the data values.
   */
  private static com.renmevo.littlestore.bean.ui.stat.LSStatItemForYM newYMItem(String paramString1, String paramString2, boolean paramBoolean1, boolean paramBoolean2)
  {
    com.renmevo.littlestore.bean.ui.stat.LSStatItemForYM localLSStatItemForYM = new com.renmevo.littlestore.bean.ui.stat.LSStatItemForYM();
    localLSStatItemForYM.setLabel(paramString1);
    localLSStatItemForYM.setTitle(paramString2);
    localLSStatItemForYM.setIsIndentation(paramBoolean1);
    localLSStatItemForYM.setIsSumItem(paramBoolean2);
    return localLSStatItemForYM;
  }

  // 利润表各行：商品销售收入、销售成本、毛利、其他收入、费用支出、其他损益、利润
  private double[] profitLines(Date paramDate1, Date paramDate2)
  {
    // Reads subject balances over the two dates exactly as passed, without nextDay, so callers
    // pass an end that is already past the last day. d1, d3 and d5 are negated sums; d2 and d4 are
    // used as stored.
    HashMap localHashMap = Database.getInstance().mapByRangeK(paramDate1, paramDate2, BaseBiz.database);
    double d1 = 0.0D - subjectSum(localHashMap, new int[] { 10300 });
    double d2 = subjectSum(localHashMap, new int[] { 10400 });
    double d3 = 0.0D - subjectSum(localHashMap, new int[] { 10100 });
    double d4 = subjectSum(localHashMap, new int[] { 10200, 10500 });
    double d5 = 0.0D - subjectSum(localHashMap, new int[] { 10600, 10700, 10800, 11000, 11100, 11200, 11300 });
    // Example: 10300 at -500, 10400 at 300, 10100 at -50, 10200 plus 10500 at 80 and the last
    // seven subjects at -10 give 500, 300, 200, 50, 80, 10, and profit 500 - 300 + 50 - 80 + 10 =
    // 180.
    return new double[] { d1, d2, d1 - d2, d3, d4, d5, d1 - d2 + d3 - d4 + d5 };
  }

  // 利润表：paramInt2 为月份（0 表示全年）；按月时每行为 [本月数, 本年累计数]，全年时为 [本年数]
  public ArrayList queryProfit(int paramInt1, int paramInt2)
  {
    // There are seven fixed row titles. The indentation flags mark detail rows, and their opposite
    // marks the two total rows at index 2 and 6.
    String[] arrayOfString = { "商品销售收入", "减：商品销售成本", "商品销售毛利", "加：其他收入", "减：费用支出", "加：其他损益", "利润" };
    boolean[] arrayOfBoolean = { true, true, false, true, true, true, false };
    // The end bound is the first of the next month, or January 1 of the next year when paramInt2
    // is 0. Example: month 3 gives a month column from the start of month 3 to the start of month
    // 4, and a year-to-date column from the start of month 1. Month 12 rolls into the next year
    // through makeDate.
    Date localDate = paramInt2 > 0 ? makeDate(paramInt1, paramInt2 + 1) : makeDate(paramInt1 + 1, 1);
    double[] arrayOfDouble1 = paramInt2 > 0 ? profitLines(makeDate(paramInt1, paramInt2), localDate) : null;
    double[] arrayOfDouble2 = profitLines(makeDate(paramInt1, 1), localDate);
    ArrayList localArrayList = new ArrayList();
    for (int i = 0; i < arrayOfString.length; i++)
    {
      // Labels run from 1 to 7. When a month is chosen, each row gets the month value first, then
      // the year-to-date value.
      com.renmevo.littlestore.bean.ui.stat.LSStatItemForYM localLSStatItemForYM = newYMItem(String.valueOf(i + 1), arrayOfString[i], arrayOfBoolean[i], !arrayOfBoolean[i]);
      if (arrayOfDouble1 != null) {
        localLSStatItemForYM.getDatas().add(Double.valueOf(arrayOfDouble1[i]));
      }
      localLSStatItemForYM.getDatas().add(Double.valueOf(arrayOfDouble2[i]));
      localArrayList.add(localLSStatItemForYM);
    }
    return localArrayList;
  }

  // 截至某日的资产/负债项：[0]应收 [1]应付 [2]储值余额（往来对象余额按正负分开）
  private double[] debtTotals(Date paramDate)
  {
    // Splits the balances at paramDate, used as given, into receivable, payable and stored value.
    // Member balances are subtracted into [2]; positive structure balances add to [0]; zero or
    // negative ones are subtracted into [1]. Other types are ignored. Example: structures at 40
    // and -25 and a member at -60 give [40, 25, 60].
    double[] arrayOfDouble = new double[3];
    Iterator localIterator = Database.getInstance().listByDate(paramDate, BaseBiz.database).iterator();
    while (localIterator.hasNext())
    {
      LSUITransListItemInDC localLSUITransListItemInDC = (LSUITransListItemInDC)localIterator.next();
      if (localLSUITransListItemInDC.getObjType() == LSeObjectType.kObjMember.getIndex()) {
        arrayOfDouble[2] -= localLSUITransListItemInDC.getBalance();
      } else if (localLSUITransListItemInDC.getObjType() == LSeObjectType.kObjStructure.getIndex()) {
        if (localLSUITransListItemInDC.getBalance() > 0.0D) {
          arrayOfDouble[0] += localLSUITransListItemInDC.getBalance();
        } else {
          arrayOfDouble[1] -= localLSUITransListItemInDC.getBalance();
        }
      }
    }
    return arrayOfDouble;
  }

  // 科目期末余额：收入、股本类科目已由查询取反（贷方为正）
  private double[][] balanceColumns(Date paramDate)
  {
    // Builds the two balance sheet columns at paramDate: nine asset values ending with their total
    // d8, and seven liability and equity values also ending with d8.
    HashMap localHashMap = Database.getInstance().mapByDateF(paramDate, BaseBiz.database);
    double[] arrayOfDouble1 = debtTotals(paramDate);
    double d1 = subjectSum(localHashMap, new int[] { 20300 });
    double d2 = 0.0D - subjectSum(localHashMap, new int[] { 20301 });
    double d3 = subjectSum(localHashMap, new int[] { 20100 });
    double d4 = subjectSum(localHashMap, new int[] { 20200 });
    double d5 = subjectSum(localHashMap, new int[] { 20400 });
    double d6 = subjectSum(localHashMap, new int[] { 20500 });
    double d7 = 0.0D - subjectSum(localHashMap, new int[] { 20601 });
    double d8 = d3 + d4 + arrayOfDouble1[0] + d5 + d6 + d1 - d2;
    // d9 adds the first two subject IDs and subtracts the third.
    double d9 = subjectSum(localHashMap, new int[] { 3010000, 3010100 }) - subjectSum(localHashMap, new int[] { 3010200 });
    // d10 is d8 minus payables, stored value, d7 and d9. So liabilities (entry 0) plus equity
    // (entry 3) equal d8 by construction, and the two columns always balance.
    double d10 = d8 - arrayOfDouble1[1] - arrayOfDouble1[2] - d7 - d9;
    double[] arrayOfDouble2 = { d3, d4, arrayOfDouble1[0], d5, d6, d1 - d2, d1, d2, d8 };
    double[] arrayOfDouble3 = { arrayOfDouble1[1] + arrayOfDouble1[2] + d7, arrayOfDouble1[1] + d7, arrayOfDouble1[2], d9 + d10, d9, d10, d8 };
    return new double[][] { arrayOfDouble2, arrayOfDouble3 };
  }

  // 资产负债表：两列（资产 9 项、负债与权益 7 项，空行不占项），每项 operator01 期初数、operator02 期末数
  public ArrayList queryBalanceSheet(int paramInt1, int paramInt2)
  {
    // Opening values are taken at January 1 of the year, and closing values at the first of the
    // next month, or of the next year when paramInt2 is 0. Each stat item pairs the opening value
    // with the closing value of one entry.
    Date localDate = paramInt2 > 0 ? makeDate(paramInt1, paramInt2 + 1) : makeDate(paramInt1 + 1, 1);
    double[][] arrayOfDouble1 = balanceColumns(makeDate(paramInt1, 1));
    double[][] arrayOfDouble2 = balanceColumns(localDate);
    ArrayList localArrayList1 = new ArrayList();
    // Outer index 0 is the asset column with nine items; index 1 is the liability and equity
    // column with seven.
    for (int i = 0; i < 2; i++)
    {
      ArrayList localArrayList2 = new ArrayList();
      for (int j = 0; j < arrayOfDouble1[i].length; j++)
      {
        com.renmevo.littlestore.bean.ui.stat.LSStatItemForUI localLSStatItemForUI = new com.renmevo.littlestore.bean.ui.stat.LSStatItemForUI();
        localLSStatItemForUI.setOperator01(arrayOfDouble1[i][j]);
        localLSStatItemForUI.setOperator02(arrayOfDouble2[i][j]);
        localArrayList2.add(localLSStatItemForUI);
      }
      localArrayList1.add(localArrayList2);
    }
    return localArrayList1;
  }

  // 按商品合计某类单据（减去对应退货单据）：goodsID -> [数量, 金额, 成本]；查询的成本为库存金额的变化（出库为负）
  private HashMap goodsTotals(Date paramDate1, Date paramDate2, int paramInt1, int paramInt2)
  {
    // LinkedHashMap keeps goods in the order first seen, main documents first. Pass 0 reads
    // paramInt1 with sign +1 and pass 1 reads paramInt2 with sign -1 for quantity and amount;
    // costs are subtracted in both passes. Example: a sale of 5 for 50 with costs -30 and a return
    // of 1 for 10 with costs 6 give quantity 4, amount 40 and cost 24.
    HashMap localHashMap = new java.util.LinkedHashMap();
    for (int i = 0; i < 2; i++)
    {
      Iterator localIterator = Database.getInstance().listByRangeAndId(paramDate1, nextDay(paramDate2), i == 0 ? paramInt1 : paramInt2, BaseBiz.database).iterator();
      while (localIterator.hasNext())
      {
        LSInvoicingStock localLSInvoicingStock = (LSInvoicingStock)localIterator.next();
        double[] arrayOfDouble = (double[])localHashMap.get(Integer.valueOf(localLSInvoicingStock.getGoodsID()));
        if (arrayOfDouble == null)
        {
          arrayOfDouble = new double[3];
          localHashMap.put(Integer.valueOf(localLSInvoicingStock.getGoodsID()), arrayOfDouble);
        }
        int j = i == 0 ? 1 : -1;
        arrayOfDouble[0] += j * localLSInvoicingStock.getQuantity();
        arrayOfDouble[1] += j * localLSInvoicingStock.getPrice();
        arrayOfDouble[2] -= localLSInvoicingStock.getCosts();
      }
    }
    return localHashMap;
  }

  /**
   * Turns a map of goodsID to [quantity, amount, cost] into stat rows with average price, gross
   * profit and margin, guarding each division against zero, then appends a total row. Example: [4,
   * 40, 24] gives average 10, profit 16 and margin 0.4. A goods missing from the cache gets empty
   * name, unit and version.
   */
  private ArrayList toGoodsStatItems(HashMap paramHashMap)
  {
    ArrayList localArrayList = new ArrayList();
    double d1 = 0.0D;
    double d2 = 0.0D;
    Iterator localIterator = paramHashMap.entrySet().iterator();
    while (localIterator.hasNext())
    {
      java.util.Map.Entry localEntry = (java.util.Map.Entry)localIterator.next();
      double[] arrayOfDouble = (double[])localEntry.getValue();
      int i = ((Integer)localEntry.getKey()).intValue();
      LSGoods localLSGoods = GoodsCache.getInstance().findGoods(i);
      com.renmevo.littlestore.bean.ui.stat.LSStatItemForGoods localLSStatItemForGoods = new com.renmevo.littlestore.bean.ui.stat.LSStatItemForGoods();
      localLSStatItemForGoods.setGoodsID(i);
      localLSStatItemForGoods.setName(localLSGoods == null ? "" : localLSGoods.getName());
      localLSStatItemForGoods.setUnit(localLSGoods == null ? "" : localLSGoods.getUnit());
      localLSStatItemForGoods.setVersion(localLSGoods == null ? "" : localLSGoods.getVersion());
      localLSStatItemForGoods.setQuantity(arrayOfDouble[0]);
      localLSStatItemForGoods.setTotalAmount(arrayOfDouble[1]);
      localLSStatItemForGoods.setAverage(arrayOfDouble[0] == 0.0D ? 0.0D : arrayOfDouble[1] / arrayOfDouble[0]);
      localLSStatItemForGoods.setGrossProfit(arrayOfDouble[1] - arrayOfDouble[2]);
      localLSStatItemForGoods.setGrossMargin(arrayOfDouble[1] == 0.0D ? 0.0D : (arrayOfDouble[1] - arrayOfDouble[2]) / arrayOfDouble[1]);
      localLSStatItemForGoods.setIsValid(true);
      localArrayList.add(localLSStatItemForGoods);
      d1 += arrayOfDouble[1];
      d2 += arrayOfDouble[1] - arrayOfDouble[2];
    }
    // 最后一行为合计
    com.renmevo.littlestore.bean.ui.stat.LSStatItemForGoods localLSStatItemForGoods = new com.renmevo.littlestore.bean.ui.stat.LSStatItemForGoods();
    localLSStatItemForGoods.setName("合计");
    localLSStatItemForGoods.setTotalAmount(d1);
    localLSStatItemForGoods.setGrossProfit(d2);
    localLSStatItemForGoods.setGrossMargin(d1 == 0.0D ? 0.0D : d2 / d1);
    localArrayList.add(localLSStatItemForGoods);
    return localArrayList;
  }

  // 商品销售统计：按商品的销售数量、销售额、毛利（减销售退货），最后一行合计
  public ArrayList queryGoodsSell(Date paramDate1, Date paramDate2)
  {
    return toGoodsStatItems(goodsTotals(paramDate1, paramDate2, LSeActivityType.eActXiaoShou.getIndex(), LSeActivityType.eActXiaoShouTuiHuo.getIndex()));
  }

  // 某客户的商品销售统计（销售减销售退货）
  public ArrayList queryGoodsSellWithCustomer(Date paramDate1, Date paramDate2, int paramInt)
  {
    // Uses one customer's per-goods rows from listByIdRange. Quantity, amount and costs become the
    // triple as returned, and a goods appearing twice keeps only its last row.
    HashMap localHashMap = new java.util.LinkedHashMap();
    Iterator localIterator = Database.getInstance().listByIdRange(paramInt, paramDate1, nextDay(paramDate2), BaseBiz.database).iterator();
    while (localIterator.hasNext())
    {
      LSInvoicingStock localLSInvoicingStock = (LSInvoicingStock)localIterator.next();
      localHashMap.put(Integer.valueOf(localLSInvoicingStock.getGoodsID()), new double[] { localLSInvoicingStock.getQuantity(), localLSInvoicingStock.getPrice(), localLSInvoicingStock.getCosts() });
    }
    return toGoodsStatItems(localHashMap);
  }

  /**
   * Returns the structure's name from StructureCache, or the unassigned label when it is not
   * found.
   */
  private static String structureName(int paramInt)
  {
    LSStructure localLSStructure = StructureCache.getInstance().findStructure(paramInt);
    return localLSStructure != null ? localLSStructure.getName() : "未指定对方";
  }

  // 按客户的商品销售：[销售额, 毛利, 毛利率]（减销售退货）
  public ArrayList queryGoodsSellByCustomer(Date paramDate1, Date paramDate2)
  {
    // Reads each listByRangeJ row as one customer: its goods ID field serves as the structure ID
    // and group ID. The data are amount, amount minus costs, and margin, which is 0 for a zero
    // amount. Example: amount 200 with costs 150 gives 200, 50 and 0.25.
    ArrayList localArrayList = new ArrayList();
    Iterator localIterator = Database.getInstance().listByRangeJ(paramDate1, nextDay(paramDate2), BaseBiz.database).iterator();
    while (localIterator.hasNext())
    {
      LSInvoicingStock localLSInvoicingStock = (LSInvoicingStock)localIterator.next();
      double d = localLSInvoicingStock.getPrice() - localLSInvoicingStock.getCosts();
      com.renmevo.littlestore.bean.ui.stat.LSStatItemForYM localLSStatItemForYM = newYMItem("", structureName(localLSInvoicingStock.getGoodsID()), false, false);
      localLSStatItemForYM.setGroupID(localLSInvoicingStock.getGoodsID());
      localLSStatItemForYM.getDatas().add(Double.valueOf(localLSInvoicingStock.getPrice()));
      localLSStatItemForYM.getDatas().add(Double.valueOf(d));
      localLSStatItemForYM.getDatas().add(Double.valueOf(localLSInvoicingStock.getPrice() == 0.0D ? 0.0D : d / localLSInvoicingStock.getPrice()));
      localArrayList.add(localLSStatItemForYM);
    }
    return localArrayList;
  }

  // 收入/支出报表：按分类的金额，最后一行合计
  private ArrayList categoryReport(Date paramDate1, Date paramDate2, LSeCategorySonType paramLSeCategorySonType)
  {
    // Adds one indented row per category from listByRangeIdCount with its amount, then a total row
    // holding the plain sum of those amounts.
    ArrayList localArrayList = new ArrayList();
    double d = 0.0D;
    Iterator localIterator = Database.getInstance().listByRangeIdCount(paramDate1, nextDay(paramDate2), paramLSeCategorySonType.getIndex(), BaseBiz.database).iterator();
    while (localIterator.hasNext())
    {
      LSUITransListItemInDC localLSUITransListItemInDC = (LSUITransListItemInDC)localIterator.next();
      com.renmevo.littlestore.bean.ui.stat.LSStatItemForYM localLSStatItemForYM = newYMItem("", localLSUITransListItemInDC.getTitle(), true, false);
      localLSStatItemForYM.setGroupID(localLSUITransListItemInDC.getID());
      localLSStatItemForYM.getDatas().add(Double.valueOf(localLSUITransListItemInDC.getBalance()));
      d += localLSUITransListItemInDC.getBalance();
      localArrayList.add(localLSStatItemForYM);
    }
    com.renmevo.littlestore.bean.ui.stat.LSStatItemForYM localLSStatItemForYM = newYMItem("", "合计", false, true);
    localLSStatItemForYM.getDatas().add(Double.valueOf(d));
    localArrayList.add(localLSStatItemForYM);
    return localArrayList;
  }

  /**
   * Category report for the income type.
   */
  public ArrayList queryIncome(Date paramDate1, Date paramDate2)
  {
    return categoryReport(paramDate1, paramDate2, LSeCategorySonType.eCategorySonShouru);
  }

  /**
   * Category report for the expense type.
   */
  public ArrayList queryFee(Date paramDate1, Date paramDate2)
  {
    return categoryReport(paramDate1, paramDate2, LSeCategorySonType.eCategorySonZhichu);
  }

  // 库存报表：截至结束日各商品的库存数量与金额，最后一行合计（paramInt 为仓库，0 为全部）
  public ArrayList queryGoodsStock(Date paramDate1, Date paramDate2, int paramInt)
  {
    // Builds one row per goods from the stock map up to the end of the end date: stock count as
    // quantity, costs as amount and their ratio as price (0 with no stock). A total row of costs
    // closes the list.
    ArrayList localArrayList = new ArrayList();
    double d = 0.0D;
    Iterator localIterator = InvoicingStockDao.getInstance().getGoodsStockMap(nextDay(paramDate2), BaseBiz.database).values().iterator();
    while (localIterator.hasNext())
    {
      LSInvoicingStock localLSInvoicingStock = (LSInvoicingStock)localIterator.next();
      LSGoods localLSGoods = GoodsCache.getInstance().findGoods(localLSInvoicingStock.getGoodsID());
      LSUITransListItemInGoods localLSUITransListItemInGoods = new LSUITransListItemInGoods();
      localLSUITransListItemInGoods.setID(localLSInvoicingStock.getGoodsID());
      localLSUITransListItemInGoods.setTitle(localLSGoods == null ? "" : localLSGoods.getName());
      localLSUITransListItemInGoods.setUnit(localLSGoods == null ? "" : localLSGoods.getUnit());
      localLSUITransListItemInGoods.setVersion(localLSGoods == null ? "" : localLSGoods.getVersion());
      localLSUITransListItemInGoods.setQuantity(localLSInvoicingStock.getStockCount());
      localLSUITransListItemInGoods.setBalance(localLSInvoicingStock.getCosts());
      localLSUITransListItemInGoods.setPrice(localLSInvoicingStock.getStockCount() == 0.0D ? 0.0D : localLSInvoicingStock.getCosts() / localLSInvoicingStock.getStockCount());
      localArrayList.add(localLSUITransListItemInGoods);
      d += localLSInvoicingStock.getCosts();
    }
    // 最后一行为合计
    LSUITransListItemInGoods localLSUITransListItemInGoods = new LSUITransListItemInGoods();
    localLSUITransListItemInGoods.setTitle("合计");
    localLSUITransListItemInGoods.setBalance(d);
    localArrayList.add(localLSUITransListItemInGoods);
    return localArrayList;
  }

  /*
   * 往来报表：各对方单位期末余额，倒数第二项合计 [期初应收, 期初应付, 期末应收, 期末应付, 期间应收, 期间应付]，
   * 最后一项为期末净额；paramBoolean 为储值会员
   * */
  private ArrayList debtReport(Date paramDate1, Date paramDate2, boolean paramBoolean)
  {
    // Lists the structures or members, as the flag selects, with a non-zero balance at the end of
    // the end date, then a total row and a row with the sum of the listed signed balances. The
    // total row compares debtTotals at the start date, used as given, with debtTotals at the day
    // after the end.
    ArrayList localArrayList = new ArrayList();
    int i = paramBoolean ? LSeObjectType.kObjMember.getIndex() : LSeObjectType.kObjStructure.getIndex();
    Iterator localIterator = Database.getInstance().listByDate(nextDay(paramDate2), BaseBiz.database).iterator();
    double d = 0.0D;
    while (localIterator.hasNext())
    {
      LSUITransListItemInDC localLSUITransListItemInDC = (LSUITransListItemInDC)localIterator.next();
      if ((localLSUITransListItemInDC.getObjType() != i) || (localLSUITransListItemInDC.getBalance() == 0.0D)) {
        continue;
      }
      com.renmevo.littlestore.bean.ui.stat.LSStatItemForYM localLSStatItemForYM2 = newYMItem("", structureName(localLSUITransListItemInDC.getID()), false, false);
      localLSStatItemForYM2.setGroupID(localLSUITransListItemInDC.getID());
      localLSStatItemForYM2.setIsMember(paramBoolean);
      localLSStatItemForYM2.getDatas().add(Double.valueOf(localLSUITransListItemInDC.getBalance()));
      d += localLSUITransListItemInDC.getBalance();
      localArrayList.add(localLSStatItemForYM2);
    }
    // For members the total row holds opening, closing and change of stored value; otherwise it
    // holds opening receivable and payable, closing receivable and payable, and each change.
    // Example: receivables of 100 at the start and 140 at the end give a change of 40.
    double[] arrayOfDouble1 = debtTotals(paramDate1);
    double[] arrayOfDouble2 = debtTotals(nextDay(paramDate2));
    com.renmevo.littlestore.bean.ui.stat.LSStatItemForYM localLSStatItemForYM1 = newYMItem("", "合计", false, true);
    if (paramBoolean)
    {
      localLSStatItemForYM1.getDatas().add(Double.valueOf(arrayOfDouble1[2]));
      localLSStatItemForYM1.getDatas().add(Double.valueOf(arrayOfDouble2[2]));
      localLSStatItemForYM1.getDatas().add(Double.valueOf(arrayOfDouble2[2] - arrayOfDouble1[2]));
    }
    else
    {
      localLSStatItemForYM1.getDatas().add(Double.valueOf(arrayOfDouble1[0]));
      localLSStatItemForYM1.getDatas().add(Double.valueOf(arrayOfDouble1[1]));
      localLSStatItemForYM1.getDatas().add(Double.valueOf(arrayOfDouble2[0]));
      localLSStatItemForYM1.getDatas().add(Double.valueOf(arrayOfDouble2[1]));
      localLSStatItemForYM1.getDatas().add(Double.valueOf(arrayOfDouble2[0] - arrayOfDouble1[0]));
      localLSStatItemForYM1.getDatas().add(Double.valueOf(arrayOfDouble2[1] - arrayOfDouble1[1]));
    }
    localArrayList.add(localLSStatItemForYM1);
    localLSStatItemForYM1 = newYMItem("", "余额", false, true);
    localLSStatItemForYM1.getDatas().add(Double.valueOf(d));
    localArrayList.add(localLSStatItemForYM1);
    return localArrayList;
  }

  public ArrayList queryDebitCredit(Date paramDate1, Date paramDate2)
  {
    return debtReport(paramDate1, paramDate2, false);
  }

  public ArrayList queryStoredValueMember(Date paramDate1, Date paramDate2)
  {
    return debtReport(paramDate1, paramDate2, true);
  }

  // 某对方单位期间内的往来明细，最后一项合计 [期初余额, 期末余额, 期间变动]
  public ArrayList queryDebitCreditDetails(Date paramDate1, Date paramDate2, int paramInt)
  {
    // Builds the per-transaction rows of the structure in the range plus a summary row. The
    // opening value reads sumByTypeAndDate at the start date itself, while getObjectBalance
    // applies nextDay to the end, so the closing value includes the whole end day. Example:
    // opening 300 and closing 450 give a change of 150.
    ArrayList localArrayList = getStructureJournalItems(paramDate1, paramDate2, Integer.valueOf(paramInt), null);
    double d1 = Database.getInstance().sumByTypeAndDate(paramDate1, LSeObjectType.kObjStructure, Integer.valueOf(paramInt), BaseBiz.database);
    double d2 = getObjectBalance(paramDate2, LSeObjectType.kObjStructure, Integer.valueOf(paramInt), null);
    com.renmevo.littlestore.bean.ui.stat.LSStatItemForYM localLSStatItemForYM = newYMItem("", structureName(paramInt), false, true);
    localLSStatItemForYM.getDatas().add(Double.valueOf(d1));
    localLSStatItemForYM.getDatas().add(Double.valueOf(d2));
    localLSStatItemForYM.getDatas().add(Double.valueOf(d2 - d1));
    localArrayList.add(localLSStatItemForYM);
    return localArrayList;
  }

  /*
   * 某储值会员期间内的储值明细，最后一项合计
   * [期初余额, 当期储值, 其中赠送, 当期储值退款, 其中赠送退回, 当期消耗, 期末余额]（会员储值记在贷方，取反为正）
   * */
  public ArrayList queryStoredValueMemberDetails(Date paramDate1, Date paramDate2, int paramInt)
  {
    // Opening and closing balances are negated so a member's stored value reads positive. Index 2
    // sums this member's rows from listByRangeW.
    ArrayList localArrayList = getStructureJournalItems(paramDate1, paramDate2, Integer.valueOf(paramInt), null);
    double[] arrayOfDouble = new double[7];
    arrayOfDouble[0] = 0.0D - Database.getInstance().sumByTypeAndDate(paramDate1, LSeObjectType.kObjMember, Integer.valueOf(paramInt), BaseBiz.database);
    arrayOfDouble[6] = 0.0D - getObjectBalance(paramDate2, LSeObjectType.kObjMember, Integer.valueOf(paramInt), null);
    Iterator localIterator = localArrayList.iterator();
    while (localIterator.hasNext())
    {
      // Rows from getStructureJournalItems are the LSUITransListItemInTrans objects buildListItem
      // creates, so the cast holds. Receipts subtract their amount into index 1, payments add into
      // 3, and every other activity adds into 5.
      LSUITransListItemInTrans localLSUITransListItemInTrans = (LSUITransListItemInTrans)localIterator.next();
      if (localLSUITransListItemInTrans.getActivityID() == LSeActivityType.eActShouKuan.getIndex()) {
        arrayOfDouble[1] -= localLSUITransListItemInTrans.getAmount();
      } else if (localLSUITransListItemInTrans.getActivityID() == LSeActivityType.eActZhiKuan.getIndex()) {
        arrayOfDouble[3] += localLSUITransListItemInTrans.getAmount();
      } else {
        arrayOfDouble[5] += localLSUITransListItemInTrans.getAmount();
      }
    }
    localIterator = Database.getInstance().listByRangeW(paramDate1, nextDay(paramDate2), BaseBiz.database).iterator();
    while (localIterator.hasNext())
    {
      LSJournalRecord localLSJournalRecord = (LSJournalRecord)localIterator.next();
      if (localLSJournalRecord.getObjID() == paramInt) {
        arrayOfDouble[2] += localLSJournalRecord.getAmount();
      }
    }
    com.renmevo.littlestore.bean.ui.stat.LSStatItemForYM localLSStatItemForYM = newYMItem("", structureName(paramInt), false, true);
    for (int i = 0; i < arrayOfDouble.length; i++) {
      localLSStatItemForYM.getDatas().add(Double.valueOf(arrayOfDouble[i]));
    }
    localArrayList.add(localLSStatItemForYM);
    return localArrayList;
  }

  // ---------- 页面上的合计 ----------

  // 截至某日的库存金额
  public double getStockBalanceTotal(Date paramDate)
  {
    // Stock value up to and including the given day.
    return Database.getInstance().balanceByDate(nextDay(paramDate), BaseBiz.database);
  }

  // 期间内某类单据（可限对方单位）的应收金额合计
  public double sumByActivity(Date paramDate1, Date paramDate2, int paramInt1, int paramInt2, String paramString)
  {
    // A null keyword is passed as an empty string, as in the other totals below.
    return Database.getInstance().statValueByIdNameRangeC(paramDate1, nextDay(paramDate2), paramInt1, paramInt2, paramString == null ? "" : paramString, BaseBiz.database);
  }

  // 期间内盘点盈亏（盈为正）
  public double sumTakeStock(Date paramDate1, Date paramDate2, String paramString)
  {
    // The query result is negated before it is returned.
    return 0.0D - Database.getInstance().countByNameRange(paramDate1, nextDay(paramDate2), paramString == null ? "" : paramString, BaseBiz.database);
  }

  // 期间内其他损益合计
  public double getOtherProfitLossTotal(Date paramDate1, Date paramDate2)
  {
    // Adds the balances of the five listProfitLossItems rows; null dates give 0 because that list
    // is then empty.
    double d = 0.0D;
    Iterator localIterator = listProfitLossItems(paramDate1, paramDate2).iterator();
    while (localIterator.hasNext()) {
      d += ((LSUITransListItemInDC)localIterator.next()).getBalance();
    }
    return d;
  }

  // 截至某日往来对象的应收（operator01）与应付（operator02，记为正数）合计
  public com.renmevo.littlestore.bean.ui.stat.LSStatItemForUI getLoanStructureTotal(Date paramDate)
  {
    // The query row for ID 0 covers all structures. operator02 is negated in place, so -80 becomes
    // 80.
    com.renmevo.littlestore.bean.ui.stat.LSStatItemForUI localLSStatItemForUI = (com.renmevo.littlestore.bean.ui.stat.LSStatItemForUI)Database.getInstance().recordByTypeAndDate(nextDay(paramDate), LSeObjectType.kObjStructure, Integer.valueOf(0), BaseBiz.database);
    localLSStatItemForUI.setOperator02(0.0D - localLSStatItemForUI.getOperator02());
    return localLSStatItemForUI;
  }

  // 截至某日的储值余额（会员欠本店的记为负）
  public double getMemberBalance(Date paramDate)
  {
    // Sums both operators and negates them, so -120 and 20 give 100.
    com.renmevo.littlestore.bean.ui.stat.LSStatItemForUI localLSStatItemForUI = (com.renmevo.littlestore.bean.ui.stat.LSStatItemForUI)Database.getInstance().recordByTypeAndDate(nextDay(paramDate), LSeObjectType.kObjMember, Integer.valueOf(0), BaseBiz.database);
    return 0.0D - (localLSStatItemForUI.getOperator01() + localLSStatItemForUI.getOperator02());
  }

  // 截至某日所有对方单位的往来净额
  public double getTotalNetBalance(Date paramDate, String paramString)
  {
    // Net balance of all structures up to the end of the day: operator01 plus operator02.
    com.renmevo.littlestore.bean.ui.stat.LSStatItemForUI localLSStatItemForUI = (com.renmevo.littlestore.bean.ui.stat.LSStatItemForUI)Database.getInstance().recordByTypeDateName(nextDay(paramDate), LSeObjectType.kObjStructure, Integer.valueOf(0), paramString == null ? "" : paramString, BaseBiz.database);
    return localLSStatItemForUI.getOperator01() + localLSStatItemForUI.getOperator02();
  }

  public double getAccountNetBalance(Date paramDate, int paramInt1, int paramInt2, String paramString)
  {
    // LSeObjectType.find turns the type index into a type, and the balance then comes from
    // getObjectBalance.
    return getObjectBalance(paramDate, LSeObjectType.find(paramInt1), Integer.valueOf(paramInt2), paramString);
  }

  // 期间内分红合计
  public double getDividendTotal(Date paramDate1, Date paramDate2)
  {
    // Operator01 of the range record.
    return ((com.renmevo.littlestore.bean.ui.stat.LSStatItemForUI)Database.getInstance().recordByRangeE(paramDate1, nextDay(paramDate2), BaseBiz.database)).getOperator01();
  }

  // 期间内股本增减合计（增加为正；股本增加科目已由查询取反）
  public double getChangeTotal(Date paramDate1, Date paramDate2)
  {
    // Example: 3010100 at 500 and 3010200 at 200 give 300.
    HashMap localHashMap = Database.getInstance().mapByRangeL(paramDate1, nextDay(paramDate2), BaseBiz.database);
    return subjectSum(localHashMap, new int[] { 3010100 }) - subjectSum(localHashMap, new int[] { 3010200 });
  }

  // ---------- 概览页 ----------

  public static com.renmevo.littlestore.bean.ui.stat.LSStatItemForOverview newOverviewItem(ArrayList paramArrayList, int paramInt, String paramString, double paramDouble)
  {
    // Appends the new item to the given list and also returns it, so callers may ignore the
    // result.
    com.renmevo.littlestore.bean.ui.stat.LSStatItemForOverview localLSStatItemForOverview = new com.renmevo.littlestore.bean.ui.stat.LSStatItemForOverview();
    localLSStatItemForOverview.setGroupID(paramInt);
    localLSStatItemForOverview.setTitle(paramString);
    localLSStatItemForOverview.setBalance(paramDouble);
    paramArrayList.add(localLSStatItemForOverview);
    return localLSStatItemForOverview;
  }

  // 利润概览：销售、其他收支、利润三组
  public ArrayList getProfitOverviewItems(Date paramDate1, Date paramDate2)
  {
    ArrayList localArrayList = new ArrayList();
    // nextDay makes the end date the bound that profitLines expects. Group 0 holds the three sales
    // lines, group 1 the next three, and group 2 the profit.
    double[] arrayOfDouble = profitLines(paramDate1, nextDay(paramDate2));
    newOverviewItem(localArrayList, 0, "商品销售收入", arrayOfDouble[0]);
    newOverviewItem(localArrayList, 0, "商品销售成本", arrayOfDouble[1]);
    newOverviewItem(localArrayList, 0, "商品销售毛利", arrayOfDouble[2]);
    newOverviewItem(localArrayList, 1, "其他收入", arrayOfDouble[3]);
    newOverviewItem(localArrayList, 1, "费用支出", arrayOfDouble[4]);
    newOverviewItem(localArrayList, 1, "其他损益", arrayOfDouble[5]);
    newOverviewItem(localArrayList, 2, "利润", arrayOfDouble[6]);
    return localArrayList;
  }

  // 资金概览：今天各类账户的余额及合计
  public ArrayList getFundOverviewItems()
  {
    ArrayList localArrayList = new ArrayList();
    // Balances up to the end of the current day. The three sums are shown without a sign change,
    // and the total is their plain sum.
    HashMap localHashMap = Database.getInstance().mapByDateG(nextDay(new Date()), BaseBiz.database);
    double d1 = subjectSum(localHashMap, new int[] { 20100 });
    double d2 = subjectSum(localHashMap, new int[] { 20200 });
    double d3 = subjectSum(localHashMap, new int[] { 20601 });
    newOverviewItem(localArrayList, 0, "现金", d1);
    newOverviewItem(localArrayList, 0, "银行", d2);
    newOverviewItem(localArrayList, 0, "信用卡", d3);
    newOverviewItem(localArrayList, 1, "资金合计", d1 + d2 + d3);
    return localArrayList;
  }

  // 借贷概览：今天的应收、应付、储值余额
  public ArrayList getLoanOverviewItems()
  {
    ArrayList localArrayList = new ArrayList();
    // Receivable, payable and stored value from debtTotals up to the end of the current day.
    double[] arrayOfDouble = debtTotals(nextDay(new Date()));
    newOverviewItem(localArrayList, 0, "应收", arrayOfDouble[0]);
    newOverviewItem(localArrayList, 0, "应付", arrayOfDouble[1]);
    newOverviewItem(localArrayList, 1, "储值余额", arrayOfDouble[2]);
    return localArrayList;
  }

  // 股东权益概览：结束日的股本，期间内的股本增减与分红
  public ArrayList getOverviewItems(Date paramDate1, Date paramDate2)
  {
    ArrayList localArrayList = new ArrayList();
    // Capital value at the end of the end date, then the change and dividend totals over the
    // range.
    newOverviewItem(localArrayList, 0, "股本", Database.getInstance().averageByDate(nextDay(paramDate2), BaseBiz.database));
    newOverviewItem(localArrayList, 1, "股本增减", getChangeTotal(paramDate1, paramDate2));
    newOverviewItem(localArrayList, 1, "分红", getDividendTotal(paramDate1, paramDate2));
    return localArrayList;
  }

  /**
   * Cell type codes for toListItems. Any list record whose cell type is still 0 gets the code.
   * KIND_RAW is 0 and so changes nothing; KIND_CAPITAL also makes transactions into capital items,
   * and KIND_STORAGE also turns stock entries into storage rows.
   */
  public static final Integer KIND_RAW = Integer.valueOf(0);
  public static final Integer KIND_DAILY = Integer.valueOf(1);
  public static final Integer KIND_GOODS_SALE = Integer.valueOf(2);
  public static final Integer KIND_CAPITAL = Integer.valueOf(3);
  public static final Integer KIND_DEBIT_CREDIT_ADJUST = Integer.valueOf(4);
  public static final Integer KIND_STORAGE = Integer.valueOf(5);
  public static final Integer KIND_FIXED_RECORD = Integer.valueOf(6);
  public static final Integer KIND_FIXED_PROFIT = Integer.valueOf(7);
  public static final Integer KIND_FIXED_ASSETS = Integer.valueOf(8);
  // 查询期初登记单据的日期范围：[MIN_DATE, EPOCH_DATE]
  public static final Date MIN_DATE = DateFormatter.getInstance().parseDateTime("1800-01-01 00:00:00.000");
  public static final Date EPOCH_DATE = BaseBiz.getDefaultDate();

  // 结束日期的次日零点：查询按 transDate < 次日
  public Date nextDay(Date paramDate)
  {
    // Example: any time on day D returns 00:00:00.000 of day D+1 in the default time zone. Month
    // and year ends roll over through Calendar.add, and a null date returns null.
    if (paramDate == null) {
      return null;
    }
    java.util.Calendar localCalendar = java.util.Calendar.getInstance();
    localCalendar.setTime(paramDate);
    localCalendar.set(java.util.Calendar.HOUR_OF_DAY, 0);
    localCalendar.set(java.util.Calendar.MINUTE, 0);
    localCalendar.set(java.util.Calendar.SECOND, 0);
    localCalendar.set(java.util.Calendar.MILLISECOND, 0);
    localCalendar.add(java.util.Calendar.DAY_OF_MONTH, 1);
    return localCalendar.getTime();
  }

  public boolean isAverageCostEnabled()
  {
    // Reads the stock algorithm setting on each call; listAdjustCostRecords uses it to choose
    // where previous costs come from.
    return com.renmevo.littlestore.query.CommonDbKeyValueDao.getInstance().isStockAlgEnabled(BaseBiz.database);
  }

  // 截至某日（含当日）对象的余额
  public double getObjectBalance(Date paramDate, LSeObjectType paramLSeObjectType, Integer paramInteger, String paramString)
  {
    // nextDay makes the whole day count. An ID of 0 is passed through to the query as given.
    return Database.getInstance().sumByTypeAndDate(nextDay(paramDate), paramLSeObjectType, paramInteger, BaseBiz.database);
  }

  public double getAccountBalance(Date paramDate, Integer paramInteger, String paramString)
  {
    // Shortcut for getObjectBalance with kObjAccount.
    return getObjectBalance(paramDate, LSeObjectType.kObjAccount, paramInteger, paramString);
  }

  // 期间内折旧等科目金额
  public double getSubjectAmount(Date paramDate1, Date paramDate2, String paramString, int paramInt)
  {
    // -1 is the ID that listCategoryItems and sumExtraExpense pass for the total across all
    // structures.
    return Database.getInstance().statValueByNameIdRange(paramDate1, nextDay(paramDate2), paramInt, paramString == null ? "" : paramString, BaseBiz.database);
  }

  // 对方单位（或储值会员）的往来记录，每笔交易一条
  public ArrayList getStructureJournalItems(Date paramDate1, Date paramDate2, Integer paramInteger, String paramString)
  {
    // Groups the structure's or member's journal records by trans ID and builds one row with cell
    // type 6 per group, with the object ID set so only that object's records count. Unlike the
    // other collectors, it keeps midnight records, and it flushes whenever the trans ID changes
    // while the buffer is non-empty. A null date or an ID of 0 or less returns an empty list.
    ArrayList localArrayList1 = new ArrayList();
    if ((paramDate1 == null) || (paramDate2 == null) || (paramInteger.intValue() <= 0)) {
      return localArrayList1;
    }
    ArrayList localArrayList2;
    if ((paramString == null) || (paramString.length() <= 0)) {
      localArrayList2 = Database.getInstance().listByIntegerInRange(paramInteger, paramDate1, nextDay(paramDate2), BaseBiz.database);
    } else {
      localArrayList2 = Database.getInstance().listByIntegerNameRangeB(paramInteger, paramDate1, nextDay(paramDate2), paramString, BaseBiz.database);
    }
    ArrayList localArrayList3 = new ArrayList();
    int i = 0;
    Iterator localIterator = localArrayList2.iterator();
    while (localIterator.hasNext())
    {
      LSJournalRecord localLSJournalRecord = (LSJournalRecord)localIterator.next();
      // Example: trans IDs 5, 5 and 7 give one row for the two records of 5, and one row for 7
      // that is flushed after the loop.
      if ((i != localLSJournalRecord.getTransID()) && (localArrayList3.size() > 0))
      {
        localArrayList1.add(buildListItem(localArrayList3, 6, paramInteger.intValue()));
        localArrayList3.clear();
      }
      i = localLSJournalRecord.getTransID();
      localArrayList3.add(localLSJournalRecord);
    }
    if (localArrayList3.size() > 0) {
      localArrayList1.add(buildListItem(localArrayList3, 6, paramInteger.intValue()));
    }
    return localArrayList1;
  }

  /*
   * 一笔交易的分录合成一条列表项：金额为对象（objID>0时）或账户/往来科目的借贷合计（往来单位只计债权债务分录），
   * paramInt 为对象类型（1账户 6往来 7信用账户 0全部）
   * */
  protected Object buildListItem(ArrayList paramArrayList, int paramInt1, int paramInt2)
  {
    if ((paramArrayList == null) || (paramArrayList.size() == 0)) {
      return null;
    }
    // Header fields come from the first record; the activity ID and title are read from its
    // getAssetsID.
    LSJournalRecord localLSJournalRecord1 = (LSJournalRecord)paramArrayList.get(0);
    LSUITransListItemInTrans localLSUITransListItemInTrans = new LSUITransListItemInTrans();
    localLSUITransListItemInTrans.setID(localLSJournalRecord1.getTransID());
    localLSUITransListItemInTrans.setActivityID(localLSJournalRecord1.getAssetsID());
    localLSUITransListItemInTrans.setTransDate(localLSJournalRecord1.getTransDate());
    localLSUITransListItemInTrans.setTitle(LSeActivityType.getName(localLSJournalRecord1.getAssetsID()));
    double d = 0.0D;
    Iterator localIterator = paramArrayList.iterator();
    while (localIterator.hasNext())
    {
      LSJournalRecord localLSJournalRecord2 = (LSJournalRecord)localIterator.next();
      int i = localLSJournalRecord2.getObjType().getIndex();
      boolean bool;
      // With an object ID, a record counts when it is that object's and, for cell type 6, is not
      // an account record and is either not a structure record or on subject 20600; other cell
      // types need an account record. Without an object ID, cell type 6 counts structure records
      // on 20600 and every member record, and other cell types count every account record.
      if (paramInt2 > 0) {
        bool = localLSJournalRecord2.getObjID() == paramInt2 && (paramInt1 == 6 ? i != LSeObjectType.kObjAccount.getIndex() && (i != LSeObjectType.kObjStructure.getIndex() || localLSJournalRecord2.getSubjectID() == 20600) : i == LSeObjectType.kObjAccount.getIndex());
      } else if (paramInt1 == 6) {
        bool = (i == LSeObjectType.kObjStructure.getIndex() && localLSJournalRecord2.getSubjectID() == 20600) || (i == LSeObjectType.kObjMember.getIndex());
      } else {
        bool = i == LSeObjectType.kObjAccount.getIndex();
      }
      // Each counted record overwrites the object type and ID, so the row ends with those of the
      // last one. Example for cell type 6 without an object: a structure record on 20600 with -100
      // and a member record with 40 give -60. A group with nothing counted still returns a row
      // with amount 0.
      if (bool)
      {
        d += localLSJournalRecord2.getAmount();
        localLSUITransListItemInTrans.setObjType(i);
        localLSUITransListItemInTrans.setObjID(localLSJournalRecord2.getObjID());
      }
    }
    localLSUITransListItemInTrans.setAmount(d);
    localLSUITransListItemInTrans.setCellTypeID(paramInt1);
    return localLSUITransListItemInTrans;
  }

  // 查询结果转为列表项：已是列表项的保留，交易记录转为交易列表项；kind 记为单元格类型
  protected ArrayList toListItems(ArrayList paramArrayList, int paramInt)
  {
    // A null input returns an empty list. Every element is kept in order, converted when it is a
    // transaction or, for KIND_STORAGE, a stock entry.
    ArrayList localArrayList = new ArrayList();
    if (paramArrayList == null) {
      return localArrayList;
    }
    Iterator localIterator = paramArrayList.iterator();
    while (localIterator.hasNext())
    {
      Object localObject = localIterator.next();
      if ((localObject instanceof LSTransaction))
      {
        LSTransaction localLSTransaction = (LSTransaction)localObject;
        // 股本记录为股本列表项，其余为交易列表项
        com.renmevo.littlestore.bean.ui.list.LSUITransListItemInCapital localLSUITransListItemInCapital = new com.renmevo.littlestore.bean.ui.list.LSUITransListItemInCapital();
        // Both candidates are built, and the shared fields are set through the LSUITransListRecord
        // view on the one the kind picks. That is why both memo setters are called: only the
        // chosen object is added.
        LSUITransListItemInTrans localLSUITransListItemInTrans = new LSUITransListItemInTrans();
        com.renmevo.littlestore.bean.ui.list.LSUITransListRecord localLSUITransListRecord = paramInt == KIND_CAPITAL.intValue() ? localLSUITransListItemInCapital : localLSUITransListItemInTrans;
        localLSUITransListRecord.setID(localLSTransaction.getID());
        localLSUITransListRecord.setActivityID(localLSTransaction.getActivityID());
        localLSUITransListRecord.setTransDate(localLSTransaction.getTransDate());
        localLSUITransListRecord.setAmount(localLSTransaction.getAmount());
        localLSUITransListRecord.setTitle(LSeActivityType.getName(localLSTransaction.getActivityID()));
        // 借贷调整的行以往来单位为标题
        if (localLSTransaction instanceof com.renmevo.littlestore.bean.LSAdjustDebitCredit) {
          LSStructure localLSStructure = StructureCache.getInstance().findStructure(((com.renmevo.littlestore.bean.LSAdjustDebitCredit)localLSTransaction).getStructureID());
          localLSUITransListRecord.setTitle(localLSStructure == null ? "" : localLSStructure.getName());
        }
        localLSUITransListItemInTrans.setShowMemo(localLSTransaction.getMemo());
        localLSUITransListItemInCapital.setMemo(localLSTransaction.getMemo());
        localObject = localLSUITransListRecord;
      }
      if ((localObject instanceof LSInvoicingStock) && (paramInt == KIND_STORAGE.intValue()))
      {
        // 仓库的库存行：transID 为仓库，price 为库存金额
        LSInvoicingStock localLSInvoicingStock = (LSInvoicingStock)localObject;
        LSStorage localLSStorage = com.renmevo.littlestore.cache.StorageCache.getInstance().findStorage(localLSInvoicingStock.getTransID());
        com.renmevo.littlestore.bean.LSGoods localLSGoods = GoodsCache.getInstance().findGoods(localLSInvoicingStock.getGoodsID());
        LSUITransListItemInGoods localLSUITransListItemInGoods = new LSUITransListItemInGoods();
        localLSUITransListItemInGoods.setID(localLSInvoicingStock.getTransID());
        localLSUITransListItemInGoods.setTitle(localLSStorage == null ? "" : localLSStorage.getName());
        localLSUITransListItemInGoods.setQuantity(localLSInvoicingStock.getQuantity());
        localLSUITransListItemInGoods.setBalance(localLSInvoicingStock.getPrice());
        localLSUITransListItemInGoods.setUnit(localLSGoods == null ? "" : localLSGoods.getUnit());
        localObject = localLSUITransListItemInGoods;
      }
      // Cell types already set, such as the 1, 6 or 7 from buildListItem, are kept.
      if ((localObject instanceof com.renmevo.littlestore.bean.ui.list.LSUITransListRecord) && (((com.renmevo.littlestore.bean.ui.list.LSUITransListRecord)localObject).getCellTypeID() == 0)) {
        ((com.renmevo.littlestore.bean.ui.list.LSUITransListRecord)localObject).setCellTypeID(paramInt);
      }
      localArrayList.add(localObject);
    }
    return localArrayList;
  }

  // ---------- 利润与固定资产页面（列表合计、图表、选择） ----------

  // 期间内某类（收入/费用）类别的金额合计
  public double sumByCategorySonType(Date paramDate1, Date paramDate2, LSeCategorySonType paramLSeCategorySonType, String paramString)
  {
    // Total for one category type in the range, with a null keyword passed as empty.
    return Database.getInstance().statValueByNameRange(paramDate1, nextDay(paramDate2), paramString == null ? "" : paramString, paramLSeCategorySonType.getIndex(), BaseBiz.database);
  }

  // 期间内某个类别的金额合计
  public double sumByCategoryId(Date paramDate1, Date paramDate2, int paramInt, String paramString)
  {
    // A category missing from CategoryCache is treated as an expense category.
    com.renmevo.littlestore.bean.LSCategory localLSCategory = com.renmevo.littlestore.cache.CategoryCache.getInstance().findCategory(paramInt);
    int i = localLSCategory == null ? LSeCategorySonType.eCategorySonZhichu.getIndex() : localLSCategory.getType().getIndex();
    return Database.getInstance().statValueByIdNameRange(paramDate1, nextDay(paramDate2), paramInt, i, paramString == null ? "" : paramString, BaseBiz.database);
  }

  // 期间内某对方单位的收入/费用合计
  public double sumByCounterpart(Date paramDate1, Date paramDate2, LSeCategorySonType paramLSeCategorySonType, int paramInt, String paramString)
  {
    return Database.getInstance().statValueByIdNameRangeB(paramDate1, nextDay(paramDate2), paramLSeCategorySonType.getIndex(), paramInt, paramString == null ? "" : paramString, BaseBiz.database);
  }

  // 期间内收入/费用明细项目的金额合计（paramInt1 为明细项目，0 为全部）
  public double sumByDetailItem(Date paramDate1, Date paramDate2, int paramInt1, int paramInt2)
  {
    double d = 0.0D;
    // The query takes the two IDs in swapped order, paramInt2 first. Every result is read as a
    // list record and its amount added.
    Iterator localIterator = Database.getInstance().listByRangeTwoIds(paramDate1, nextDay(paramDate2), paramInt2, paramInt1, BaseBiz.database).iterator();
    while (localIterator.hasNext()) {
      d += ((com.renmevo.littlestore.bean.ui.list.LSUITransListRecord)localIterator.next()).getAmount();
    }
    return d;
  }

  // 期间内折旧费用：paramInt 为对方单位（小于 0 为全部）
  public double sumExtraExpense(Date paramDate1, Date paramDate2, String paramString, int paramInt)
  {
    // A negative ID asks for the total through getSubjectAmount. Otherwise the per-structure rows
    // are scanned and those with the given ID are summed, so an unknown ID gives 0.
    if (paramInt < 0) {
      return getSubjectAmount(paramDate1, paramDate2, paramString, -1);
    }
    double d = 0.0D;
    Iterator localIterator = Database.getInstance().listByRangeCount(paramDate1, nextDay(paramDate2), BaseBiz.database).iterator();
    while (localIterator.hasNext())
    {
      LSUITransListItemInDC localLSUITransListItemInDC = (LSUITransListItemInDC)localIterator.next();
      if (localLSUITransListItemInDC.getID() == paramInt) {
        d += localLSUITransListItemInDC.getBalance();
      }
    }
    return d;
  }

  // 期间内成本调整、借贷调整、购销折扣的损益
  public double queryCostTotal(Date paramDate1, Date paramDate2, String paramString)
  {
    // Totals over the range with a null keyword passed as empty; the three methods differ only in
    // which query they call.
    return Database.getInstance().averageByRangeName(paramDate1, nextDay(paramDate2), paramString == null ? "" : paramString, BaseBiz.database);
  }

  public double queryLoanTotal(Date paramDate1, Date paramDate2, String paramString)
  {
    return Database.getInstance().negatedBalanceByRangeName(paramDate1, nextDay(paramDate2), paramString == null ? "" : paramString, BaseBiz.database);
  }

  public double queryDiscountTotal(Date paramDate1, Date paramDate2, String paramString)
  {
    return Database.getInstance().negatedValueByRangeName(paramDate1, nextDay(paramDate2), paramString == null ? "" : paramString, BaseBiz.database);
  }

  // 期间内固定资产变卖损益
  public double sumFixedAssetsSellProfit(Date paramDate1, Date paramDate2, String paramString)
  {
    // The query result is negated before it is returned.
    return 0.0D - Database.getInstance().sumByNameOnlyRange(paramDate1, nextDay(paramDate2), paramString == null ? "" : paramString, BaseBiz.database);
  }

  // 期间内固定资产变卖记录（按月分组），金额为变卖损益
  public ArrayList getFixedAssetsSellRecords(Date paramDate1, Date paramDate2, String paramString)
  {
    ArrayList localArrayList = new ArrayList();
    // Each sale row starts from newFixedRecord's quantity times price, then balance and amount are
    // both replaced by the negated stored amount. Example: -70 shows as 70. Rows are grouped by
    // month in query order.
    Iterator localIterator = Database.getInstance().listByRangeNameI(paramDate1, nextDay(paramDate2), paramString == null ? "" : paramString, BaseBiz.database).iterator();
    while (localIterator.hasNext())
    {
      LSFixedTrans localLSFixedTrans = (LSFixedTrans)localIterator.next();
      com.renmevo.littlestore.bean.ui.list.LSUITransListItemInFixedRecord localLSUITransListItemInFixedRecord = newFixedRecord(localLSFixedTrans, LSeActivityType.eActGuDingZiChanChuShou.getIndex());
      localLSUITransListItemInFixedRecord.setBalance(0.0D - localLSFixedTrans.getAmount());
      localLSUITransListItemInFixedRecord.setAmount(localLSUITransListItemInFixedRecord.getBalance());
      localArrayList.add(localLSUITransListItemInFixedRecord);
    }
    return groupByMonth(localArrayList);
  }

  // 固定资产单据的列表项：标题为资产名称，金额为数量乘单价
  public com.renmevo.littlestore.bean.ui.list.LSUITransListItemInFixedRecord newFixedRecord(LSFixedTrans paramLSFixedTrans, int paramInt)
  {
    // Quantity is shown as an absolute value, so a sale stored as -2 at price 150 gives quantity 2
    // and balance 300. Balance and amount are equal.
    com.renmevo.littlestore.bean.ui.list.LSUITransListItemInFixedRecord localLSUITransListItemInFixedRecord = new com.renmevo.littlestore.bean.ui.list.LSUITransListItemInFixedRecord();
    com.renmevo.littlestore.bean.LSFixedAssets localLSFixedAssets = com.renmevo.littlestore.cache.FixedAssetsCache.getInstance().findFixedAssets(paramLSFixedTrans.getAssetsID());
    localLSUITransListItemInFixedRecord.setID(paramLSFixedTrans.getID());
    localLSUITransListItemInFixedRecord.setActivityID(paramInt);
    localLSUITransListItemInFixedRecord.setTransDate(paramLSFixedTrans.getStockDate());
    localLSUITransListItemInFixedRecord.setTitle(localLSFixedAssets == null ? "" : localLSFixedAssets.getName());
    localLSUITransListItemInFixedRecord.setQuantity(Math.abs(paramLSFixedTrans.getQuantity()));
    localLSUITransListItemInFixedRecord.setPrice(paramLSFixedTrans.getPrice());
    localLSUITransListItemInFixedRecord.setBalance(localLSUITransListItemInFixedRecord.getQuantity() * paramLSFixedTrans.getPrice());
    localLSUITransListItemInFixedRecord.setAmount(localLSUITransListItemInFixedRecord.getBalance());
    return localLSUITransListItemInFixedRecord;
  }

  // 按交易日期的年月（yyyy-MM）分组
  public ArrayList groupByMonth(ArrayList paramArrayList)
  {
    // Starts a new group whenever a record's yyyy-MM key differs from the previous one, so the
    // input must be in date order to get one group per month. Every element must be a
    // LSUITransListRecord. Records without a date share the empty key.
    ArrayList localArrayList = new ArrayList();
    LSUITransComplexItem localLSUITransComplexItem = null;
    Iterator localIterator = paramArrayList.iterator();
    while (localIterator.hasNext())
    {
      com.renmevo.littlestore.bean.ui.list.LSUITransListRecord localLSUITransListRecord = (com.renmevo.littlestore.bean.ui.list.LSUITransListRecord)localIterator.next();
      String str = localLSUITransListRecord.getTransDate() == null ? "" : DateFormatter.getInstance().formatDate(localLSUITransListRecord.getTransDate()).substring(0, 7);
      if ((localLSUITransComplexItem == null) || (!str.equals(localLSUITransComplexItem.getTitle())))
      {
        localLSUITransComplexItem = new LSUITransComplexItem();
        localLSUITransComplexItem.setTitle(str);
        localArrayList.add(localLSUITransComplexItem);
      }
      localLSUITransComplexItem.getElements().add(localLSUITransListRecord);
    }
    return localArrayList;
  }

  // 储值会员赠送：合计（paramInt 为会员，0 为全部）与记录
  public com.renmevo.littlestore.bean.ui.stat.LSStatItemForUI getMemberStat(Date paramDate1, Date paramDate2, String paramString, int paramInt)
  {
    // With a keyword, the name query is used and the member ID is not passed.
    if ((paramString == null) || (paramString.length() == 0)) {
      return Database.getInstance().itemByRangeIdH(paramDate1, nextDay(paramDate2), paramInt, BaseBiz.database);
    }
    return Database.getInstance().itemByRangeName(paramDate1, nextDay(paramDate2), paramString, BaseBiz.database);
  }

  public ArrayList getMemberRecords(Date paramDate1, Date paramDate2, String paramString)
  {
    ArrayList localArrayList1;
    if ((paramString == null) || (paramString.length() == 0)) {
      // Each journal row becomes a trans row titled with the member's name (empty if unknown).
      // Amount and balance are both the row amount, and the second title is fixed. Rows are then
      // grouped by month in query order.
      localArrayList1 = Database.getInstance().listByRangeW(paramDate1, nextDay(paramDate2), BaseBiz.database);
    } else {
      localArrayList1 = Database.getInstance().listByRangeNameN(paramDate1, nextDay(paramDate2), paramString, BaseBiz.database);
    }
    ArrayList localArrayList2 = new ArrayList();
    Iterator localIterator = localArrayList1.iterator();
    while (localIterator.hasNext())
    {
      LSJournalRecord localLSJournalRecord = (LSJournalRecord)localIterator.next();
      LSStructure localLSStructure = StructureCache.getInstance().findStructure(localLSJournalRecord.getObjID());
      LSUITransListItemInTrans localLSUITransListItemInTrans = new LSUITransListItemInTrans();
      localLSUITransListItemInTrans.setID(localLSJournalRecord.getTransID());
      localLSUITransListItemInTrans.setActivityID(localLSJournalRecord.getAssetsID());
      localLSUITransListItemInTrans.setTransDate(localLSJournalRecord.getTransDate());
      localLSUITransListItemInTrans.setTitle(localLSStructure == null ? "" : localLSStructure.getName());
      localLSUITransListItemInTrans.setObjID(localLSJournalRecord.getObjID());
      localLSUITransListItemInTrans.setAmount(localLSJournalRecord.getAmount());
      localLSUITransListItemInTrans.setTitle01("赠送");
      localLSUITransListItemInTrans.setBalance(localLSJournalRecord.getAmount());
      localArrayList2.add(localLSUITransListItemInTrans);
    }
    return groupByMonth(localArrayList2);
  }

  // 收入/费用明细项目的货品记录（按关键字过滤）
  public ArrayList searchDetailRecords(Date paramDate1, Date paramDate2, int paramInt, String paramString)
  {
    ArrayList localArrayList = new ArrayList();
    // Returns a list with one untitled complex item holding the goods stock rows for the ID,
    // matched by keyword and without ID-0 rows.
    localArrayList.add(buildComplexItem(paramString, "", listGoodsStockItems(paramInt, paramDate1, paramDate2)));
    return localArrayList;
  }

  // 饼图：收入/费用按类别，销售收入按商品（11-13）；库存按商品、进货按商品、销售按客户（21-23）
  public ArrayList getPieChartDatas(Date paramDate1, Date paramDate2, com.renmevo.littlestore.bean.enumtype.LSeShowDataType paramLSeShowDataType)
  {
    // Type indices above 20 use listByRangeIdK and lower ones use listByRangeIdJ. The index is
    // passed on so toPieItems can name the slices.
    int i = paramLSeShowDataType.getIndex();
    ArrayList localArrayList;
    if (i > 20) {
      localArrayList = Database.getInstance().listByRangeIdK(paramDate1, nextDay(paramDate2), i, BaseBiz.database);
    } else {
      localArrayList = Database.getInstance().listByRangeIdJ(paramDate1, nextDay(paramDate2), i, BaseBiz.database);
    }
    return toPieItems(localArrayList, i);
  }

  // 饼图项：去掉零值，补名称（paramInt 为饼图类别，0 为固定资产）与百分比，按百分比从大到小
  public ArrayList toPieItems(ArrayList paramArrayList, int paramInt)
  {
    // Only positive amounts are kept, so the total is positive whenever a percent is computed, and
    // the percents add up to 1. Example: 30, 10 and 0 give 0.75 and 0.25 and drop the zero slice.
    // The input items are changed in place.
    ArrayList localArrayList = new ArrayList();
    double d = 0.0D;
    Iterator localIterator = paramArrayList.iterator();
    while (localIterator.hasNext())
    {
      com.renmevo.littlestore.bean.ui.draw.LSDrawPieItem localLSDrawPieItem = (com.renmevo.littlestore.bean.ui.draw.LSDrawPieItem)localIterator.next();
      if (localLSDrawPieItem.getAmount() > 0.0D)
      {
        localLSDrawPieItem.setName(pieItemName(paramInt, localLSDrawPieItem.getKeyID()));
        d += localLSDrawPieItem.getAmount();
        localArrayList.add(localLSDrawPieItem);
      }
    }
    localIterator = localArrayList.iterator();
    while (localIterator.hasNext())
    {
      com.renmevo.littlestore.bean.ui.draw.LSDrawPieItem localLSDrawPieItem = (com.renmevo.littlestore.bean.ui.draw.LSDrawPieItem)localIterator.next();
      localLSDrawPieItem.setPercent(localLSDrawPieItem.getAmount() / d);
    }
    Collections.sort(localArrayList, new PiePercentComparator(this));
    return localArrayList;
  }

  /**
   * Names a slice by chart type: 0 fixed assets, 11 and 12 categories, 13, 21 and 22 goods, 23
   * structures, where key 0 gets the unassigned label. Other types and unknown keys give an empty
   * name; every cached object is read through LSInfoBase.
   */
  private String pieItemName(int paramInt1, int paramInt2)
  {
    Object localObject = null;
    if (paramInt1 == 0) {
      localObject = com.renmevo.littlestore.cache.FixedAssetsCache.getInstance().findFixedAssets(paramInt2);
    } else if ((paramInt1 == 11) || (paramInt1 == 12)) {
      localObject = com.renmevo.littlestore.cache.CategoryCache.getInstance().findCategory(paramInt2);
    } else if ((paramInt1 == 13) || (paramInt1 == 21) || (paramInt1 == 22)) {
      localObject = GoodsCache.getInstance().findGoods(paramInt2);
    } else if (paramInt1 == 23) {
      if (paramInt2 == 0) {
        return "未指定对方";
      }
      localObject = StructureCache.getInstance().findStructure(paramInt2);
    }
    return localObject == null ? "" : ((com.renmevo.littlestore.bean.LSInfoBase)localObject).getName();
  }

  // 利润折线图：按日（按年显示时按月）的收入与费用、销售收入与毛利、净利
  public ArrayList getLineChartDatas(Date paramDate1, Date paramDate2, boolean paramBoolean, com.renmevo.littlestore.bean.enumtype.LSeShowDataType paramLSeShowDataType)
  {
    // For each series, walks every date key and computes all five sums, then keeps the one that
    // series needs. Keys come from dateKeys, monthly when the flag is set; map keys are the date
    // key followed by the subject ID.
    HashMap localHashMap = Database.getInstance().mapByRangeFlag(paramDate1, nextDay(paramDate2), paramBoolean, BaseBiz.database);
    ArrayList localArrayList1 = dateKeys(paramDate1, paramDate2, paramBoolean);
    String[] arrayOfString = paramLSeShowDataType == com.renmevo.littlestore.bean.enumtype.LSeShowDataType.kChangeSellAndGross ? new String[] { "商品销售收入", "毛利" } : paramLSeShowDataType == com.renmevo.littlestore.bean.enumtype.LSeShowDataType.kChangeSellProfit ? new String[] { "净利" } : new String[] { "收入", "费用" };
    ArrayList localArrayList2 = new ArrayList();
    for (int i = 0; i < arrayOfString.length; i++)
    {
      ArrayList localArrayList3 = new ArrayList();
      Iterator localIterator = localArrayList1.iterator();
      while (localIterator.hasNext())
      {
        String str = (String)localIterator.next();
        // Example: at one key, sales 500, cost 300, income 50, expenses 80 and other 10 give 500
        // and 200 for sales and gross, and 200 + 50 - 80 + 10 = 180 for profit.
        double d1 = dateSubjectSum(localHashMap, str, new int[] { 10300 });
        double d2 = d1 - dateSubjectSum(localHashMap, str, new int[] { 10400 });
        double d3 = dateSubjectSum(localHashMap, str, new int[] { 10100 });
        double d4 = dateSubjectSum(localHashMap, str, new int[] { 10200, 10500 });
        double d5 = dateSubjectSum(localHashMap, str, new int[] { 10600, 10800 }) - dateSubjectSum(localHashMap, str, new int[] { 10700, 11000, 11100, 11200, 11300 });
        double[] arrayOfDouble = paramLSeShowDataType == com.renmevo.littlestore.bean.enumtype.LSeShowDataType.kChangeSellAndGross ? new double[] { d1, d2 } : paramLSeShowDataType == com.renmevo.littlestore.bean.enumtype.LSeShowDataType.kChangeSellProfit ? new double[] { d2 + d3 - d4 + d5 } : new double[] { d3, d4 };
        localArrayList3.add(newDrawPoint(str, arrayOfDouble[i]));
      }
      localArrayList2.add(newDrawLine(i, arrayOfString[i], localArrayList3));
    }
    return localArrayList2;
  }

  // 固定资产净值折线图：期初净值加上每日的原值与折旧变化
  public ArrayList getFixedAssetsLineChartDatas(Date paramDate1, Date paramDate2)
  {
    // Starts from the summed balances at the start date, then adds each day's change of subjects
    // 20300 and 20301, so every point is a running total. Example: 1000 at the start, then +200
    // and -15 give points 1200 and 1185.
    double d = 0.0D;
    Iterator localIterator = Database.getInstance().valuesByDate(paramDate1, BaseBiz.database).iterator();
    while (localIterator.hasNext()) {
      d += ((LSUITransListItemInFixed)localIterator.next()).getBalance();
    }
    HashMap localHashMap = Database.getInstance().mapByRangeQ(paramDate1, nextDay(paramDate2), BaseBiz.database);
    ArrayList localArrayList1 = new ArrayList();
    localIterator = dateKeys(paramDate1, paramDate2, false).iterator();
    while (localIterator.hasNext())
    {
      String str = (String)localIterator.next();
      d += dateSubjectSum(localHashMap, str, new int[] { 20300, 20301 });
      localArrayList1.add(newDrawPoint(str, d));
    }
    ArrayList localArrayList2 = new ArrayList();
    localArrayList2.add(newDrawLine(0, "固定资产净值", localArrayList1));
    return localArrayList2;
  }

  // 期间内每日（yyyy-MM-dd）或每月（yyyy-MM）的键
  public ArrayList dateKeys(Date paramDate1, Date paramDate2, boolean paramBoolean)
  {
    // Steps one day at a time from the start until the calendar passes the end. In month mode only
    // the yyyy-MM prefix is kept and duplicates are skipped, so a range over parts of two months
    // gives two keys. An end before the start gives an empty list.
    ArrayList localArrayList = new ArrayList();
    java.util.Calendar localCalendar = java.util.Calendar.getInstance();
    localCalendar.setTime(paramDate1);
    while (!localCalendar.getTime().after(paramDate2))
    {
      String str = DateFormatter.getInstance().formatDate(localCalendar.getTime());
      str = paramBoolean ? str.substring(0, 7) : str;
      if (!localArrayList.contains(str)) {
        localArrayList.add(str);
      }
      localCalendar.add(java.util.Calendar.DAY_OF_MONTH, 1);
    }
    return localArrayList;
  }

  /**
   * The key is the date key followed by the subject ID, so key K and subject 10300 give K10300.
   * Missing keys add 0.
   */
  public static double dateSubjectSum(HashMap paramHashMap, String paramString, int[] paramArrayOfInt)
  {
    double d = 0.0D;
    for (int i = 0; i < paramArrayOfInt.length; i++)
    {
      LSSubjectStatItem localLSSubjectStatItem = (LSSubjectStatItem)paramHashMap.get(paramString + paramArrayOfInt[i]);
      if (localLSSubjectStatItem != null) {
        d += localLSSubjectStatItem.getBalance();
      }
    }
    return d;
  }

  /**
   * Chart point with a text x value and a numeric y value.
   */
  public static com.renmevo.littlestore.bean.ui.draw.LSDrawPoint newDrawPoint(String paramString, double paramDouble)
  {
    com.renmevo.littlestore.bean.ui.draw.LSDrawPoint localLSDrawPoint = new com.renmevo.littlestore.bean.ui.draw.LSDrawPoint();
    localLSDrawPoint.setX(paramString);
    localLSDrawPoint.setY(paramDouble);
    return localLSDrawPoint;
  }

  /**
   * Chart line with key ID, title and its points, in the given order.
   */
  public static com.renmevo.littlestore.bean.ui.draw.LSDrawLine newDrawLine(int paramInt, String paramString, ArrayList paramArrayList)
  {
    com.renmevo.littlestore.bean.ui.draw.LSDrawLine localLSDrawLine = new com.renmevo.littlestore.bean.ui.draw.LSDrawLine();
    localLSDrawLine.setKeyID(paramInt);
    localLSDrawLine.setTitle(paramString);
    localLSDrawLine.setPoints(paramArrayList);
    return localLSDrawLine;
  }

  // 可出售的固定资产批次：名称、购置日期、剩余数量与成本
  public ArrayList getFixedAssetPickerItems()
  {
    // One picker row per fixed-asset batch: the row ID is the batch ID, the title comes from
    // FixedAssetsCache (empty when unknown), and costs are quantity times price.
    ArrayList localArrayList = new ArrayList();
    Iterator localIterator = Database.getInstance().listAllG(BaseBiz.database).iterator();
    while (localIterator.hasNext())
    {
      LSFixedTrans localLSFixedTrans = (LSFixedTrans)localIterator.next();
      com.renmevo.littlestore.bean.LSFixedAssets localLSFixedAssets = com.renmevo.littlestore.cache.FixedAssetsCache.getInstance().findFixedAssets(localLSFixedTrans.getAssetsID());
      com.renmevo.littlestore.bean.ui.list.LSUITransListItemInFixedPicker localLSUITransListItemInFixedPicker = new com.renmevo.littlestore.bean.ui.list.LSUITransListItemInFixedPicker();
      localLSUITransListItemInFixedPicker.setID(localLSFixedTrans.getBatchID());
      localLSUITransListItemInFixedPicker.setAssetsID(localLSFixedTrans.getAssetsID());
      localLSUITransListItemInFixedPicker.setTitle(localLSFixedAssets == null ? "" : localLSFixedAssets.getName());
      localLSUITransListItemInFixedPicker.setTransDate(localLSFixedTrans.getStockDate());
      localLSUITransListItemInFixedPicker.setQuantity(localLSFixedTrans.getQuantity());
      localLSUITransListItemInFixedPicker.setCosts(localLSFixedTrans.getQuantity() * localLSFixedTrans.getPrice());
      localArrayList.add(localLSUITransListItemInFixedPicker);
    }
    return localArrayList;
  }
}
