/*
 * A points ledger entry recording the user it is for, the id in actionById, whether points were
 * added or deducted, how many, at what rate and when. All fields are read only.
 */
package com.cylelin.android.gpstracker.mvp.model;

import org.joda.time.DateTime;

public class PointsTransaction extends BaseModel {
    private long userId;
    private long actionById;
    private String type;
    private String purpose;
    private int points;
    private double rate;
    private DateTime transactionTime;

    public long getUserId() { return userId; }
    public long getActionById() { return actionById; }
    /** "ADD" or "DEDUCT". */
    public String getType() { return type; }
    public String getPurpose() { return purpose; }
    public int getPoints() { return points; }
    public double getRate() { return rate; }
    public DateTime getTransactionTime() { return transactionTime; }
}
