/*
 * Read-only holder for one complaint row: the ticket number, status, category, text, remarks and
 * date, plus the customer's name, number, mobile and three address lines. Every value, even the
 * ticket number and the date, is a string. Fields are named in snake_case and have no setters, so
 * they can only be filled by reflection, as Gson does elsewhere in this app.
 */
package bellefen.com.customerapp.Model;

/**
 * One complaint of the customer's history, with the customer's details beside it.
 */
public class ComplaintsDataModel {
    private String comp_ticketno, comp_status, category, complaint, remarks, created_date;
    private String first_name, custom_customer_no, mobile_no, addr1, addr2, addr3;

    public String getComp_ticketno() {
        return comp_ticketno;
    }

    public String getComp_status() {
        return comp_status;
    }

    public String getCategory() {
        return category;
    }

    public String getComplaint() {
        return complaint;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getCreated_date() {
        return created_date;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getCustom_customer_no() {
        return custom_customer_no;
    }

    public String getMobile_no() {
        return mobile_no;
    }

    public String getAddr1() {
        return addr1;
    }

    public String getAddr2() {
        return addr2;
    }

    public String getAddr3() {
        return addr3;
    }
}
