/*
 * Holds one blocked number with its row id; equals compares only the phone numbers, ignoring
 * letter case and the row id.
 */
package app.quasavel.db;

public class BlacklistEntry {
    public long rowId;
    public String phoneNumber;

    @Override
    public boolean equals(Object o) {
       if (o.getClass().isInstance(new BlacklistEntry()) && ((BlacklistEntry) o).phoneNumber.equalsIgnoreCase(this.phoneNumber)) {
           return true;
       }
        return false;
    }
}
