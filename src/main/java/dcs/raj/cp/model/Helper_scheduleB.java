/*
 * Holds two strings, remk and yn, set by the constructor and changed through setters or, being
 * package-private, directly by same-package code.
 */
package dcs.raj.cp.model;

public class Helper_scheduleB {
    String remk;
    String yn;

    public Helper_scheduleB(String remk, String yn) {
        this.remk = remk;
        this.yn = yn;
    }

    public String getRemk() {
        return remk;
    }

    public void setRemk(String remk) {
        this.remk = remk;
    }

    public String getYn() {
        return yn;
    }

    public void setYn(String yn) {
        this.yn = yn;
    }
}
