/*
 * PaymentHistory fills these three fields with Gson. The amount stays a string, and each getter
 * keeps the field's lowercase name after "get".
 */
package bellefen.com.customerapp.Model;

/**
 * One payment of the customer's history.
 */
public class PaymentHistoryDataModel {
    private String dateCreated, amount_paid, invoice;

    public String getdateCreated() {
        return dateCreated;
    }

    public String getamount_paid() {
        return amount_paid;
    }

    public String getinvoice() {
        return invoice;
    }
}
