/*
 * Writes an edited structure back with the table's "Modify" SQL. It defaults feature, binds
 * fourteen field values followed by the record's ID, and hands the single statement to
 * BaseDao.executeBatch. StructureDao.modify submits the job and returns its boolean.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.renmevo.littlestore.bean.LSStructure;

import java.util.ArrayList;

class UpdateStructureJob extends SQLiteJob {

    final StructureDao dao;

    final Object target;

    UpdateStructureJob(StructureDao base, Object o)
    {
        dao = base;
        target = o;
    }

    @Override
    protected Object job(SQLiteConnection connection) throws SQLiteException {
        return updateStructure(connection);
    }

    protected Boolean updateStructure(SQLiteConnection connection) throws SQLiteException
    {
        boolean result = true;
        // The cast relies on StructureDao.modify having checked for an exact LSStructure.
        LSStructure theRec = (LSStructure)target;
        // As on insert, a feature of 0 is rewritten to 1 on the caller's own object before
        // binding.
        if (theRec.getFeature() == 0)
        {
            theRec.setFeature(1);
        }
        ArrayList sqls = new ArrayList();
        sqls.add(BaseDao.database.getString(
                dao.tableName, "Modify"));
        ArrayList paramSets = new ArrayList();
        // Apply type is not among the bound values, unlike in InsertStructureJob. The remaining
        // fields keep the insert order, so the placeholder order of Modify must follow this list.
        ArrayList params = new ArrayList();
        params.add(theRec.getName());
        params.add(theRec.getAddress());
        params.add(theRec.getLinkman());
        params.add(theRec.getPhone());
        params.add(theRec.getFax());
        params.add(theRec.getBank());
        params.add(theRec.getCardNO());
        params.add(theRec.getMemo());
        params.add(theRec.getPinyin());
        params.add(Integer.valueOf(theRec.getFeature()));
        params.add(theRec.getTel());
        params.add(theRec.getQQ());
        params.add(theRec.getMicroBlog());
        params.add(theRec.getMicroMessage());
        // The ID goes last, at position 15, after all the data fields. It is what identifies the
        // row, so a record whose ID was never set binds 0 here.
        params.add(Integer.valueOf(theRec.getID()));
        paramSets.add(params);

        result = BaseDao.executeBatch(connection,sqls,paramSets);
        return Boolean.valueOf(result);
    }
}
