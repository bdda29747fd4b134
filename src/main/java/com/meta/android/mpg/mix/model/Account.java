/*
 * Mutable record of one stored account: the t_account columns plus commonUsed.
 */
package com.meta.android.mpg.mix.model;

/**
 * A signed-in account kept in the history; commonUsed is derived when read.
 */
public class Account {
    public long id;
    public String uuid;
    public String sessionId;
    public String nickName;
    public String avatar;
    public int number;
    public long timestamp;
    /**
     * Not a column. The test expects only the newer of u2 and u3 (both number 3) to be flagged,
     * and u2 to be flagged once u3 is deleted.
     */
    public boolean commonUsed;

    public Account(long id, String uuid, String sessionId, String nickName, String avatar, int number, long timestamp, boolean commonUsed) {
        this.id = id;
        this.uuid = uuid;
        this.sessionId = sessionId;
        this.nickName = nickName;
        this.avatar = avatar;
        this.number = number;
        this.timestamp = timestamp;
        this.commonUsed = commonUsed;
    }

    @Override
    public String toString() {
        return "Account{id=" + id + ", uuid=" + uuid + ", nickName=" + nickName + ", number=" + number
                + ", timestamp=" + timestamp + ", commonUsed=" + commonUsed + "}";
    }
}
