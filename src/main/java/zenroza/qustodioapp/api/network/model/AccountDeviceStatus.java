/*
 * Groups two status records, one for the panic button and one for the browser lock, each an
 * integer status with a timestamp string.
 */
package zenroza.qustodioapp.api.network.model;

public class AccountDeviceStatus {
  public PanicButtonStatus panic_button;
  public BrowserLockStatus browser_lock;

  public static class PanicButtonStatus {
    public int status;
    public String timestamp;
  }

  public static class BrowserLockStatus {
    public int status;
    public String timestamp;
  }
}
