/*
 * Reloads every stored TrustedContactStatus and, when asked, resets their SMS and e-mail delivery
 * state before handing the list to a callback on the main thread. run() does the database work on
 * the thread that calls it. The Handler is bound to the main Looper, so unlike the loader this
 * object can be built on any thread.
 */
package app.meldato;

import android.os.Handler;
import android.os.Looper;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.zenroza.qustodioapp.ZenrozaApp;
import com.zenroza.qustodioapp.helper.database.ZenrozaDatabaseOrmHelper;
import com.zenroza.qustodioapp.model.TrustedContactStatus;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

public class TrustedContactRefresher implements Runnable {
   private TrustedContactRefresher.RefreshCallback callback;
   private List<TrustedContactStatus> contacts;
   private Handler handler = new Handler(Looper.getMainLooper());
   private boolean resetStatuses;

   public TrustedContactRefresher(boolean resetStatuses, TrustedContactRefresher.RefreshCallback callback) {
      this.resetStatuses = resetStatuses;
      this.callback = callback;
   }

   static TrustedContactRefresher.RefreshCallback getCallback(TrustedContactRefresher refresher) {
      return refresher.callback;
   }

   /**
    * These raw-typed static accessors let the posted Runnable read the callback and the list that
    * run() assigned.
    */
   static List getContacts(TrustedContactRefresher refresher) {
      return refresher.contacts;
   }

   @Override
   public void run() {
      OrmLiteSqliteOpenHelper helper = ZenrozaDatabaseOrmHelper.getInstance(ZenrozaApp.getInstance().getApplicationContext());

      try {
         Dao dao = helper.getDao(TrustedContactStatus.class);
         this.contacts = dao.queryForAll();
         // Resetting clears the sent and delivered flags and sets both error codes to -1. It then
         // writes the e-mail status, the SMS status and the linking row, in that order.
         if (!this.contacts.isEmpty() && this.resetStatuses) {
            Iterator iterator = this.contacts.iterator();

            while(iterator.hasNext()) {
               TrustedContactStatus status = (TrustedContactStatus)iterator.next();
               status.emailStatus.sent = false;
               status.emailStatus.errorCode = -1;
               status.smsStatus.sent = false;
               status.smsStatus.delivered = false;
               status.smsStatus.errorCode = -1;
               Dao emailDao = helper.getDao(status.emailStatus.getClass());
               emailDao.update(status.emailStatus);
               Dao smsDao = helper.getDao(status.smsStatus.getClass());
               smsDao.update(status.smsStatus);
               dao.update(status);
            }
         }
      } catch (SQLException e) {
         e.printStackTrace();
         throw new RuntimeException(e);
      }

      // The callback receives the queried list, whether reset or not, and is skipped only when no
      // callback was given. A SQLException aborts run() before this point.
      if (this.callback != null) {
         this.handler.post(new Runnable() {
            @Override
            public void run() {
               TrustedContactRefresher.getCallback(TrustedContactRefresher.this).onRefreshed(TrustedContactRefresher.getContacts(TrustedContactRefresher.this));
            }
         });
      }

   }

   public interface RefreshCallback {
      void onRefreshed(List<TrustedContactStatus> contacts);
   }
}
