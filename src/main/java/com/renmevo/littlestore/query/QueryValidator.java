/*
 * Checks a list of SQL strings by preparing each one and stepping it once on the queue connection.
 * It returns true only when every one succeeds; an empty list gives true, and the first failure
 * stops the loop with false.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.almworks.sqlite4java.SQLiteStatement;

import java.util.ArrayList;

final class QueryValidator
    extends SQLiteJob {

  final ArrayList queries;

  QueryValidator(ArrayList queries) {
    this.queries = queries;
  }

  @Override
  protected Object job(SQLiteConnection db) throws SQLiteException {
    return verifyQueries(db);
  }

  protected Boolean verifyQueries(SQLiteConnection db) throws SQLiteException {
    Boolean allIsOk = true;
    for (int i = 0; i < queries.size(); i++) {
      // Starts as null so that the finally block disposes only a statement that prepare actually
      // returned.
      SQLiteStatement st = null;
      try {
        st = db.prepare((String) queries.get(i));
        st.step();
      } catch (Exception exc) {
        allIsOk = false;
        break;
      } finally {
        if (st != null) {
          st.dispose();
        }
      }
    }
    return allIsOk;
  }

}
