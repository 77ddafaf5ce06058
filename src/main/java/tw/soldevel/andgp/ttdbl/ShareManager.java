/*
 * Logging wrappers that hand share setup and share requests to APIProductFlavors unchanged.
 */
package tw.soldevel.andgp.ttdbl;

public class ShareManager {

    public static void Init( String inParamName )
    {
        android.util.Log.i("SDK", "Init");
        APIProductFlavors.ShareInit(inParamName);
    }

    public static void Share( String shareJsonInfo )
    {
        android.util.Log.i("SDK", "Share");
        APIProductFlavors.Share(shareJsonInfo);
    }
}
