/*
 * Carries nine string values for one record, filled positionally by the constructor and read or
 * replaced through matching getters and setters. Nothing is parsed or validated, so values come
 * back exactly as given, including null.
 */
package dcs.raj.cp.model;

public class ContractB {
   /**
    * These fields have no access modifier, so any class in dcs.raj.cp.model can read or overwrite
    * them directly without going through the setters.
    */
   String AwhIntNo;
   String CttVarCode;
   String AwhDteStDte;
   String AwhDteExDte;
   String AwhVarStatus;
   String AwhTinPeriod;
   String AwhVarNRType;
   String AwdIntEqhId;
   String AwhIntId;


   /**
    * Every parameter is a String, so passing two arguments in the wrong order still compiles and
    * stores each value in the other field; the parameter order matches the field declarations
    * above.
    */
   public ContractB(String awhIntNo, String cttVarCode, String awhDteStDte, String awhDteExDte, String awhVarStatus, String awhTinPeriod, String awhVarNRType, String awdIntEqhId, String awhIntId) {
    // Fields start with a capital letter and parameters with a lowercase one, so the names differ
    // and no this. qualifier is needed.
    AwhIntNo = awhIntNo;
    CttVarCode = cttVarCode;
    AwhDteStDte = awhDteStDte;
    AwhDteExDte = awhDteExDte;
    AwhVarStatus = awhVarStatus;
    AwhTinPeriod = awhTinPeriod;
    AwhVarNRType = awhVarNRType;
    AwdIntEqhId = awdIntEqhId;
    AwhIntId = awhIntId;
   }

    public String getAwhIntNo() {
        return AwhIntNo;
    }

    public void setAwhIntNo(String awhIntNo) {
        AwhIntNo = awhIntNo;
    }

    public String getCttVarCode() {
        return CttVarCode;
    }

    public void setCttVarCode(String cttVarCode) {
        CttVarCode = cttVarCode;
    }

    public String getAwhDteStDte() {
        return AwhDteStDte;
    }

    public void setAwhDteStDte(String awhDteStDte) {
        AwhDteStDte = awhDteStDte;
    }

    public String getAwhDteExDte() {
        return AwhDteExDte;
    }

    public void setAwhDteExDte(String awhDteExDte) {
        AwhDteExDte = awhDteExDte;
    }

    public String getAwhVarStatus() {
        return AwhVarStatus;
    }

    public void setAwhVarStatus(String awhVarStatus) {
        AwhVarStatus = awhVarStatus;
    }

    public String getAwhTinPeriod() {
        return AwhTinPeriod;
    }

    public void setAwhTinPeriod(String awhTinPeriod) {
        AwhTinPeriod = awhTinPeriod;
    }

    public String getAwhVarNRType() {
        return AwhVarNRType;
    }

    public void setAwhVarNRType(String awhVarNRType) {
        AwhVarNRType = awhVarNRType;
    }

    public String getAwdIntEqhId() {
        return AwdIntEqhId;
    }

    public void setAwdIntEqhId(String awdIntEqhId) {
        AwdIntEqhId = awdIntEqhId;
    }

    public String getAwhIntId() {
        return AwhIntId;
    }

    public void setAwhIntId(String awhIntId) {
        AwhIntId = awhIntId;
    }
}
