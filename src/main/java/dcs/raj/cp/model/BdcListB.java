/*
 * Holds a key string, a message string and a selected flag, all set together by the constructor
 * and later changed through plain setters with no checks, so null values pass through unchanged.
 */
package dcs.raj.cp.model;

public class BdcListB {
    private String bdc_Key;
    private String bdc_msg;

    public BdcListB(String bdc_Key, String bdc_msg, boolean selected) {
        this.bdc_Key = bdc_Key;
        this.bdc_msg = bdc_msg;
        this.selected = selected;
    }

    public String getBdc_Key() {
        return bdc_Key;
    }

    public void setBdc_Key(String bdc_Key) {
        this.bdc_Key = bdc_Key;
    }

    public String getBdc_msg() {
        return bdc_msg;
    }

    public void setBdc_msg(String bdc_msg) {
        this.bdc_msg = bdc_msg;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Declared after the accessors but still assigned by the constructor; it holds false only
     * until the constructor runs.
     */
    private boolean selected;

}
