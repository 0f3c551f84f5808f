/*
 * Registers the app's own sync account and turns on automatic and periodic sync for it. Both
 * methods build the same account name and type. Callers create the account first with
 * ensureSyncAccount and then call enablePeriodicSync, so that the sync settings point at an
 * account that exists.
 */
package com.calledex.clock.keeplive;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;

public class AccountHelper {

    /**
     * Marks the provider authority syncable for the account, lets it sync automatically, and adds
     * a periodic sync with an empty extras bundle. The account is rebuilt by name and type here,
     * so it must match what ensureSyncAccount adds.
     */
    public static void enablePeriodicSync() {
        final Account account = new Account("Cuckoo Clock", "com.calledex.clock");
        ContentResolver.setIsSyncable(account, "com.calledex.clock.provider", 2);
        ContentResolver.setSyncAutomatically(account, "com.calledex.clock.provider", true);
        ContentResolver.addPeriodicSync(account, "com.calledex.clock.provider", new Bundle(), 1L);
    }

    public static void ensureSyncAccount(Context context) {
        AccountManager accountManager = (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);
        Account[] accounts = accountManager.getAccountsByType("com.calledex.clock");
        // The check goes by account type only, so any account of this type already present skips
        // creation and no duplicate is added.
        if (accounts.length > 0) {
            return;
        }
        final Account newAccount = new Account("Cuckoo Clock", "com.calledex.clock");
        accountManager.addAccountExplicitly(newAccount, "SYNC_ACCOUNT_PASSWORD", new Bundle());
    }

}
