package unnamed;

/** A response's status code and body. */
public final class HttpResponse {
    public final int code;
    public final String body;
    public final int kind;

    public HttpResponse(int code, String body, int kind) {
        this.code = code;
        this.body = body;
        this.kind = kind;
    }
}
