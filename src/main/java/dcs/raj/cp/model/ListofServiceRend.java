/*
 * Keeps one string, sr, in a static field, so setSr on any instance changes what getSr returns
 * everywhere.
 */
package dcs.raj.cp.model;

public class ListofServiceRend {
   public ListofServiceRend(){

   }
    private static String sr=null;
    public static String getSr() {
        return sr;
    }

    public void setSr(String sr) {
        this.sr = sr;
    }

}
