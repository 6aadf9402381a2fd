// Stand-in for the unserved partner router module (nwdstock.niwodai.com.router): only the members
// this app calls.
package nwdstock.niwodai.com.router;

/** Told whether a request succeeded. */
public interface ICallback {
    void onSuccess(String message);

    void onFailure(String message);
}
