/*
 * Deletes one structure together with rows in other tables keyed by its id, as a single batch.
 * Five SQL texts are looked up by key for the DAO's table, each given a parameter list that holds
 * only the record's id, and all are passed to BaseDao.executeBatch. That call's boolean becomes
 * the job's result. StructureDao.remove creates the job with an LSStructure and waits for it.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.renmevo.littlestore.bean.LSStructure;

import java.util.ArrayList;

class DeleteStructuresJob extends SQLiteJob {

    final StructureDao dao;

    final Object target;

    DeleteStructuresJob(StructureDao base, Object o)
    {
        dao = base;
        target = o;
    }

    @Override
    protected Object job(SQLiteConnection connection) throws SQLiteException {
        return deleteStructures(connection);
    }

    protected Boolean deleteStructures(SQLiteConnection connection) throws SQLiteException
    {
        boolean result = true;
        // The cast relies on StructureDao.remove having accepted only objects whose class is
        // exactly LSStructure.
        LSStructure theRec = (LSStructure)target;
        ArrayList sqls = new ArrayList();
        // The statements are listed with Remove last, after the four RemoveB texts. Entries in
        // sqls and paramSets are built to line up by position, so adding a statement needs a
        // matching parameter list at the same index.
        sqls.add(BaseDao.database.getString(
                dao.tableName, "RemoveB01"));
        sqls.add(BaseDao.database.getString(
                dao.tableName, "RemoveB02"));
        sqls.add(BaseDao.database.getString(
                dao.tableName, "RemoveB03"));
        sqls.add(BaseDao.database.getString(
                dao.tableName, "RemoveB002"));
        sqls.add(BaseDao.database.getString(
                dao.tableName, "Remove"));
        ArrayList paramSets = new ArrayList();
        ArrayList params = new ArrayList();
        params.add(Integer.valueOf(theRec.getID()));
        paramSets.add(params);
        params = new ArrayList();
        params.add(Integer.valueOf(theRec.getID()));
        paramSets.add(params);
        // The same list object is added twice, so the second and third statements share it. Both
        // bind only the id, so sharing is harmless as long as neither list is changed afterwards.
        paramSets.add(params);
        params = new ArrayList();
        params.add(Integer.valueOf(theRec.getID()));
        paramSets.add(params);
        params = new ArrayList();
        params.add(Integer.valueOf(theRec.getID()));
        paramSets.add(params);

        // Whatever executeBatch reports is passed through unchanged.
        result = BaseDao.executeBatch(connection,sqls,paramSets);
        return Boolean.valueOf(result);
    }
}
