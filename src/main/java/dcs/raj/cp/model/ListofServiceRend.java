package dcs.raj.cp.model;

public class ListofServiceRend {
   public ListofServiceRend(){

   }
    /**
     * This field is static, so every instance shares one value, and it starts null.
     */
    private static String sr=null;
    public static String getSr() {
        return sr;
    }

    public void setSr(String sr) {
        this.sr = sr;
    }

}
