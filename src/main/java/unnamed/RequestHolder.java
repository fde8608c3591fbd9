/*
 * Holds one request's runner, response handler, request info, URL and ad request, plus the
 * executor and listener it hands out as a TaskConfig. All fields are set once in the constructor
 * and never changed.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzazs;
import com.google.android.gms.internal.ads.zzbad;

import java.util.concurrent.Executor;

public final class RequestHolder<R> implements TaskConfig {

    public final Executor executor;
    public final TaskListener listener;

    public final RequestRunner<R> requestSource;
    public final com.google.android.gms.internal.ads.kf responseHandler;
    public final zzazs requestInfo;
    public final String url;
    public final zzbad adRequest;

    /**
     * Argument order differs from field order: the executor comes fifth, between url and
     * adRequest, and the listener comes last.
     */
    public RequestHolder(RequestRunner<R> requestSource, com.google.android.gms.internal.ads.kf responseHandler,
        zzazs requestInfo, String url, Executor executor, zzbad adRequest, TaskListener listener) {
        this.requestSource = requestSource;
        this.responseHandler = responseHandler;
        this.requestInfo = requestInfo;
        this.url = url;
        this.executor = executor;
        this.adRequest = adRequest;
        this.listener = listener;

    }

    @Override
    public Executor getExecutor() {
        return executor;
    }

    @Override
    public TaskListener getListener() {
        return listener;
    }
}
