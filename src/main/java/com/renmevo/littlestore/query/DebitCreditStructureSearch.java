package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.g;
import com.almworks.sqlite4java.o;
import com.almworks.sqlite4java.w;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.LSJournalRecord;
import com.renmevo.littlestore.bean.enumtype.LSeObjectType;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

class DebitCreditStructureSearch extends o {
    final Database context;
    final Date startDate, endDate;
    final Integer structureId;
    final String keyword;

    DebitCreditStructureSearch(Database context, Date startDate, Date endDate, Integer structureId, String keyword){
        super();
        this.context = context;
        this.startDate = startDate;
        this.endDate = endDate;
        this.structureId = structureId;
        this.keyword = keyword;
    }

    @Override
    protected Object a(g db) throws SQLiteException{
        return runQuery(db);
    }

    protected ArrayList<LSJournalRecord> runQuery(g db) throws SQLiteException {
        ArrayList<LSJournalRecord> result = new ArrayList<LSJournalRecord>();

        ArrayList<String> sqlList = new ArrayList<String>();
        sqlList.add(BaseDao.SqlLookup.find(context.sql, "fqDCWithStructure"));

        ArrayList<ArrayList<Object>> paramList = new ArrayList<ArrayList<Object>>();
        ArrayList<Object> params = new ArrayList<Object>();

        params.add(DateFormatter.getInstance().parseDateTime(this.startDate));
        params.add(DateFormatter.getInstance().parseDateTime(this.endDate));
        params.add(this.structureId);
        params.add(String.format("%%%s%%", this.keyword));
        params.add(String.format("%%%s%%", this.keyword));
        params.add(String.format("%%%s%%", this.keyword));
        params.add(String.format("%%%s%%", this.keyword));
        params.add(String.format("%%%s%%", this.keyword));
        paramList.add(params);

        for(int sqlIndex=0; sqlIndex < sqlList.size(); sqlIndex++){
            w stm = db.b(sqlList.get(sqlIndex));
            try{
                // bind each parameter by its boxed type, 1-based
                ArrayList<Object> theParams = paramList.get(sqlIndex);
                if(theParams.size() > 0){
                    for(int pi=0; pi < theParams.size(); pi++){
                        Object o = theParams.get(pi);
                        if(o.getClass().equals(Integer.class)){
                            stm.a(pi+1, (Integer)o);
                        }
                        else if(o.getClass().equals(Long.class)){
                            stm.a(pi+1, (Long)o);
                        }
                        else if(o.getClass().equals(Double.class)){
                            stm.a(pi+1, (Double)o);
                        }
                        else if(o.getClass().equals(String.class)){
                            stm.a(pi + 1, (String)o);
                        }
                    }
                }

                // lower-cased column name -> column index, filled on the first row
                HashMap<String, Integer> columns = new HashMap<String, Integer>();
                while(stm.c()) {
                    if(columns.size() == 0){
                        for (int c = 0; c < stm.f(); c++){
                            columns.put(stm.g(c).toLowerCase(), c);
                        }
                    }

                    LSJournalRecord item = new LSJournalRecord();

                    if(!stm.f(columns.get("transid"))) item.setTransID(stm.c(columns.get("transid")));
                    if(!stm.f(columns.get("id"))) item.setID(stm.c(columns.get("id")));
                    if(!stm.f(columns.get("subjectid"))) item.setSubjectID(stm.c(columns.get("subjectid")));
                    if(!stm.f(columns.get("amount"))) item.setAmount(stm.d(columns.get("amount")));

                    if(!stm.f(columns.get("transdate"))) {
                        Date d = DateFormatter.getInstance().parseDateTime(stm.b(columns.get("transdate")));
                        if (d != null) {
                            item.setTransDate(d);
                        }
                    }

                    if(!stm.f(columns.get("objtype"))) {
                        item.setObjType(LSeObjectType.find(stm.c(columns.get("objtype"))));
                    }

                    if(!stm.f(columns.get("objid"))) {
                        item.setObjID(stm.c(columns.get("objid")));
                    }

                    if(!stm.f(columns.get("activityid"))) {
                        item.setAssetsID(stm.c(columns.get("activityid")));
                    }

                    if(item.getID() > 0){
                        result.add(item);
                    }
                }
            }
            catch (Exception e){
                result.clear();
                break;
            }
            finally {
                stm.b();
            }
        }

        return result;
    }
}
