/*
 * Collects fifteen string values for one row, passed positionally to the constructor and exposed
 * through one getter and one setter each. No field is parsed, trimmed or checked, so whatever the
 * caller supplies, null included, is returned unchanged. The class defines no equals, hashCode or
 * toString, so two instances holding identical values are still different objects for comparisons
 * and collection lookups.
 */
package dcs.raj.cp.model;

public class PendingCalls_B {

    /**
     * Package-private fields: any class in dcs.raj.cp.model can read or assign them directly, so a
     * setter is not the only way a value changes.
     */
    String ClnIntSysId;
    String ClnIntCmpId;
    String ClnIntId;
    String ClnIntEedId;
    String CstIntId;
    String ClnIntEqhId;
    String CallNote_No;
    /**
     * Stored as plain text; nothing here parses it, so its format is whatever the caller passes.
     */
    String CallNote_Date;
    String CompanyName;
    String EquipmentSerial_No;
    String Customer_Name;
    String CustomerDetails;
    String Type;
    String CalledStatus;
    String Location;

    /**
     * The fifteen parameters follow the field declaration order; because every one is a String,
     * swapping two arguments, such as companyName and customer_Name, compiles silently and stores
     * each value in the other field.
     */
    public PendingCalls_B(String clnIntSysId, String clnIntCmpId, String clnIntId, String clnIntEedId, String cstIntId, String clnIntEqhId, String callNote_No, String callNote_Date, String companyName, String equipmentSerial_No, String customer_Name, String customerDetails, String type, String calledStatus, String location) {

        // Each field name starts with a capital and each parameter with a lowercase letter, so a
        // plain assignment targets the field without a this. qualifier.
        ClnIntSysId = clnIntSysId;
        ClnIntCmpId = clnIntCmpId;
        ClnIntId = clnIntId;
        ClnIntEedId = clnIntEedId;
        CstIntId = cstIntId;
        ClnIntEqhId = clnIntEqhId;
        CallNote_No = callNote_No;
        CallNote_Date = callNote_Date;
        CompanyName = companyName;
        EquipmentSerial_No = equipmentSerial_No;
        Customer_Name = customer_Name;
        CustomerDetails = customerDetails;
        Type = type;
        CalledStatus = calledStatus;
        // All fifteen fields are set exactly once here, so none keeps its default null unless the
        // caller passed null.
        Location = location;
    }

    public String getClnIntSysId() {
        return ClnIntSysId;
    }

    public void setClnIntSysId(String clnIntSysId) {
        ClnIntSysId = clnIntSysId;
    }

    public String getClnIntCmpId() {
        return ClnIntCmpId;
    }

    public void setClnIntCmpId(String clnIntCmpId) {
        ClnIntCmpId = clnIntCmpId;
    }

    public String getClnIntId() {
        return ClnIntId;
    }

    public void setClnIntId(String clnIntId) {
        ClnIntId = clnIntId;
    }

    public String getClnIntEedId() {
        return ClnIntEedId;
    }

    public void setClnIntEedId(String clnIntEedId) {
        ClnIntEedId = clnIntEedId;
    }

    public String getCstIntId() {
        return CstIntId;
    }

    public void setCstIntId(String cstIntId) {
        CstIntId = cstIntId;
    }

    public String getClnIntEqhId() {
        return ClnIntEqhId;
    }

    public void setClnIntEqhId(String clnIntEqhId) {
        ClnIntEqhId = clnIntEqhId;
    }

    public String getCallNote_No() {
        return CallNote_No;
    }

    public void setCallNote_No(String callNote_No) {
        CallNote_No = callNote_No;
    }

    public String getCallNote_Date() {
        return CallNote_Date;
    }

    public void setCallNote_Date(String callNote_Date) {
        CallNote_Date = callNote_Date;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getEquipmentSerial_No() {
        return EquipmentSerial_No;
    }

    public void setEquipmentSerial_No(String equipmentSerial_No) {
        EquipmentSerial_No = equipmentSerial_No;
    }

    public String getCustomer_Name() {
        return Customer_Name;
    }

    public void setCustomer_Name(String customer_Name) {
        Customer_Name = customer_Name;
    }

    public String getCustomerDetails() {
        return CustomerDetails;
    }

    public void setCustomerDetails(String customerDetails) {
        CustomerDetails = customerDetails;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getCalledStatus() {
        return CalledStatus;
    }

    public void setCalledStatus(String calledStatus) {
        CalledStatus = calledStatus;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }
}
