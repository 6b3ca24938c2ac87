/*
 * Gson builds this object from the login reply, and SaveAppData saves it as JSON and reads it
 * back. Every field survives that round trip, including addr3, which has no getter. Only the
 * mobile number has a setter.
 */
package bellefen.com.customerapp.Model;

/**
 * The logged-in customer, as the login service returns it.
 */
public class UserModel {
    private String cust_id, first_name, custom_customer_no, addr1, addr2, addr3, mobile_no;

    public String getCust_id() {
        return cust_id;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getCustom_customer_no() {
        return custom_customer_no;
    }

    public String getAddr1() {
        return addr1;
    }

    public String getAddr2() {
        return addr2;
    }

    public String getMobile_no() {
        return mobile_no;
    }

    public void setMobile_no(String mobile_no) {
        this.mobile_no = mobile_no;
    }
}
