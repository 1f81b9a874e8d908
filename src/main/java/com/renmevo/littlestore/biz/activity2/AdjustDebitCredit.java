/*
 * Handles a debit/credit adjustment. validate checks the original LSAdjustDebitCredit object and,
 * for a payable adjustment, flips the sign of its amount. buildJournalRecords turns the activity
 * into a transaction header plus two lines whose amounts cancel. afterSave writes the new
 * transaction ID back onto the original.
 */
package com.renmevo.littlestore.biz.activity2;

import com.renmevo.littlestore.bean.LSAdjustDebitCredit;
import com.renmevo.littlestore.bean.LSJournalRecord;
import com.renmevo.littlestore.bean.LSTransaction;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.enumtype.LSeObjectType;
import com.renmevo.littlestore.bean.enumtype.LSeSubjectType;

import java.util.ArrayList;

public class AdjustDebitCredit extends AdjustBase {
	@Override
	public LSeActivityType getType2() {
		return LSeActivityType.eActAdjustDebitCreditUp;
	}

	@Override
	public LSeActivityType formatMessage() {
		return LSeActivityType.eActAdjustDebitCreditDown;
	}

	@Override
	protected boolean validate() {
		checkResults.clear();
		checkCodes.clear();
		LSAdjustDebitCredit pObj = null;
		// An exact class match, so a subclass of LSAdjustDebitCredit leaves pObj null and fails
		// every check below.
		if (LSAdjustDebitCredit.class.equals(getActivity().getOriginal()
				.getClass())) {
			pObj = (LSAdjustDebitCredit) getActivity().getOriginal();
		}

		// Each check is added at the same position as its code below: 309 for the object, 304 for
		// the amount and 308 for the structure.
		checkResults.add(pObj != null); // 判断原始交易对象
		checkResults.add(pObj != null && pObj.getAmount() > 0);// 判断交易金额
		checkResults.add(pObj != null && pObj.getStructureID() > 0); // 判断类别

		checkCodes.add(309);
		checkCodes.add(304);
		checkCodes.add(308);

		boolean result = super.validate();
		// A payable adjustment is kept as a negative amount, so 50 becomes -50, and the activity
		// amount is set to match.
		if (result && pObj.getPayable()) {
			// 应付金额
			pObj.setAmount(0 - pObj.getAmount());
			getActivity().setAmount(pObj.getAmount());
		}

		return result;
	}

	@Override
	protected void buildJournalRecords() {
		LSTransaction transObj = new LSTransaction();
		transObj.setID(getActivity().getTransID());
		transObj.setActivityID(getActivity().getType().getIndex());
		transObj.setTransDate(getActivity().getTransDate());
		transObj.setAmount(getActivity().getAmount());
		transObj.setMemo(getActivity().getMemo());
		// On an edit, keeps the activity ID the original transaction was saved with, even if the
		// current type differs.
		if (getActivity().getOriginal() != null && 
				getActivity().getOriginal().getActivityID() != transObj.getActivityID()) {
			// 保持原始交易的活动ID不变
			transObj.setActivityID(getActivity().getOriginal().getActivityID());
		}
		getActivity().setTransObj(transObj);

		// 创建分录数据
		ArrayList<LSJournalRecord> records = new ArrayList<LSJournalRecord>();
		// Only the Up and Down types produce lines; any other type saves an empty journal list.
		if (getActivity().getType() == LSeActivityType.eActAdjustDebitCreditUp
				|| getActivity().getType() == LSeActivityType.eActAdjustDebitCreditDown) {
			ArrayList<LSJournalRecord> displayRecords = new ArrayList<LSJournalRecord>();

			// 左方科目模板
			LSJournalRecord record = new LSJournalRecord();
			record.setTransID(transObj.getID());
			record.setTransDate(transObj.getTransDate());
			LSeSubjectType subjectType = getActivity().getLShouldSubjects()
					.get(0).get(0);
			if (subjectType != null) {
				record.setSubjectID(subjectType.getIndex());
			}
			record.setAmount(0);
			record.setObjType(LSeObjectType.kObjStructure);
			record.setObjID(0);
			displayRecords.add(record);

			// 右方科目模板
			record = new LSJournalRecord();
			record.setTransID(transObj.getID());
			record.setTransDate(transObj.getTransDate());
			subjectType = getActivity().getRShouldSubjects().get(0).get(0);
			if (subjectType != null) {
				record.setSubjectID(subjectType.getIndex());
			}
			record.setAmount(0);
			record.setObjType(LSeObjectType.kObjStructure);
			record.setObjID(0);
			displayRecords.add(record);

			LSAdjustDebitCredit pObj = (LSAdjustDebitCredit) getActivity()
					.getOriginal();
			// 左方分录
			LSJournalRecord source = displayRecords.get(0);
			record = new LSJournalRecord();
			record.setTransID(source.getTransID());
			record.setID(source.getID());
			record.setSubjectID(source.getSubjectID());
			record.setAmount(source.getAmount());
			record.setObjType(source.getObjType());
			record.setObjID(source.getObjID());
			record.setTransDate(source.getTransDate());
			// The left line gets the negated amount and the right line the amount, so they sum to
			// zero. For example, 50 gives -50 and 50; a payable amount already turned into -50
			// gives 50 and -50.
			record.setAmount(0 - pObj.getAmount());

			// Both real lines are tied to the adjustment's structure ID rather than the template's
			// 0.
			record.setObjID(pObj.getStructureID());
			records.add(record);

			// 右方分录
			source = displayRecords.get(1);
			record = new LSJournalRecord();
			record.setTransID(source.getTransID());
			record.setID(source.getID());
			record.setSubjectID(source.getSubjectID());
			record.setAmount(0 - source.getAmount());
			record.setObjType(source.getObjType());
			record.setObjID(source.getObjID());
			record.setTransDate(source.getTransDate());
			record.setAmount(pObj.getAmount());

			record.setObjID(pObj.getStructureID());
			records.add(record);
		}

		getActivity().setJournalDatas(records);
	}

	@Override
	protected void afterSave() {
		// Only a first save without error copies the new transaction ID onto the original; an
		// update keeps the ID it already has.
		if (errorCode <= 0) {
			if (success && !isUpdate) {
				// 保存交易成功
				// 新设置ActivityProcessor的交易ID，以便下一步的保存数据
				getActivity().getOriginal().setID(getActivity().getTransID());
			}
		}
	}
}
