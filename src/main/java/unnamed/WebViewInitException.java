package unnamed;

/** Exception to notify generic exceptions when Webview fails to load */
public final class WebViewInitException extends Exception {
  /**
   * Keeps the underlying failure as the cause behind a fixed message.
   */
  public WebViewInitException(Throwable cause) {
    super("Webview initialization failed.", cause);
  }
}
