/*
 * Pairs a message string and a selected flag with a third string, ckabr; all three come from the
 * constructor, each has its own getter and setter, and nothing checks for null.
 */
package dcs.raj.cp.model;

public class CallReptModel {
    private String messsage;
    private boolean selectred;

    public CallReptModel(String messsage, boolean selectred,String ckabr) {
        this.messsage = messsage;
        this.selectred = selectred;
        this.ckabr = ckabr;
    }

    public String getMesssage() {
        return messsage;
    }

    public void setMesssage(String messsage) {
        this.messsage = messsage;
    }

    public boolean isSelectred() {
        return selectred;
    }

    public void setSelectred(boolean selectred) {
        this.selectred = selectred;
    }

    public String getCkabr() {
        return ckabr;
    }

    public void setCkabr(String ckabr) {
        this.ckabr = ckabr;
    }

    /**
     * Assigned by the constructor even though it is declared after it.
     */
    private String ckabr;

}
