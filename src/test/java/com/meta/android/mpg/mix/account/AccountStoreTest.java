/*
 * Checks AccountStore's history on the Robolectric application by inserting four accounts, one
 * uuid repeated, then listing, finding and deleting them. The expected order is newest insert
 * first. A repeated uuid replaces its row and moves to the front, and commonUsed is recomputed on
 * every read.
 */
package com.meta.android.mpg.mix.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.meta.android.mpg.mix.model.Account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountStoreTest {

    @Test
    public void keepsHistoryNewestFirstWithCommonUsedFlag() throws Exception {
        AccountStore store = AccountStore.instance(RuntimeEnvironment.getApplication());
        insert(store, "u1", "first", 1);
        insert(store, "u2", "second", 3);
        insert(store, "u3", "third", 3);
        insert(store, "u1", "again", 1);

        // Four inserts give three rows, because u1's second insert updates its row.
        assertEquals(3, store.countAccounts());
        List<Account> accounts = store.listAccounts();
        assertEquals("u1", accounts.get(0).uuid);
        assertEquals("again", accounts.get(0).nickName);
        assertEquals("u3", accounts.get(1).uuid);
        assertEquals("u2", accounts.get(2).uuid);
        // u2 and u3 share number 3, and only the newer u3 is flagged.
        assertTrue(accounts.get(1).commonUsed);
        assertFalse(accounts.get(0).commonUsed || accounts.get(2).commonUsed);
        assertTrue(store.findAccount("u3").commonUsed);
        assertNull(store.findAccount("nobody"));

        assertFalse(store.deleteAccount("nobody"));
        assertTrue(store.deleteAccount("u3"));
        assertEquals(2, store.countAccounts());
        // With u3 gone, u2 is the only account with number 3 and is now flagged.
        assertTrue(store.findAccount("u2").commonUsed);
    }

    private static void insert(AccountStore store, String uuid, String nickName, int number) throws InterruptedException {
        // Each insert is stamped with the current time: a pause keeps the order apart
        Thread.sleep(5);
        assertTrue(store.insertAccount(new Account(0, uuid, "s-" + uuid, nickName, "", number, 0, false)) > 0);
    }
}
