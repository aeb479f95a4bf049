/*
 * Stores six string values for one record, given positionally to the constructor and read back or
 * replaced through getters and setters, with no parsing or checks.
 */
package dcs.raj.cp.model;

public class OtherEquipmentsB{

    /**
     * Parameter order is His_EquipmentS_No, His_Make, His_Model, His_eqhvarlevel, His_eqhintid,
     * His_eqhintcstid; since all are Strings, a swapped argument compiles and lands in the wrong
     * field.
     */
    public OtherEquipmentsB(String his_EquipmentS_No, String his_Make, String his_Model, String his_eqhvarlevel, String his_eqhintid, String his_eqhintcstid) {
        His_EquipmentS_No = his_EquipmentS_No;
        His_Make = his_Make;
        His_Model = his_Model;
        His_eqhvarlevel = his_eqhvarlevel;
        His_eqhintid = his_eqhintid;
        His_eqhintcstid = his_eqhintcstid;
    }

    /**
     * Declared after the constructor and without an access modifier; the constructor still assigns
     * them, and same-package code may write them directly, bypassing the setters.
     */
    String His_EquipmentS_No;
    String His_Make;
    String His_Model;
    String His_eqhvarlevel;
    String His_eqhintid;
    String His_eqhintcstid;

    public String getHis_EquipmentS_No() {
        return His_EquipmentS_No;
    }

    public void setHis_EquipmentS_No(String his_EquipmentS_No) {
        His_EquipmentS_No = his_EquipmentS_No;
    }

    public String getHis_Make() {
        return His_Make;
    }

    public void setHis_Make(String his_Make) {
        His_Make = his_Make;
    }

    public String getHis_Model() {
        return His_Model;
    }

    public void setHis_Model(String his_Model) {
        His_Model = his_Model;
    }

    public String getHis_eqhvarlevel() {
        return His_eqhvarlevel;
    }

    public void setHis_eqhvarlevel(String his_eqhvarlevel) {
        His_eqhvarlevel = his_eqhvarlevel;
    }

    public String getHis_eqhintid() {
        return His_eqhintid;
    }

    public void setHis_eqhintid(String his_eqhintid) {
        His_eqhintid = his_eqhintid;
    }

    public String getHis_eqhintcstid() {
        return His_eqhintcstid;
    }

    public void setHis_eqhintcstid(String his_eqhintcstid) {
        His_eqhintcstid = his_eqhintcstid;
    }
}
