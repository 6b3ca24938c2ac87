/*
 * Holds two kinds of values: constant tokens such as {email} and {custid}, and mutable static URL
 * templates that contain them. The templates are null until their setters run, and they live only
 * in memory for the life of the process. Screens build a URL from a template by calling
 * String.replace for each token. That replaces every occurrence and returns a new string, so the
 * template itself stays unchanged.
 */
package bellefen.com.customerapp;

/**
 * The web-service URLs of the chosen operator, built by SearchOperatorCode from its base URL.
 * The placeholders stand in a URL until the caller replaces them with the real values.
 */
public class WsUrlConstants {
    /**
     * Tokens are matched literally, braces included. If a template lacks a token, replace changes
     * nothing and that value does not appear in the URL.
     */
    public static final String EMAIL = "{email}";
    public static final String PASSWORD = "{password}";
    /**
     * There are two id tokens, {custid} and {customer_id}. PaymentHistory replaces only {custid},
     * so a template holding the other token keeps it unreplaced. For example, a template ending in
     * id={custid} becomes id=7 for saved cust_id 7.
     */
    public static final String Customerid = "{custid}";
    public static final String CUSTOMER_ID = "{customer_id}";
    public static final String CustmobileNumber = "{mobile_no}";
    public static final String Custcomplaint = "{complaint}";
    public static final String Custcomp_cat = "{comp_cat}";
    public static final String AMOUNT = "{amount}";
    public static final String TRANSACTION_TYPE = "{transaction_type}";
    public static final String CHEQUE_NUMBER = "{cheque_number}";
    public static final String BANK_NAME = "{bank_name}";
    public static final String BRANCH_NAME = "{branch_name}";
    public static final String TRANSACTION_DATE = "{transaction_date}";
    public static final String REMARKS = "{remarks}";

    /**
     * Unlike the other templates this one is private, so it is read only through
     * getBaseEmployeeUrl.
     */
    private static String BaseEmployeeUrl;
    public static String CategoriesUrl;
    public static String BusinessLogoUrl;
    /**
     * Read by LoginActivity. Until setCustomerLogin runs it is null, and building the login URL
     * throws a NullPointerException.
     */
    public static String CustomerLogin;
    public static String Customer_Complaints_History;
    /**
     * Read by PaymentHistory, which replaces its {custid} token.
     */
    public static String Customer_Payment_History;
    public static String CheckCustomerexistornot;
    public static String Customerupdate;
    public static String Customer_Complaints;
    public static String CustomercablePaymentUrl;
    public static String CustGetPendingAmount;
    public static String BusinessCustomerLogoUrl;
    public static String CustomercategoriesUrl;

    public static String getBaseEmployeeUrl() {
        return BaseEmployeeUrl;
    }

    public static void setBaseEmployeeUrl(String baseEmployeeUrl) {
        BaseEmployeeUrl = baseEmployeeUrl;
    }

    public static void setCategoriesUrl(String categoriesUrl) {
        CategoriesUrl = categoriesUrl;
    }

    public static void setBusinessLogoUrl(String businessLogoUrl) {
        BusinessLogoUrl = businessLogoUrl;
    }

    public static void setCustomerLogin(String customerLogin) {
        CustomerLogin = customerLogin;
    }

    public static void setCustomer_Complaints_History(String customer_Complaints_History) {
        Customer_Complaints_History = customer_Complaints_History;
    }

    public static void setCustomer_Payment_History(String customer_Payment_History) {
        Customer_Payment_History = customer_Payment_History;
    }

    public static void setCheckCustomerexistornot(String checkCustomerexistornot) {
        CheckCustomerexistornot = checkCustomerexistornot;
    }

    public static void setCustomerupdate(String customerupdate) {
        Customerupdate = customerupdate;
    }

    public static void setCustomer_Complaints(String customer_Complaints) {
        Customer_Complaints = customer_Complaints;
    }

    public static void setCustomercablePaymentUrl(String customercablePaymentUrl) {
        CustomercablePaymentUrl = customercablePaymentUrl;
    }

    public static void setCustGetPendingAmount(String custGetPendingAmount) {
        CustGetPendingAmount = custGetPendingAmount;
    }

    public static void setBusinessCustomerLogoUrl(String businessCustomerLogoUrl) {
        BusinessCustomerLogoUrl = businessCustomerLogoUrl;
    }

    public static void setCustomercategoriesUrl(String customercategoriesUrl) {
        CustomercategoriesUrl = customercategoriesUrl;
    }
}
