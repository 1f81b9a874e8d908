package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.g;
import com.almworks.sqlite4java.o;
import com.almworks.sqlite4java.w;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.LSAdjustDebitCredit;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

class AdjustDebitCreditQuery2 extends o {
    final Database context;
    final Date startDate, endDate;

    AdjustDebitCreditQuery2(Database context, Date startDate, Date endDate){
        super();
        this.context = context;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    protected Object a(g db) throws SQLiteException{
        return runQuery(db);
    }

    protected ArrayList<LSAdjustDebitCredit> runQuery(g db) throws SQLiteException {
        ArrayList<LSAdjustDebitCredit> result = new ArrayList<LSAdjustDebitCredit>();

        ArrayList<String> sqlList = new ArrayList<String>();
        sqlList.add(BaseDao.SqlLookup.find(context.sql, "listAdjustDebitCreditBetween"));

        ArrayList<ArrayList<Object>> paramList = new ArrayList<ArrayList<Object>>();
        ArrayList<Object> params = new ArrayList<Object>();

        params.add(DateFormatter.getInstance().parseDateTime(this.startDate));
        params.add(DateFormatter.getInstance().parseDateTime(this.endDate));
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

                    LSAdjustDebitCredit item = new LSAdjustDebitCredit();

                    if(!stm.f(columns.get("id"))) item.setID(stm.c(columns.get("id")));
                    if(!stm.f(columns.get("activityid"))) item.setActivityID(stm.c(columns.get("activityid")));
                    if(!stm.f(columns.get("transdate"))) {
                        Date d = DateFormatter.getInstance().parseDateTime(stm.b(columns.get("transdate")));
                        if (d != null) {
                            item.setTransDate(d);
                        }
                    }
                    if(!stm.f(columns.get("amount"))) item.setAmount(stm.d(columns.get("amount")));
                    if(!stm.f(columns.get("structureid"))) item.setStructureID(stm.c(columns.get("structureid")));
                    if(!stm.f(columns.get("memo"))) item.setMemo(stm.b(columns.get("memo")));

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
