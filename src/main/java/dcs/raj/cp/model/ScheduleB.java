/*
 * Holds twelve private string values for one record, set positionally by the constructor and read
 * or replaced through one getter and one setter each. Values are stored exactly as given, with no
 * parsing, and with no equals or hashCode, so instances compare by identity.
 */
package dcs.raj.cp.model;

public class ScheduleB
{


    /**
     * Private fields, so code outside this class, even in the same package, must go through the
     * accessors below.
     */
    private String EqsIntid;
    private String EqsIntEqhId;
    private String EqsIntAwhId;
    private String EqsDteDoneDt;
    private String EqsVarOHYesNO;
    private String EqsIntEedId;
    private String EqsIntSerId;
    /**
     * schdteschdt and schdteschdt1 are separate values passed next to each other; swapping them at
     * a call site compiles and silently exchanges them.
     */
    private String schdteschdt;
    private String schdteschdt1;
    private String SchTinSerno;
    private String Eqsvarnextremarks;
    private String SerVarNo;

    /**
     * Parameter names match the field names exactly, so each line needs this.; a bare
     * EqsIntid=EqsIntid would assign the parameter to itself and leave the field null.
     */
    public ScheduleB(String EqsIntid,String EqsIntEqhId,String EqsIntAwhId,String EqsDteDoneDt,String EqsVarOHYesNO,String EqsIntEedId,String EqsIntSerId,String schdteschdt,String schdteschdt1,String SchTinSerno,String Eqsvarnextremarks,String SerVarNo) {
    this.EqsIntid=EqsIntid;
        this.EqsIntEqhId=EqsIntEqhId;
        this.EqsIntAwhId=EqsIntAwhId;
        this.EqsDteDoneDt=EqsDteDoneDt;
        this.EqsVarOHYesNO=EqsVarOHYesNO;
        this.EqsIntEedId=EqsIntEedId;
        this.EqsIntSerId=EqsIntSerId;
        this.schdteschdt=schdteschdt;
        this.schdteschdt1=schdteschdt1;
        this.SchTinSerno=SchTinSerno;
        this.Eqsvarnextremarks=Eqsvarnextremarks;
        this.SerVarNo=SerVarNo;
    }

    public String getEqsIntid() {
        return EqsIntid;
    }

    /**
     * The parameter starts lowercase (eqsIntid) while the field is EqsIntid, so the bare
     * assignment reaches the field; the other setters work the same way, except the two
     * schdteschdt setters.
     */
    public void setEqsIntid(String eqsIntid) {
        EqsIntid = eqsIntid;
    }

    public String getEqsIntEqhId() {
        return EqsIntEqhId;
    }

    public void setEqsIntEqhId(String eqsIntEqhId) {
        EqsIntEqhId = eqsIntEqhId;
    }

    public String getEqsIntAwhId() {
        return EqsIntAwhId;
    }

    public void setEqsIntAwhId(String eqsIntAwhId) {
        EqsIntAwhId = eqsIntAwhId;
    }

    public String getEqsDteDoneDt() {
        return EqsDteDoneDt;
    }

    public void setEqsDteDoneDt(String eqsDteDoneDt) {
        EqsDteDoneDt = eqsDteDoneDt;
    }

    public String getEqsVarOHYesNO() {
        return EqsVarOHYesNO;
    }

    public void setEqsVarOHYesNO(String eqsVarOHYesNO) {
        EqsVarOHYesNO = eqsVarOHYesNO;
    }

    public String getEqsIntEedId() {
        return EqsIntEedId;
    }

    public void setEqsIntEedId(String eqsIntEedId) {
        EqsIntEedId = eqsIntEedId;
    }

    public String getEqsIntSerId() {
        return EqsIntSerId;
    }

    public void setEqsIntSerId(String eqsIntSerId) {
        EqsIntSerId = eqsIntSerId;
    }

    public String getSchdteschdt() {
        return schdteschdt;
    }

    public void setSchdteschdt(String schdteschdt) {
        // Field and parameter share the name schdteschdt, so this. is what makes the assignment
        // reach the field.
        this.schdteschdt = schdteschdt;
    }

    public String getSchdteschdt1() {
        return schdteschdt1;
    }

    public void setSchdteschdt1(String schdteschdt1) {
        this.schdteschdt1 = schdteschdt1;
    }

    public String getSchTinSerno() {
        return SchTinSerno;
    }

    public void setSchTinSerno(String schTinSerno) {
        SchTinSerno = schTinSerno;
    }

    public String getEqsvarnextremarks() {
        return Eqsvarnextremarks;
    }

    public void setEqsvarnextremarks(String eqsvarnextremarks) {
        Eqsvarnextremarks = eqsvarnextremarks;
    }

    public String getSerVarNo() {
        return SerVarNo;
    }

    public void setSerVarNo(String serVarNo) {
        SerVarNo = serVarNo;
    }
}
