/*
 * Turns the panic section of the device rules into stored trusted contacts. run() creates a
 * TrustedContact row with its own SMS and e-mail status rows, plus a TrustedContactStatus row
 * linking them. It collects the status objects and hands the list to a callback. The database work
 * runs on the thread that calls run(), while the callback is posted through a Handler bound to the
 * thread that built the loader. Rows are only added here; nothing already stored is removed.
 */
package app.meldato;

import android.os.Handler;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.zenroza.qustodioapp.ZenrozaApp;
import com.zenroza.qustodioapp.helper.database.ZenrozaDatabaseOrmHelper;
import com.zenroza.qustodioapp.model.TrustedContact;
import com.zenroza.qustodioapp.model.TrustedContactStatus;
import com.zenroza.qustodioapp.model.TrustedEmailStatus;
import com.zenroza.qustodioapp.model.TrustedSmsStatus;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import zenroza.qustodioapp.api.network.model.rules.AccountHolder;
import zenroza.qustodioapp.api.network.model.rules.DeviceRules;
import zenroza.qustodioapp.api.network.model.rules.Panic;
import zenroza.qustodioapp.api.network.model.rules.Rules;

public class TrustedContactLoader implements Runnable {
   private TrustedContactLoader.LoadCallback callback;
   final List<TrustedContactStatus> contacts = new ArrayList();
   /**
    * Created with no explicit Looper, so it binds to the Looper of the constructing thread. The
    * loader must be built on a thread that has one, and the callback runs there.
    */
   private Handler handler = new Handler();
   private DeviceRules rules;

   public TrustedContactLoader(DeviceRules rules, TrustedContactLoader.LoadCallback callback) {
      this.rules = rules;
      this.callback = callback;
   }

   /**
    * Static accessor that the posted Runnable uses to reach the callback field.
    */
   static TrustedContactLoader.LoadCallback getCallback(TrustedContactLoader loader) {
      return loader.callback;
   }

   private void loadContacts() {
      try {
         OrmLiteSqliteOpenHelper helper = ZenrozaDatabaseOrmHelper.getInstance(ZenrozaApp.getInstance().getApplicationContext());
         Dao contactDao = helper.getDao(TrustedContact.class);
         Dao statusDao = helper.getDao(TrustedContactStatus.class);
         Dao smsStatusDao = helper.getDao(TrustedSmsStatus.class);
         Dao emailStatusDao = helper.getDao(TrustedEmailStatus.class);
         Rules firstRule = this.rules.getFirstRule();
         // With no first rule, or no panic section in it, nothing is written and the callback
         // still fires with the empty list.
         if (firstRule == null || firstRule.getPanic() == null) {
            this.notifyLoaded(this.contacts);
            return;
         }

         Panic panic = firstRule.getPanic();
         AccountHolder accountHolder = panic.getAccountHolder();
         // These status rows are created before the account holder check, and they are the ones
         // linked to the holder's entry.
         TrustedSmsStatus smsStatus = new TrustedSmsStatus();
         smsStatusDao.create(smsStatus);
         TrustedEmailStatus emailStatus = new TrustedEmailStatus();
         emailStatusDao.create(emailStatus);
         if (accountHolder != null) {
            String email;
            String phone;
            // A contact is stored either as an e-mail address or as a phone number
            if (accountHolder.getType().equals("EMAIL")) {
               email = accountHolder.getContact();
               phone = "";
            } else {
               phone = accountHolder.getContact();
               email = "";
            }

            TrustedContact holderContact = new TrustedContact(accountHolder.getName(), phone, email);
            contactDao.create(holderContact);
            TrustedContactStatus holderStatus = new TrustedContactStatus(holderContact, smsStatus, emailStatus);
            statusDao.create(holderStatus);
            this.contacts.add(holderStatus);
         }

         for (zenroza.qustodioapp.api.network.model.rules.TrustedContact remoteContact : panic.getContacts()) {
            // Only contacts whose status is exactly "VERIFIED" are stored; any other value,
            // including a different letter case, is skipped.
            if (!remoteContact.getStatus().equals("VERIFIED")) {
               continue;
            }

            // Each kept contact gets fresh SMS and e-mail status rows, created before the
            // TrustedContactStatus that references them.
            TrustedSmsStatus contactSmsStatus = new TrustedSmsStatus();
            smsStatusDao.create(contactSmsStatus);
            TrustedEmailStatus contactEmailStatus = new TrustedEmailStatus();
            emailStatusDao.create(contactEmailStatus);
            String email;
            String phone;
            // Any type other than "EMAIL" is treated as a phone number, and the unused field is
            // stored as an empty string.
            if (remoteContact.getType().equals("EMAIL")) {
               email = remoteContact.getContact();
               phone = "";
            } else {
               phone = remoteContact.getContact();
               email = "";
            }

            TrustedContact contact = new TrustedContact(remoteContact.getName(), phone, email);
            contactDao.create(contact);
            TrustedContactStatus contactStatus = new TrustedContactStatus(contact, contactSmsStatus, contactEmailStatus);
            statusDao.create(contactStatus);
            this.contacts.add(contactStatus);
         }
      } catch (SQLException e) {
         // On a database error the exception is rethrown unchecked. The callback is then never
         // notified, and rows created before the failure remain.
         e.printStackTrace();
         throw new RuntimeException(e);
      }

      this.notifyLoaded(this.contacts);
   }

   private void notifyLoaded(List<TrustedContactStatus> loaded) {
      if (this.callback != null) {
         this.handler.post(new Runnable() {
            @Override
            public void run() {
               TrustedContactLoader.getCallback(TrustedContactLoader.this).onLoaded(loaded);
            }
         });
      }
   }

   @Override
   public void run() {
      this.loadContacts();
   }

   public interface LoadCallback {
      void onLoaded(List<TrustedContactStatus> contacts);
   }
}
