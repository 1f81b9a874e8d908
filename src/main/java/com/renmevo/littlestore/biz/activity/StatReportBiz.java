/*
 * Turns ledger queries into the figures, groups and chart lines that report screens show for
 * funds, equity, initial registration, counterparties and stored-value members. Subclasses supply
 * the basic queries through the abstract methods. The concrete methods combine those with reads
 * from the shared Database singleton against BaseBiz.database. Dates follow one pattern: subclass
 * balance methods take the day before beginDate and endDate itself, while by-date Database reads
 * take beginDate and nextDay(endDate) for the same two points. Results are untyped ArrayLists, so
 * each caller must know the element types of each position.
 */
package com.renmevo.littlestore.biz.activity;

import com.renmevo.littlestore.bean.enumtype.LSeObjectType;
import com.renmevo.littlestore.bean.enumtype.LSeShowDataType;
import com.renmevo.littlestore.biz.BaseBiz;
import com.renmevo.littlestore.bean.ui.draw.LSDrawPieItem;
import com.renmevo.littlestore.bean.ui.stat.LSStatItemForYM;
import com.renmevo.littlestore.bean.ui.draw.LSDrawLine;
import com.renmevo.littlestore.bean.ui.draw.LSDrawPoint;
import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInAccount;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInDC;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInTrans;
import com.renmevo.littlestore.bean.ui.stat.LSStatItemForOverview;
import com.renmevo.littlestore.bean.ui.stat.LSSubjectStatItem;
import com.renmevo.littlestore.bean.ui.stat.LSStatItemForUI;
import com.renmevo.littlestore.query.Database;
import com.velmefen.common.utils.AppHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/*
 * 统计报表业务：TransactionReport 的基类
 * */
public abstract class StatReportBiz extends BaseBiz {

	// 截至某日各账户余额（第一项为“所有记录”）
	public abstract ArrayList computeDayAmounts(Date date);

	public abstract Date nextDay(Date date);

	public abstract double getAccountBalance(Date date, Integer accountID, String keyword);

	public abstract ArrayList getProfitOverviewItems(Date beginDate, Date endDate);

	public abstract double getDividendTotal(Date beginDate, Date endDate);

	public abstract double getChangeTotal(Date beginDate, Date endDate);

	public abstract ArrayList listOpeningItems();

	protected abstract ArrayList collectOpeningTitles();

	protected abstract ArrayList collectTransSummary(int activityID);

	public abstract LSStatItemForUI getLoanStructureTotal(Date date);

	public abstract double getObjectBalance(Date date, LSeObjectType objType, Integer objID, String keyword);

	public abstract ArrayList queryStoredValueMemberDetails(Date beginDate, Date endDate, int memberID);

	public abstract ArrayList toPieItems(ArrayList items, int pieType);

	// ---------- 资金 ----------

	// 截至某日的资金余额：accountID 为 0 时是所有账户的合计
	public double getBalance(Date date, int accountID, String keyword) {
		// A positive ID asks the subclass for that one account. Zero or any negative ID falls
		// through to the all-account total, and in that case keyword is not used.
		if (accountID > 0) {
			return getAccountBalance(date, Integer.valueOf(accountID), keyword);
		}
		double total = 0;
		ArrayList items = computeDayAmounts(date);
		// Index 0 is the "all records" entry and is skipped, and only LSUITransListItemInAccount
		// entries are summed. For example, [all, 100, -20] gives 80.
		for (int i = 1; i < items.size(); i++) {
			if (items.get(i) instanceof LSUITransListItemInAccount) {
				total += ((LSUITransListItemInAccount) items.get(i)).getBalance();
			}
		}
		return total;
	}

	// 资金列表：第一组“所有记录”，第二组各账户截至某日的余额
	public ArrayList getAccountList(Date date) {
		ArrayList items = computeDayAmounts(date);
		ArrayList groups = new ArrayList();
		LSUITransComplexItem all = new LSUITransComplexItem();
		// remove(0) takes the "all records" entry out of the list that computeDayAmounts returned,
		// so it sits alone in the first group and the remaining entries form the account group. An
		// empty list throws here.
		all.getElements().add(items.remove(0));
		groups.add(all);
		// With no accounts left, only the single "all records" group is returned.
		if (items.size() > 0) {
			LSUITransComplexItem accounts = new LSUITransComplexItem();
			accounts.getElements().addAll(items);
			groups.add(accounts);
		}
		return groups;
	}

	// 期初余额、当期流入、当期流出、期末余额（账户间转账不计流入流出）
	public ArrayList getAccountValues(Date beginDate, Date endDate) {
		ArrayList values = new ArrayList();
		// The range record's operator01 and operator02 become inflow and outflow, and the range is
		// bounded by nextDay(endDate).
		LSStatItemForUI flow = (LSStatItemForUI) Database.getInstance().recordByRangeG(beginDate, nextDay(endDate), BaseBiz.database);
		// The opening total covers all accounts as of the day before beginDate.
		values.add(Double.valueOf(getBalance(addDays(beginDate, -1), 0, "")));
		values.add(Double.valueOf(flow.getOperator01()));
		// Outflow is negated, so an operator02 of -300 is listed as 300.
		values.add(Double.valueOf(0.0D - flow.getOperator02()));
		values.add(Double.valueOf(getBalance(endDate, 0, "")));
		return values;
	}

	// 总资金变化：期间内每天（超过两个月时每月末）的资金合计
	public ArrayList getFundChartData(Date beginDate, Date endDate) {
		ArrayList lines = new ArrayList();
		// A missing date gives an empty list with no line in it.
		if (beginDate == null || endDate == null) {
			return lines;
		}
		// The 62L keeps the product in long, because 62 days is 5,356,800,000 ms and does not fit
		// in an int. Longer spans switch to one point per month, and a span of exactly 62 days
		// stays daily.
		boolean byMonth = endDate.getTime() - beginDate.getTime() > 62L * 24 * 3600 * 1000;
		ArrayList points = new ArrayList();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(beginDate);
		while (!calendar.getTime().after(endDate)) {
			Date day = calendar.getTime();
			// Monthly stepping jumps to the 1st of the next month and plots the day before it,
			// capped at endDate. For example, 15 Jan to 10 Mar gives 31 Jan, the end of February,
			// then 10 Mar.
			if (byMonth) {
				calendar.add(Calendar.MONTH, 1);
				calendar.set(Calendar.DAY_OF_MONTH, 1);
				day = addDays(calendar.getTime(), -1);
				day = day.after(endDate) ? endDate : day;
			} else {
				// In daily mode there is one point per calendar day, with both beginDate and
				// endDate included.
				calendar.add(Calendar.DAY_OF_MONTH, 1);
			}
			LSDrawPoint point = new LSDrawPoint();
			point.setX(AppHelper.formatDate(byMonth ? "yyyy-MM" : "yyyy-MM-dd", day));
			point.setY(getBalance(day, 0, ""));
			points.add(point);
		}
		LSDrawLine line = new LSDrawLine();
		line.setTitle("总资金");
		line.setPoints(points);
		lines.add(line);
		return lines;
	}

	// ---------- 股本 ----------

	// 期间内的利润（利润概览的最后一项）
	protected double getProfitTotal(Date beginDate, Date endDate) {
		ArrayList items = getProfitOverviewItems(beginDate, endDate);
		// The last overview item is taken as the period total, so an empty list throws.
		return ((LSStatItemForOverview) items.get(items.size() - 1)).getBalance();
	}

	// 期初利润、当期利润总额、当期分红总额、期末利润总额（利润扣除分红）
	public ArrayList getDividendMenuValues(Date beginDate, Date endDate) {
		Date before = addDays(beginDate, -1);
		// Opening is all profit minus all dividends up to the day before beginDate. For example,
		// 1000 - 400 = 600, and with profit 200 and dividend 50 the closing value becomes 750.
		double opening = getProfitTotal(TransactionReport.MIN_DATE, before) - getDividendTotal(TransactionReport.MIN_DATE, before);
		double profit = getProfitTotal(beginDate, endDate);
		double dividend = getDividendTotal(beginDate, endDate);
		ArrayList values = new ArrayList();
		values.add(Double.valueOf(opening));
		values.add(Double.valueOf(profit));
		values.add(Double.valueOf(dividend));
		values.add(Double.valueOf(opening + profit - dividend));
		return values;
	}

	// 期初股本、当期增加、当期减少、期末股本
	public ArrayList getChangeMenuValues(Date beginDate, Date endDate) {
		HashMap subjects = Database.getInstance().mapByRangeL(beginDate, nextDay(endDate), BaseBiz.database);
		ArrayList values = new ArrayList();
		// Opening and closing come from averageByDate at beginDate and at nextDay(endDate), while
		// the two middle values are balances for two fixed subject IDs.
		values.add(Double.valueOf(Database.getInstance().averageByDate(beginDate, BaseBiz.database)));
		values.add(Double.valueOf(subjectBalance(subjects, 3010100)));
		values.add(Double.valueOf(subjectBalance(subjects, 3010200)));
		values.add(Double.valueOf(Database.getInstance().averageByDate(nextDay(endDate), BaseBiz.database)));
		return values;
	}

	/**
	 * A subject missing from the map counts as 0 instead of failing.
	 */
	private static double subjectBalance(HashMap subjects, int subjectID) {
		LSSubjectStatItem item = (LSSubjectStatItem) subjects.get(Integer.valueOf(subjectID));
		return item == null ? 0 : item.getBalance();
	}

	// 初始登记：按登记类型（账户、货品、对方单位、固定资产、储值会员）的金额
	public ArrayList getRegRecords() {
		return listOpeningItems();
	}

	public double getRegTotal() {
		double total = 0;
		// Only LSUITransListItemInDC entries add to the total, so an empty or unmatched list gives
		// 0.
		for (Object item : collectOpeningTitles()) {
			if (item instanceof LSUITransListItemInDC) {
				total += ((LSUITransListItemInDC) item).getBalance();
			}
		}
		return total;
	}

	// 某登记类型下每个对象的初始金额
	public ArrayList getRegDetails(int activityID) {
		return collectTransSummary(activityID);
	}

	public double getRegDetailTotal(int activityID) {
		double total = 0;
		for (Object item : getRegDetails(activityID)) {
			// Every item is cast to LSUITransListItemInTrans, so any other element type throws
			// ClassCastException.
			total += ((LSUITransListItemInTrans) item).getAmount();
		}
		return total;
	}

	// ---------- 往来 ----------

	private static LSStatItemForUI newStatItem(double operator01, double operator02) {
		// Packs two numbers into an LSStatItemForUI. The single-value lists pass 0 as the second
		// number.
		LSStatItemForUI item = new LSStatItemForUI();
		item.setOperator01(operator01);
		item.setOperator02(operator02);
		return item;
	}

	// 对方单位的应收（operator01）与应付（operator02）：期初、期间发生、期末；objID 为 0 时是所有对方单位
	public ArrayList getStructureStatItems(Date beginDate, Date endDate, int objType, int objID) {
		// Opening is read at beginDate and closing at nextDay(endDate), both for the same type and
		// ID.
		LSStatItemForUI opening = (LSStatItemForUI) Database.getInstance().recordByTypeAndDate(beginDate, LSeObjectType.find(objType), Integer.valueOf(objID), BaseBiz.database);
		LSStatItemForUI ending = (LSStatItemForUI) Database.getInstance().recordByTypeAndDate(nextDay(endDate), LSeObjectType.find(objType), Integer.valueOf(objID), BaseBiz.database);
		ArrayList items = new ArrayList();
		items.add(opening);
		// The middle item is the field-by-field difference. For example, an opening operator01 of
		// 500 and a closing one of 800 give 300.
		items.add(newStatItem(ending.getOperator01() - opening.getOperator01(), ending.getOperator02() - opening.getOperator02()));
		items.add(ending);
		return items;
	}

	// 截至某日某对象的余额；objID 为 0 时是该类所有对象的净额
	private double getNetBalance(Date date, int objType, int objID) {
		if (objID != 0) {
			return getObjectBalance(date, LSeObjectType.find(objType), Integer.valueOf(objID), "");
		}
		LSStatItemForUI total = (LSStatItemForUI) Database.getInstance().recordByTypeAndDate(nextDay(date), LSeObjectType.find(objType), Integer.valueOf(0), BaseBiz.database);
		// The net is the sum of the two fields, so an operator01 of 500 and an operator02 of -200
		// give 300.
		return total.getOperator01() + total.getOperator02();
	}

	// 某对象的期初余额、期间发生、期末余额（余额在 getBalance）
	public ArrayList getObjectRecords(Date beginDate, Date endDate, int objType, int objID) {
		// Each of the three items carries its value in operator01 and 0 in operator02.
		double opening = getNetBalance(addDays(beginDate, -1), objType, objID);
		double ending = getNetBalance(endDate, objType, objID);
		ArrayList items = new ArrayList();
		items.add(newStatItem(opening, 0));
		items.add(newStatItem(ending - opening, 0));
		items.add(newStatItem(ending, 0));
		return items;
	}

	// 储值会员：期初余额、当期储值、其中赠送、当期储值退款、其中赠送退回、当期消耗、期末余额；memberID 为 0 时是所有会员
	public ArrayList getMemberStatItems(Date beginDate, Date endDate, int memberID) {
		double[] values = new double[7];
		// Each member listed at nextDay(endDate) contributes the first seven datas of the last
		// LSStatItemForYM returned for it. For example, two members whose second value is 100 and
		// 50 give 150 in position 1.
		for (Object object : Database.getInstance().listByDate(nextDay(endDate), BaseBiz.database)) {
			LSUITransListItemInDC member = (LSUITransListItemInDC) object;
			if (member.getObjType() == LSeObjectType.kObjMember.getIndex() && (memberID == 0 || member.getID() == memberID)) {
				ArrayList details = queryStoredValueMemberDetails(beginDate, endDate, member.getID());
				ArrayList datas = ((LSStatItemForYM) details.get(details.size() - 1)).getDatas();
				for (int i = 0; i < values.length; i++) {
					values[i] += ((Double) datas.get(i)).doubleValue();
				}
			}
		}
		ArrayList items = new ArrayList();
		for (int i = 0; i < values.length; i++) {
			items.add(newStatItem(values[i], 0));
		}
		return items;
	}

	public ArrayList getRecordsById(Date beginDate, Date endDate, int memberID) {
		// Another name for getMemberStatItems, with the same arguments and result.
		return getMemberStatItems(beginDate, endDate, memberID);
	}

	// 应收或应付构成：截至某日各对方单位的应收（余额为正）或应付（余额为负）
	public ArrayList getLoanPieItems(Date date, LSeShowDataType dataType) {
		ArrayList items = new ArrayList();
		// Only kPieShouldPayable flips the sign, so negative balances show as positive amounts.
		// Every counterparty is added with its signed amount, and 23 is passed to toPieItems as
		// the pie type.
		double sign = dataType == LSeShowDataType.kPieShouldPayable ? -1.0D : 1.0D;
		for (Object object : Database.getInstance().listByDate(nextDay(date), BaseBiz.database)) {
			LSUITransListItemInDC structure = (LSUITransListItemInDC) object;
			if (structure.getObjType() == LSeObjectType.kObjStructure.getIndex()) {
				LSDrawPieItem item = new LSDrawPieItem();
				item.setKeyID(structure.getID());
				item.setObjType(structure.getObjType());
				item.setAmount(sign * structure.getBalance());
				items.add(item);
			}
		}
		return toPieItems(items, 23);
	}

	// 往来折线：期间内每天（按年显示时每月末）的值；objID 为 0 时是应收与应付两条线，否则是该对象的余额
	private ArrayList getLoanLines(Date beginDate, Date endDate, boolean byMonth, int objType, int objID) {
		ArrayList lines = new ArrayList();
		// The number of titles fixes the number of lines, and line i receives values[i] for each
		// date.
		String[] titles = objID == 0 ? new String[] { "应收", "应付" } : new String[] { "余额" };
		for (int i = 0; i < titles.length; i++) {
			LSDrawLine line = new LSDrawLine();
			line.setKeyID(i);
			line.setTitle(titles[i]);
			line.setPoints(new ArrayList());
			lines.add(line);
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(beginDate);
		// The stepping is the same as in getFundChartData, except that byMonth comes from the
		// caller instead of from the span length.
		while (!calendar.getTime().after(endDate)) {
			Date day = calendar.getTime();
			if (byMonth) {
				calendar.add(Calendar.MONTH, 1);
				calendar.set(Calendar.DAY_OF_MONTH, 1);
				day = addDays(calendar.getTime(), -1);
				day = day.after(endDate) ? endDate : day;
			} else {
				calendar.add(Calendar.DAY_OF_MONTH, 1);
			}
			String x = AppHelper.formatDate(byMonth ? "yyyy-MM" : "yyyy-MM-dd", day);
			double[] values;
			if (objID == 0) {
				LSStatItemForUI total = getLoanStructureTotal(day);
				// Payables are plotted with Math.abs, so both lines take the values' magnitudes.
				values = new double[] { total.getOperator01(), Math.abs(total.getOperator02()) };
			} else {
				values = new double[] { getObjectBalance(day, LSeObjectType.find(objType), Integer.valueOf(objID), "") };
			}
			for (int i = 0; i < values.length; i++) {
				LSDrawPoint point = new LSDrawPoint();
				point.setX(x);
				point.setY(values[i]);
				((LSDrawLine) lines.get(i)).getPoints().add(point);
			}
		}
		return lines;
	}

	public ArrayList getReceivablePayableLines(Date beginDate, Date endDate, boolean byMonth) {
		// With objID 0 the result is the receivable and payable pair for all counterparties.
		return getLoanLines(beginDate, endDate, byMonth, LSeObjectType.kObjStructure.getIndex(), 0);
	}

	public ArrayList getNetProfitLines(Date beginDate, Date endDate, boolean byMonth, int objType, int objID) {
		// When objID is 0, getLoanLines reads getLoanStructureTotal and objType is not used.
		return getLoanLines(beginDate, endDate, byMonth, objType, objID);
	}

	/**
	 * Uses the default-zone Calendar, so month and year boundaries roll over. For example, 1 Mar
	 * with -1 gives the last day of February.
	 */
	protected static Date addDays(Date date, int days) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.DAY_OF_MONTH, days);
		return calendar.getTime();
	}
}
