/*
 * Empties the four trusted-contact tables (contact status, contact, e-mail status and SMS status)
 * through ORMLite's TableUtils, using the app-wide database helper. As a Runnable, it does its
 * deletes on whatever thread runs it.
 */
package app.meldato;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.table.TableUtils;
import com.zenroza.qustodioapp.ZenrozaApp;
import com.zenroza.qustodioapp.helper.database.ZenrozaDatabaseOrmHelper;
import com.zenroza.qustodioapp.model.TrustedContact;
import com.zenroza.qustodioapp.model.TrustedContactStatus;
import com.zenroza.qustodioapp.model.TrustedEmailStatus;
import com.zenroza.qustodioapp.model.TrustedSmsStatus;

import java.sql.SQLException;

public class DatabaseClearer implements Runnable {
   @Override
   public void run() {
      OrmLiteSqliteOpenHelper helper = ZenrozaDatabaseOrmHelper.getInstance(ZenrozaApp.getInstance().getApplicationContext());

      try {
         TableUtils.clearTable(helper.getConnectionSource(), TrustedContactStatus.class);
         TableUtils.clearTable(helper.getConnectionSource(), TrustedContact.class);
         TableUtils.clearTable(helper.getConnectionSource(), TrustedEmailStatus.class);
         TableUtils.clearTable(helper.getConnectionSource(), TrustedSmsStatus.class);
      } catch (SQLException e) {
         // A failed clear is rethrown unchecked because run() cannot declare SQLException. Tables
         // cleared before the failure stay empty.
         e.printStackTrace();
         throw new RuntimeException(e);
      }
   }
}
